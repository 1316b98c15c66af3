// Stand-in for the push SDK's missing protocol message QueryRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for QueryRecord. Setting a field also sets its presence bit.
 */
public final class QueryRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public long id = 0;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private QueryRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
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

    public static QueryRecordBuilder create() {
        return new QueryRecordBuilder();
    }

    private QueryRecordBuilder copyBuilder() {
        return new QueryRecordBuilder().mergeFrom(buildPartial());
    }

    public final QueryRecordBuilder mergeFrom(QueryRecord other) {
        if (other == QueryRecord.getDefaultInstance()) {
            return this;
        }
        if (other.hasId()) {
            setId(other.getId());
        }
        return this;
    }

    public final QueryRecordBuilder setId(long value) {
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

    public final QueryRecord build() {
        QueryRecord result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final QueryRecord buildPartial() {
        QueryRecord result = new QueryRecord(this, (byte) 0);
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
