// Stand-in for the push SDK's missing protocol message EmptyRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * No fields; every field read is skipped. Packet type 36.
 */
public final class EmptyRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final EmptyRecord DEFAULT_INSTANCE = new EmptyRecord();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;

    public EmptyRecord(EmptyRecordBuilder builder) {
        super((byte) 0);
    }

    public EmptyRecord(EmptyRecordBuilder builder, byte unused) {
        this(builder);
    }

    public EmptyRecord() {
    }

    public static EmptyRecordBuilder newBuilder() {
        return EmptyRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        this.memoizedSize = size;
        return size;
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

    public static EmptyRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
