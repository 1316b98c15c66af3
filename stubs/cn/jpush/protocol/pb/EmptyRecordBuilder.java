// Stand-in for the push SDK's missing protocol message EmptyRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for EmptyRecord. Setting a field also sets its presence bit.
 */
public final class EmptyRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private EmptyRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static EmptyRecordBuilder create() {
        return new EmptyRecordBuilder();
    }

    private EmptyRecordBuilder copyBuilder() {
        return new EmptyRecordBuilder().mergeFrom(buildPartial());
    }

    public final EmptyRecordBuilder mergeFrom(EmptyRecord other) {
        if (other == EmptyRecord.getDefaultInstance()) {
            return this;
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder d() {
        return copyBuilder();
    }

    public final EmptyRecord build() {
        EmptyRecord result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final EmptyRecord buildPartial() {
        EmptyRecord result = new EmptyRecord(this, (byte) 0);
        result.bitField = this.bitField;
        return result;
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }
}
