/*
 * Builds Timestamp messages from setTimestamp, from another Timestamp through mergeFromMessage, or
 * from wire bytes via mergeFromStream, which a and b both call. buildPartial copies the value into
 * a new message, plus bit 1 if it is set, and build adds the initialization check. c, d and clone
 * build a partial message and merge it into a new builder, which keeps the timestamp only if it is
 * present.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class TimestampBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public long timestamp;

    private TimestampBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 0 ends the loop, and any other tag
            // goes to input.skipField, where a false result stops parsing. A repeated tag 8 overwrites, so
            // the last value wins.
            if (tag != 8) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.bitField |= 1;
                this.timestamp = input.readInt64();
            }
        }
    }

    public static TimestampBuilder create() {
        return new TimestampBuilder();
    }

    /**
     * Leaves this builder unchanged; a timestamp value without bit 1 set is not carried over.
     */
    private TimestampBuilder copyBuilder() {
        return new TimestampBuilder().mergeFromMessage(buildPartial());
    }

    /**
     * Throws UninitializedMessageException only if the message reports itself uninitialized.
     * Timestamp does so only when memoizedIsInitialized holds something other than -1 or 1.
     */
    public final Timestamp build() {
        Timestamp buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    public final TimestampBuilder setTimestamp(long timestamp) {
        this.bitField |= 1;
        this.timestamp = timestamp;
        return this;
    }

    public final TimestampBuilder mergeFromMessage(Timestamp timestamp) {
        // The default instance has no bit set, so skipping it by identity gives the same result as
        // merging it.
        if (timestamp == Timestamp.getDefaultInstance()) {
            return this;
        }
        if (timestamp.hasTimestamp()) {
            setTimestamp(timestamp.getTimestamp());
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    public final Timestamp buildPartial() {
        Timestamp timestamp = new Timestamp(this, (byte) 0);
        // Only bit 1 is passed on; any other bits in the builder's bitField do not reach the
        // message.
        int bits = 0;
        if ((this.bitField & 1) == 1) {
            bits = 1;
        }
        Timestamp.setTimestamp(timestamp, this.timestamp);
        Timestamp.setBitField(timestamp, bits);
        return timestamp;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    @Override
    public final GeneratedMessageLite.Builder c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copyBuilder();
    }
}
