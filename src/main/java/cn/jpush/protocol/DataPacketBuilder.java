/*
 * Builds DataPacket messages from the setters or by parsing the wire format in mergeFromStream,
 * which both a and b call. Each setter records a has-bit in bitField. buildPartial copies all
 * three values to the message, whether set or not, but passes on only the bits that are set.
 * mergeFromMessage copies only the present fields of another message. c, d and clone duplicate the
 * builder by building a partial message and merging it into a new builder.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class DataPacketBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public long id;
    /**
     * Unset byte fields start as ByteString.EMPTY, so an unset payload or extra reaches the
     * message as an empty string rather than null.
     */
    public ByteString payload = ByteString.EMPTY;
    public ByteString extra = ByteString.EMPTY;

    /**
     * Reads tags until readTag returns 0 at the end of input. Tag 8 is field 1 as a varint; 18 and
     * 26 are fields 2 and 3 as length-delimited bytes (2 << 3 | 2 and 3 << 3 | 2). Any other tag
     * is skipped, and a false from skipField ends parsing. A field seen twice keeps its last
     * value.
     */
    private DataPacketBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        this.bitField |= 4;
                        this.extra = input.readBytes();
                    }
                } else {
                    this.bitField |= 2;
                    this.payload = input.readBytes();
                }
            } else {
                this.bitField |= 1;
                this.id = input.readInt64();
            }
        }
    }

    public static DataPacketBuilder create() {
        return new DataPacketBuilder();
    }

    /**
     * Carries over only fields whose has-bits are set, since mergeFromMessage checks hasId,
     * hasPayload and hasExtra first.
     */
    private DataPacketBuilder copyBuilder() {
        return new DataPacketBuilder().mergeFromMessage(buildPartial());
    }

    /**
     * Throws UninitializedMessageException only if isInitialized is false. DataPacket reports
     * false only when memoizedIsInitialized holds a value other than -1 or 1.
     */
    public final DataPacket build() {
        DataPacket buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    public final DataPacketBuilder setId(long id) {
        this.bitField |= 1;
        this.id = id;
        return this;
    }

    public final DataPacketBuilder setPayload(ByteString value) {
        if (value != null) {
            this.bitField |= 2;
            this.payload = value;
            return this;
        }
        // A null value reaches throw null, which raises NullPointerException and leaves the field
        // and its bit unchanged.
        throw null;
    }

    public final DataPacketBuilder setExtra(ByteString value) {
        if (value != null) {
            this.bitField |= 4;
            this.extra = value;
            return this;
        }
        throw null;
    }

    public final DataPacketBuilder mergeFromMessage(DataPacket dataPacket) {
        // A separate message with no has-bits set gives the same result through the checks below.
        if (dataPacket == DataPacket.getDefaultInstance()) {
            return this;
        }
        if (dataPacket.hasId()) {
            setId(dataPacket.getId());
        }
        if (dataPacket.hasPayload()) {
            setPayload(dataPacket.getPayload());
        }
        if (dataPacket.hasExtra()) {
            setExtra(dataPacket.getExtra());
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    public final DataPacket buildPartial() {
        DataPacket dataPacket = new DataPacket(this, (byte) 0);
        // Rebuilds the mask bit by bit, so only bits 1, 2 and 4 can reach the message.
        int bits = 0;
        if ((this.bitField & 1) == 1) {
            bits = 1;
        }
        DataPacket.setId(dataPacket, this.id);
        if ((this.bitField & 2) == 2) {
            bits |= 2;
        }
        DataPacket.setPayload(dataPacket, this.payload);
        if ((this.bitField & 4) == 4) {
            bits |= 4;
        }
        DataPacket.setExtra(dataPacket, this.extra);
        DataPacket.setBitField(dataPacket, bits);
        return dataPacket;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    @Override
    public final GeneratedMessageLite.Builder c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copyBuilder();
    }
}
