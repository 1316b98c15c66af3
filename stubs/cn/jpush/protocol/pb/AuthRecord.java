// Stand-in for the push SDK's missing protocol message AuthRecord, written from its callers.
package cn.jpush.protocol.pb;

import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * No fields that the SDK reads; every field read is skipped. Packet type 15.
 */
public final class AuthRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final AuthRecord DEFAULT_INSTANCE = new AuthRecord();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;

    public AuthRecord(AuthRecordBuilder builder) {
        super((byte) 0);
    }

    public AuthRecord(AuthRecordBuilder builder, byte unused) {
        this(builder);
    }

    public AuthRecord() {
    }

    public static AuthRecordBuilder newBuilder() {
        return AuthRecordBuilder.create();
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

    public static AuthRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
