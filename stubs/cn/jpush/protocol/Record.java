// Stand-in for the push SDK's missing protocol message Record, written from its callers.
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * Five optional fields: startTime (1), level (2), duration (3), offset (4) and data (5), read by RecordBuilder.
 */
public final class Record extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final Record DEFAULT_INSTANCE = new Record();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public long startTime;
    public int level;
    public long duration;
    public long offset;
    public ByteString data;

    public Record(RecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.startTime = 0;
        DEFAULT_INSTANCE.level = 0;
        DEFAULT_INSTANCE.duration = 0;
        DEFAULT_INSTANCE.offset = 0;
        DEFAULT_INSTANCE.data = ByteString.EMPTY;
    }

    public Record(RecordBuilder builder, byte unused) {
        this(builder);
    }

    public Record() {
    }

    public static RecordBuilder newBuilder() {
        return RecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.level);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.duration);
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt64(4, this.offset);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, this.data);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.level);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.duration);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeInt64Size(4, this.offset);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.data);
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasStartTime() {
        return (this.bitField & 1) == 1;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasLevel() {
        return (this.bitField & 2) == 2;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasDuration() {
        return (this.bitField & 4) == 4;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean hasOffset() {
        return (this.bitField & 8) == 8;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean hasData() {
        return (this.bitField & 16) == 16;
    }

    public final ByteString getData() {
        return this.data;
    }

    /**
     * No field is required, so this always returns true and caches 1.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static long setStartTime(Record record, long value) {
        record.startTime = value;
        return value;
    }

    public static int setLevel(Record record, int value) {
        record.level = value;
        return value;
    }

    public static long setDuration(Record record, long value) {
        record.duration = value;
        return value;
    }

    public static long setOffset(Record record, long value) {
        record.offset = value;
        return value;
    }

    public static ByteString setData(Record record, ByteString value) {
        record.data = value;
        return value;
    }

    public static int setBitField(Record record, int value) {
        record.bitField = value;
        return value;
    }
}
