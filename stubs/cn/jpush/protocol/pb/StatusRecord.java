// Stand-in for the push SDK's missing protocol message StatusRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * One optional long: id (field 1, bit 1). Packet type 32.
 */
public final class StatusRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final StatusRecord DEFAULT_INSTANCE = new StatusRecord();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public long id;

    public StatusRecord(StatusRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.id = 0;
    }

    public StatusRecord(StatusRecordBuilder builder, byte unused) {
        this(builder);
    }

    public StatusRecord() {
    }

    public static StatusRecordBuilder newBuilder() {
        return StatusRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.id);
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
            size += CodedOutputStream.computeInt64Size(1, this.id);
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasId() {
        return (this.bitField & 1) == 1;
    }

    public final long getId() {
        return this.id;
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

    public static StatusRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
