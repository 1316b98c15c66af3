/*
 * Protobuf-lite message with an optional int64 start time (field 1) and an optional int64 end time
 * (field 2), laid out on the wire the same way as RangeRecord. Values and the bitField presence
 * mask are assigned through the static setters. writeTo and getSerializedSize handle only fields
 * whose bit is set, and the size is cached after its first computation, so fields must be final
 * before the record is sized.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

public final class WindowRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final WindowRecord DEFAULT_INSTANCE = new WindowRecord();
    /**
     * Bit 1 marks startTime as set, bit 2 marks endTime.
     */
    public int bitField;
    public long endTime;
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; later calls return this value.
     */
    public int memoizedSize = -1;
    public long startTime;

    /**
     * Ignores the builder, so the fields stay zero until they are assigned through the static
     * setters.
     */
    public WindowRecord(WindowRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.startTime = 0;
        DEFAULT_INSTANCE.endTime = 0;
    }

    public WindowRecord(WindowRecordBuilder builder, byte unused) {
        this(builder);
    }

    public WindowRecord() {
    }

    public static WindowRecordBuilder newBuilder() {
        return WindowRecordBuilder.create();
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
            // Example: startTime = 1 and endTime = 2 each take a one-byte tag and a one-byte
            // varint, for a total of 4.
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

    public static WindowRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WindowRecordBuilder toBuilder(WindowRecord windowRecord) {
        return WindowRecordBuilder.create().mergeFrom(windowRecord);
    }

    /**
     * Static setters assign a value without touching bitField; presence is set through
     * setBitField.
     */
    public static long setStartTime(WindowRecord windowRecord, long j) {
        windowRecord.startTime = j;
        return j;
    }

    public static long setEndTime(WindowRecord windowRecord, long j) {
        windowRecord.endTime = j;
        return j;
    }

    public static int setBitField(WindowRecord windowRecord, int i) {
        windowRecord.bitField = i;
        return i;
    }
}
