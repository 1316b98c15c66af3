// Stand-in for the push SDK's missing protocol message StatusRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for StatusRecord. Setting a field also sets its presence bit.
 */
public final class StatusRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public long id = 0;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private StatusRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.bitField |= 1;
                this.id = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static StatusRecordBuilder create() {
        return new StatusRecordBuilder();
    }

    private StatusRecordBuilder copyBuilder() {
        return new StatusRecordBuilder().mergeFrom(buildPartial());
    }

    public final StatusRecordBuilder mergeFrom(StatusRecord other) {
        if (other == StatusRecord.getDefaultInstance()) {
            return this;
        }
        if (other.hasId()) {
            setId(other.getId());
        }
        return this;
    }

    public final StatusRecordBuilder setId(long value) {
        this.bitField |= 1;
        this.id = value;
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

    public final StatusRecord build() {
        StatusRecord result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final StatusRecord buildPartial() {
        StatusRecord result = new StatusRecord(this, (byte) 0);
        result.id = this.id;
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
