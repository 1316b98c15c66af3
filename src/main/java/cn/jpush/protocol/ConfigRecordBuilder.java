/*
 * Accumulates values and presence bits for a ConfigRecord, then copies them into a new record
 * through buildPartial or build. Values come from the setters, from mergeFrom of an existing
 * record, or from mergeFromStream, which decodes the protobuf wire format tag by tag. Every path
 * sets the same bits the record uses, so a field read from the stream or copied from a record is
 * written out again by ConfigRecord.writeTo. c, clone and d each return a new builder made from a
 * buildPartial snapshot of the current state.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

public final class ConfigRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    /**
     * Same bit layout as ConfigRecord.bitField; every setter and every decode branch sets the bit
     * for its field.
     */
    public int bitField;
    public int errorCode;
    public int retryCount;
    public int level;
    /**
     * payload starts as empty bytes and extra as the default IdList, so a record built without
     * setting them receives empty values, not null.
     */
    public ByteString payload = ByteString.EMPTY;
    public long timestamp;
    public IdList extra = IdList.getDefaultInstance();

    public static ConfigRecordBuilder create() {
        return new ConfigRecordBuilder();
    }

    /**
     * Builds a record from the current state and merges it into a new builder; c, clone and d all
     * return this copy.
     */
    private ConfigRecordBuilder copyBuilder() {
        return new ConfigRecordBuilder().mergeFrom(buildPartial());
    }

    public final ConfigRecordBuilder mergeFrom(ConfigRecord configRecord) {
        // The shared default has no bits set, so merging it would change nothing; the identity
        // check skips the work.
        if (configRecord == ConfigRecord.getDefaultInstance()) {
            return this;
        }
        // Only fields present in the source overwrite this builder; absent ones keep their current
        // value and bit.
        if (configRecord.hasErrorCode()) {
            setErrorCode(configRecord.getErrorCode());
        }
        if (configRecord.hasRetryCount()) {
            setRetryCount(configRecord.getRetryCount());
        }
        if (configRecord.hasTimestamp()) {
            setTimestamp(configRecord.getTimestamp());
        }
        if (configRecord.hasPayload()) {
            setPayload(configRecord.getPayload());
        }
        if (configRecord.hasExtra()) {
            IdList extra = configRecord.getExtra();
            // Replaces extra when this builder has none set yet or holds the default. Otherwise
            // the two IdLists are combined through an IdList builder and the result is stored.
            if ((this.bitField & 16) != 16 || this.extra == IdList.getDefaultInstance()) {
                this.extra = extra;
            } else {
                this.extra = IdList.toBuilder(this.extra).mergeIdList(extra).build();
            }
            this.bitField |= 16;
        }
        if (configRecord.hasLevel()) {
            int level = configRecord.getLevel();
            this.bitField |= 32;
            this.level = level;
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

    public final ConfigRecordBuilder setErrorCode(int i) {
        this.bitField |= 1;
        this.errorCode = i;
        return this;
    }

    public final ConfigRecordBuilder setRetryCount(int i) {
        this.bitField |= 2;
        this.retryCount = i;
        return this;
    }

    public final ConfigRecordBuilder setTimestamp(long j) {
        this.bitField |= 4;
        this.timestamp = j;
        return this;
    }

    public final ConfigRecordBuilder setPayload(ByteString value) {
        if (value == null) {
            // throw null raises a NullPointerException, so a null payload is rejected before its
            // bit is set.
            throw null;
        }
        this.bitField |= 8;
        this.payload = value;
        return this;
    }

    public final ConfigRecord build() {
        ConfigRecord buildPartial = buildPartial();
        // Throws UninitializedMessageException if the built record reports itself as not
        // initialized.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final ConfigRecord buildPartial() {
        // Copies every value whether or not its bit is set, but only set bits reach the record's
        // mask. Example: bits 1, 4 and 32 (mask 37) give a record with mask 37; retryCount still
        // holds the builder's 0 while hasRetryCount returns false.
        int toBitField = 0;
        ConfigRecord configRecord = new ConfigRecord(this, (byte) 0);
        int fromBitField = this.bitField;
        if ((fromBitField & 1) == 1) {
            toBitField = 1;
        }
        ConfigRecord.setErrorCode(configRecord, this.errorCode);
        if ((fromBitField & 2) == 2) {
            toBitField |= 2;
        }
        ConfigRecord.setRetryCount(configRecord, this.retryCount);
        if ((fromBitField & 4) == 4) {
            toBitField |= 4;
        }
        ConfigRecord.setTimestamp(configRecord, this.timestamp);
        if ((fromBitField & 8) == 8) {
            toBitField |= 8;
        }
        ConfigRecord.setPayload(configRecord, this.payload);
        if ((fromBitField & 16) == 16) {
            toBitField |= 16;
        }
        ConfigRecord.setExtra(configRecord, this.extra);
        if ((fromBitField & 32) == 32) {
            toBitField |= 32;
        }
        ConfigRecord.setLevel(configRecord, this.level);
        ConfigRecord.setBitField(configRecord, toBitField);
        return configRecord;
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        // Delegates straight to mergeFromStream.
        return mergeFromStream(input, registry);
    }

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private ConfigRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            // A tag is the field number shifted left by 3 plus the wire type. Tags 8, 16, 24 and
            // 48 are varint fields 1, 2, 3 and 6, tags 34 and 42 are length-delimited fields 4 and
            // 5, and tag 0 marks the end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.bitField |= 1;
                this.errorCode = input.readInt32();
            } else if (tag == 16) {
                this.bitField |= 2;
                this.retryCount = input.readInt32();
            } else if (tag == 24) {
                this.bitField |= 4;
                this.timestamp = input.readInt64();
            } else if (tag == 34) {
                this.bitField |= 8;
                this.payload = input.readBytes();
            } else if (tag == 42) {
                // Seeds a new IdList builder with the current extra when it is set, so a repeated
                // field 5 in the stream merges into earlier data instead of replacing it.
                IdListBuilder newBuilder = IdList.newBuilder();
                if ((this.bitField & 16) == 16) {
                    newBuilder.mergeIdList(this.extra);
                }
                // Reads the length prefix and parses that many bytes into the IdList builder.
                input.readMessage(newBuilder, registry);
                IdList parsed = newBuilder.build();
                if (parsed == null) {
                    throw null;
                }
                this.extra = parsed;
                this.bitField |= 16;
            } else if (tag == 48) {
                this.bitField |= 32;
                this.level = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override
    public final com.google.protobuf.jpush.MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        // Second stream entry point, with the same decoding as a.
        return mergeFromStream(input, registry);
    }
}
