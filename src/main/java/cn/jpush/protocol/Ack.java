package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

/**
 * Message with a single optional field, data_ (field 1). Bit 0x1 of bits records its presence.
 */
public final class Ack extends GeneratedMessageLite {
    /**
     * The builder is ignored. AckBuilder.buildPartial fills data_ and bits after construction.
     */
    public Ack(
            AckBuilder builder) {
        super((byte) 0);
    }
    public Ack(AckBuilder builder, byte marker) {
        this(builder);
    }
    public Ack() {}

    /**
     * The default has bits 0, so hasData is false even though data_ holds ByteString.EMPTY.
     */
    public static final Ack DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Ack();
        DEFAULT_INSTANCE.data_ = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    public static Ack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AckBuilder newBuilder(Ack prototype) {
        return AckBuilder.newBuilder().mergeAck(prototype);
    }

    public int bits;
    public ByteString data_;

    public static int assignBits(Ack message, int value) {
        message.bits = value;
        return value;
    }

    public static ByteString assignData(Ack message, ByteString value) {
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
     * No field is required, so this always returns true. The result is cached in initialized,
     * where -1 means not yet checked.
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
        // The size is computed and memoized before any field is written.
        getSerializedSize();
        if (((bits & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, data_);
        }
    }

    /**
     * -1 marks the size as not yet computed, because 0 is a valid size for a message with no data.
     * The assign methods never reset it, so fields must be final before the first getSerializedSize() call.
     */
    public int memoizedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bits & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeBytesSize(1, data_);
        }
        memoizedSize = size;
        return size;
    }

    public static AckBuilder newBuilder() {
        return AckBuilder.newBuilder();
    }
}
