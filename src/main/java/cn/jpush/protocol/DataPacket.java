/*
 * Holds a message of three optional protobuf fields: a 64-bit id as field 1, and two byte strings,
 * payload and extra, as fields 2 and 3. A has-bit in bitField marks each field as present, and
 * only present fields are counted by getSerializedSize and written by writeTo.
 * DataPacketBuilder.buildPartial fills new instances through the static setters. The serialized
 * size is cached on first use, so the fields must not change after that.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class DataPacket extends GeneratedMessageLite {
    public static final DataPacket defaultInstance;
    /**
     * Has-bits: 1 for id, 2 for payload, 4 for extra. The getters ignore them and return the
     * stored value either way.
     */
    public int bitField;
    public long id;
    public ByteString payload;
    public ByteString extra;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    static {
        // The default instance holds 0 and ByteString.EMPTY with no has-bits set. The builder's
        // mergeFromMessage skips it by identity.
        DataPacket dataPacket = new DataPacket();
        defaultInstance = dataPacket;
        dataPacket.id = 0;
        ByteString empty = ByteString.EMPTY;
        dataPacket.payload = empty;
        dataPacket.extra = empty;
    }

    public DataPacket() {
    }

    /**
     * Takes nothing from the builder; the caller sets each field and bitField afterwards through
     * the static setters below.
     */
    public DataPacket(DataPacketBuilder builder) {
        super((byte) 0);
    }

    public DataPacket(DataPacketBuilder builder, byte unused) {
        this(builder);
    }

    /**
     * Each static setter writes its field directly and returns the stored value. None of them
     * touches bitField except this one, so the caller must set the matching bit here as well.
     */
    public static int setBitField(DataPacket message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    public static long setId(DataPacket message, long id) {
        message.id = id;
        return id;
    }

    public static DataPacket getDefaultInstance() {
        return defaultInstance;
    }

    public static DataPacketBuilder toBuilder(DataPacket dataPacket) {
        return DataPacketBuilder.create().mergeFromMessage(dataPacket);
    }

    public static ByteString setPayload(DataPacket message, ByteString payload) {
        message.payload = payload;
        return payload;
    }

    public static ByteString setExtra(DataPacket message, ByteString extra) {
        message.extra = extra;
        return extra;
    }

    public static DataPacketBuilder newBuilder() {
        return DataPacketBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The returned size is not used here; the call fills memoizedSerializedSize before any
        // bytes are written.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.id);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.payload);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.extra);
        }
    }

    public final boolean hasId() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: id 5 costs one tag byte plus one varint byte, so 2 bytes. A negative id
            // always takes a 10-byte varint, so 11 bytes.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.id);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.payload);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.extra);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final long getId() {
        return this.id;
    }

    public final boolean hasPayload() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasExtra() {
        return (this.bitField & 4) == 4;
    }

    public final ByteString getExtra() {
        return this.extra;
    }

    /**
     * Nothing here is required, so the first call records 1 and returns true, and later calls read
     * the cached byte.
     */
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state != -1) {
            return state == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
