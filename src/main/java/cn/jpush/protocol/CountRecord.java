/*
 * Protobuf-lite message with two optional fields: an int32 count (field 1) and an int64 interval
 * (field 2). CountRecordBuilder fills the values and the bitField presence mask through the static
 * setters. writeTo and getSerializedSize emit and count only the fields whose bit is set, and the
 * size is cached after its first computation.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

public final class CountRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final CountRecord DEFAULT_INSTANCE = new CountRecord();
    /**
     * Bit 1 marks count as set, bit 2 marks interval.
     */
    public int bitField;
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize runs; later calls return the stored value.
     */
    public int memoizedSize = -1;
    public long interval;
    public int count;

    /**
     * Ignores the builder; CountRecordBuilder.buildPartial assigns the fields afterwards.
     */
    public CountRecord(CountRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.interval = 0;
    }

    public CountRecord(CountRecordBuilder builder, byte unused) {
        this(builder);
    }

    public CountRecord() {
    }

    public static CountRecordBuilder newBuilder() {
        return CountRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.count);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt64(2, this.interval);
        }
    }

    public final boolean hasCount() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: count = 300 needs a two-byte varint plus a one-byte tag, so 3; adding
            // interval = 1 brings the total to 5.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.count);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt64Size(2, this.interval);
        }
        this.memoizedSize = size;
        return size;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasInterval() {
        return (this.bitField & 2) == 2;
    }

    public final long getInterval() {
        return this.interval;
    }

    public final boolean isInitialized() {
        // The first call stores 1 and returns true, since no field is required; later calls read
        // the stored byte.
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1 ? true : false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    public static CountRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CountRecordBuilder toBuilder(CountRecord countRecord) {
        return CountRecordBuilder.create().mergeFrom(countRecord);
    }

    /**
     * Static setters assign a value without changing bitField; the builder sets the mask
     * separately.
     */
    public static int setCount(CountRecord countRecord, int i) {
        countRecord.count = i;
        return i;
    }

    public static long setInterval(CountRecord countRecord, long j) {
        countRecord.interval = j;
        return j;
    }

    public static int setBitField(CountRecord countRecord, int i) {
        countRecord.bitField = i;
        return i;
    }
}
