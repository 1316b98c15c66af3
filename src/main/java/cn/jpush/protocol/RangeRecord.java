/*
 * Protobuf-lite message holding an optional int64 start time (field 1) and an optional int64 end
 * time (field 2). RangeRecordBuilder assigns the values and the presence mask through the static
 * setters. writeTo and getSerializedSize emit only fields whose bit is set, and the size is
 * computed once and cached. The code never compares the two times, so any pair of values is
 * accepted.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

public final class RangeRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final RangeRecord DEFAULT_INSTANCE = new RangeRecord();
    /**
     * Bit 1 marks startTime as set, bit 2 marks endTime.
     */
    public int bitField;
    public long endTime;
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    public long startTime;

    /**
     * Ignores the builder; RangeRecordBuilder.buildPartial fills the fields afterwards.
     */
    public RangeRecord(RangeRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.startTime = 0;
        DEFAULT_INSTANCE.endTime = 0;
    }

    public RangeRecord(RangeRecordBuilder builder, byte unused) {
        this(builder);
    }

    public RangeRecord() {
    }

    public static RangeRecordBuilder newBuilder() {
        return RangeRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt64(2, this.endTime);
        }
    }

    public final boolean hasStartTime() {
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
            // Example: startTime = 1000 takes a one-byte tag plus a two-byte varint, so 3. A
            // negative time takes a ten-byte varint, giving 11.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt64Size(2, this.endTime);
        }
        this.memoizedSize = size;
        return size;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.bitField & 2) == 2;
    }

    public final long getEndTime() {
        return this.endTime;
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

    public static RangeRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RangeRecordBuilder toBuilder(RangeRecord rangeRecord) {
        return RangeRecordBuilder.create().mergeFrom(rangeRecord);
    }

    /**
     * Static setters assign a value without changing bitField; the builder sets the mask last.
     */
    public static long setStartTime(RangeRecord rangeRecord, long j) {
        rangeRecord.startTime = j;
        return j;
    }

    public static long setEndTime(RangeRecord rangeRecord, long j) {
        rangeRecord.endTime = j;
        return j;
    }

    public static int setBitField(RangeRecord rangeRecord, int i) {
        rangeRecord.bitField = i;
        return i;
    }
}
