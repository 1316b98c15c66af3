/*
 * Holds a message with one optional 64-bit field, timestamp, as protobuf field 1, with bit 1 of
 * bitField marking it present. TimestampBuilder.buildPartial fills instances through the static
 * setters. writeTo emits the field only when the bit is set, and the size is cached on first use,
 * so the value must not change after that.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Timestamp extends GeneratedMessageLite {
    public static final Timestamp defaultInstance;
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public long timestamp;

    static {
        Timestamp timestamp = new Timestamp();
        defaultInstance = timestamp;
        timestamp.timestamp = 0;
    }

    public Timestamp() {
    }

    /**
     * Copies nothing from the builder; buildPartial sets timestamp and bitField afterwards through
     * the static setters.
     */
    public Timestamp(TimestampBuilder timestampBuilder) {
        super((byte) 0);
    }

    public Timestamp(TimestampBuilder timestampBuilder, byte unused) {
        this(timestampBuilder);
    }

    public static int setBitField(Timestamp message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    public static long setTimestamp(Timestamp message, long timestamp) {
        message.timestamp = timestamp;
        return timestamp;
    }

    public static Timestamp getDefaultInstance() {
        return defaultInstance;
    }

    public static TimestampBuilder toBuilder(Timestamp timestamp) {
        return TimestampBuilder.create().mergeFromMessage(timestamp);
    }

    public static TimestampBuilder newBuilder() {
        return TimestampBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: timestamp 1 costs 1 tag byte plus 1 varint byte, so 2 bytes. An unset field
            // costs 0, so the message then encodes to nothing.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * No fields are required, so the first call caches 1 and returns true.
     */
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state != -1) {
            return state == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
