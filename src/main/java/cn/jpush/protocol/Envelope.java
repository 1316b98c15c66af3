/*
 * Holds a message of three byte-string fields and one int field, each with a has-bit in bitField,
 * and serializes it in protocol buffer wire format. Builders create instances through the
 * two-argument constructor and then fill them through the static setters, which assign a field
 * directly and return the stored value. getSerializedSize sums only the fields whose bit is set
 * and caches the total, and writeTo calls it before writing those same fields. The shared
 * defaultInstance, with every bit clear, stands for the empty message.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class Envelope extends GeneratedMessageLite {
    public static final Envelope defaultInstance = new Envelope();
    /**
     * Has-bits are 1 for name, 2 for value, 4 for count and 8 for extra. A field is sized and
     * written only when its bit is set, so a value stored with its bit clear is left out of the
     * output.
     */
    public int bitField;
    public ByteString name;
    public ByteString value;
    public int count;
    public ByteString extra;
    /**
     * -1 means not yet computed; isInitialized stores 1 here on its first call.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; getSerializedSize stores the summed byte count here and returns
     * it on later calls without looking at the fields again.
     */
    public int memoizedSerializedSize;

    static {
        // All three ByteString defaults share ByteString.EMPTY and count starts at 0. bitField stays 0, so every has
        // method on the default returns false.
        ByteString empty = ByteString.EMPTY;
        defaultInstance.name = empty;
        defaultInstance.value = empty;
        defaultInstance.count = 0;
        defaultInstance.extra = empty;
    }

    /**
     * Both caches start at -1 so the first call to isInitialized or getSerializedSize computes and
     * stores its result.
     */
    public Envelope() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The builder argument is not read; fields are filled afterwards through the static setters.
     */
    public Envelope(EnvelopeBuilder builder) {
        super((byte) 0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public Envelope(EnvelopeBuilder builder, byte unused) {
        this(builder);
    }

    /**
     * The static setters assign without touching bitField or memoizedSerializedSize, so values and
     * bits are expected to be in place before the size is first computed.
     */
    public static int setCount(Envelope message, int value) {
        return message.count = value;
    }

    public static Envelope getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The returned builder is seeded from prototype through EnvelopeBuilder.mergeEnvelope.
     */
    public static EnvelopeBuilder newBuilder(Envelope prototype) {
        return EnvelopeBuilder.newBuilder().mergeEnvelope(prototype);
    }

    public static ByteString setName(Envelope message, ByteString value) {
        return message.name = value;
    }

    public static int setBitField(Envelope message, int value) {
        return message.bitField = value;
    }

    public static ByteString setValue(Envelope message, ByteString value) {
        return message.value = value;
    }

    public static ByteString setExtra(Envelope message, ByteString value) {
        return message.extra = value;
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.newBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called only to fill memoizedSerializedSize; its return value is not used here.
        getSerializedSize();
        // Fields written here must be the same ones summed in getSerializedSize(), or the cached size and the
        // written bytes disagree.
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.name);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.count);
        }
        if ((this.bitField & 8) == 8) {
            output.writeBytes(4, this.extra);
        }
    }

    public final boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        // Any cached value other than -1 is returned without recounting.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: with only bit 1 set and a 3-byte name, computeBytesSize gives 1 tag byte +
            // 1 length byte + 3 data bytes = 5.
            size = 0 + CodedOutputStream.computeBytesSize(1, this.name);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            // count is the only int field. It is sized with CodedOutputStream.computeInt32Size, while the other three use CodedOutputStream.computeBytesSize.
            size += CodedOutputStream.computeInt32Size(3, this.count);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.extra);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final ByteString getName() {
        return this.name;
    }

    public final boolean hasValue() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getValue() {
        return this.value;
    }

    public final boolean hasCount() {
        return (this.bitField & 4) == 4;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasExtra() {
        return (this.bitField & 8) == 8;
    }

    public final ByteString getExtra() {
        return this.extra;
    }

    /**
     * No field is required, so the first call caches 1 and later calls read that cache back.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
