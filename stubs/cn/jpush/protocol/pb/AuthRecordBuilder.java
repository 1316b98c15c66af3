// Stand-in for the push SDK's missing protocol message AuthRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for AuthRecord. Setting a field also sets its presence bit.
 */
public final class AuthRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private AuthRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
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

    public static AuthRecordBuilder create() {
        return new AuthRecordBuilder();
    }

    private AuthRecordBuilder copyBuilder() {
        return new AuthRecordBuilder().mergeFrom(buildPartial());
    }

    public final AuthRecordBuilder mergeFrom(AuthRecord other) {
        if (other == AuthRecord.getDefaultInstance()) {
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

    public final AuthRecord build() {
        AuthRecord result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final AuthRecord buildPartial() {
        AuthRecord result = new AuthRecord(this, (byte) 0);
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
