/*
 * Represents a protobuf lite message with a single optional bytes field, field 1, stored in data_
 * with its presence in bit 0x1 of bits. PingBuilder.buildPartial fills both fields directly.
 * writeTo and getSerializedSize look only at the bit, and the size is cached in memoizedSize after
 * the first call.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Ping extends GeneratedMessageLite {
    public Ping(
            PingBuilder builder) {
        super((byte) 0);
    }
    public Ping(PingBuilder builder, byte marker) {
        this(builder);
    }
    public Ping() {}

    /**
     * bits stays 0, so the default reports no data despite data_ = ByteString.EMPTY.
     */
    public static final Ping DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Ping();
        DEFAULT_INSTANCE.data_ = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    public static Ping getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PingBuilder newBuilder(Ping prototype) {
        return PingBuilder.newBuilder().mergePing(prototype);
    }

    public int bits;
    public ByteString data_;

    /**
     * assignBits replaces the whole has-mask. Passing 1 makes hasData true and causes data_ to be
     * serialized.
     */
    public static int assignBits(Ping message, int value) {
        message.bits = value;
        return value;
    }

    public static ByteString assignData(Ping message, ByteString value) {
        message.data_ = value;
        return value;
    }

    public final boolean hasData() {
        return ((bits & 0x00000001) == 0x00000001);
    }
    public final ByteString getData() {
        return data_;
    }

    public byte initialized = -1;
    /**
     * Ping has no required fields, so the first call caches 1 and every call returns true.
     */
    public final boolean checkInitialized() {
        byte isInitialized = initialized;
        if (isInitialized != -1) return isInitialized == 1;

        initialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Only fills memoizedSize; the returned size is not used here.
        getSerializedSize();
        if (((bits & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, data_);
        }
    }

    /**
     * -1 means not computed, since an empty Ping has size 0. The cache is never cleared, so assign
     * methods must not run after the first getSerializedSize() call.
     */
    public int memoizedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // A set data_ costs 1 tag byte, a length varint and its bytes, so 4 bytes of data give 1 +
        // 1 + 4 = 6.
        if (((bits & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeBytesSize(1, data_);
        }
        memoizedSize = size;
        return size;
    }

    public static PingBuilder newBuilder() {
        return PingBuilder.newBuilder();
    }
}
