/*
 * Holds a message of three byte-string fields, each with a has-bit in bitField (1 name, 2 value, 4
 * label), and serializes the set fields as length-delimited fields 1 to 3 in protocol buffer wire
 * format. TagBuilder fills instances through the static setters after the two-argument
 * constructor, and SpanInfo and TraceInfo embed a Tag as their endpoint. getSerializedSize sums
 * and caches the size once, and writeTo calls it before writing. Builders compare against the
 * shared default instance by reference, and it has no bits set.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class Tag extends GeneratedMessageLite {
    public static final Tag defaultInstance = new Tag();
    public int bitField;
    public ByteString name;
    public ByteString value;
    public ByteString label;
    public byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, whether it is called directly or through a containing
     * message's computeMessageSize.
     */
    public int memoizedSerializedSize;

    static {
        // One ByteString.EMPTY reference serves all three defaults. bitField stays 0, so every has method on
        // the default returns false.
        ByteString empty = ByteString.EMPTY;
        defaultInstance.name = empty;
        defaultInstance.value = empty;
        defaultInstance.label = empty;
    }

    public Tag() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The builder argument is not read; TagBuilder.buildPartial fills the fields after
     * construction.
     */
    public Tag(TagBuilder builder) {
        super((byte) 0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public Tag(TagBuilder builder, byte unused) {
        this(builder);
    }

    public static int setBitField(Tag message, int value) {
        return message.bitField = value;
    }

    public static Tag getDefaultInstance() {
        return defaultInstance;
    }

    public static TagBuilder newBuilder(Tag prototype) {
        return TagBuilder.create().mergeFrom(prototype);
    }

    public static ByteString setName(Tag message, ByteString value) {
        return message.name = value;
    }

    public static ByteString setValue(Tag message, ByteString value) {
        return message.value = value;
    }

    public static ByteString setLabel(Tag message, ByteString value) {
        return message.label = value;
    }

    public static TagBuilder newBuilder() {
        return TagBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache, which a containing message may already have filled while sizing
        // its endpoint.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.name);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.label);
        }
    }

    public final boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: a 5-byte name costs 1 tag + 1 length + 5 = 7 bytes, while a 200-byte value
            // needs a 2-byte length varint, so 1 + 2 + 200 = 203.
            size = 0 + CodedOutputStream.computeBytesSize(1, this.name);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.label);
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

    public final boolean hasLabel() {
        return (this.bitField & 4) == 4;
    }

    public final ByteString getLabel() {
        return this.label;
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
