/*
 * Collects the one optional bytes field of an Ack from setData, from an existing Ack through
 * mergeAck, or from protobuf wire data through parseFields, then turns it into an Ack with
 * buildPartial or build. Bit 0x1 of bits is the has-flag for data_ and is carried into the
 * message, where Ack.hasData reads it. Building leaves the builder's state untouched, so one
 * builder can produce several messages.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

/**
 * Builder for Ack. data_ starts as ByteString.EMPTY with its bit clear.
 */
public final class AckBuilder extends GeneratedMessageLite.Builder {
    public int bits;
    public ByteString data_ = ByteString.EMPTY;
    private AckBuilder parseFields(CodedInputStream input,
                                   ExtensionRegistryLite extensionRegistry) {
        while (true) {
            // readTag yields 0 at end of input. Tag 10 is field 1 with wire type 2, a
            // length-delimited value. If field 1 appears twice, the later value overwrites data_.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10 : {
                    bits |= 0x00000001;
                    data_ = input.readBytes();
                    break;
                }
                default: {
                    // Unknown fields are skipped and not kept. skipField returns false for an
                    // end-group tag, which ends this message's parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static AckBuilder newBuilder() {
        return new AckBuilder();
    }

    private AckBuilder copy() {
        // The copy is made by building and then merging back, so data_ carries over only when its
        // bit is set, and both builders then refer to the same ByteString.
        return new AckBuilder().mergeAck(buildPartial());
    }

    @Override
    public final GeneratedMessageLite.Builder c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copy();
    }

    /**
     * checkInitialized always passes for Ack, so UninitializedMessageException is never thrown from here as written.
     */
    public final Ack build() {
        Ack result = buildPartial();
        if (!result.checkInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final AckBuilder mergeAck(Ack other) {
        // The identity check is a shortcut for the default. Any Ack without the bit set would
        // leave this builder unchanged anyway.
        if (other == Ack.getDefaultInstance()) return this;
        if (other.hasData()) {
            setData(other.getData());
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    public final AckBuilder setData(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000001;
        data_ = value;

        return this;
    }
    public final Ack buildPartial() {
        Ack result = new Ack(this);
        int from_bitField = bits;
        int to_bitField = 0;
        // data_ is assigned even when its bit is clear, so an unset result holds ByteString.EMPTY
        // and reports hasData false.
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        result.data_ = data_;
        result.bits = to_bitField;
        return result;
    }
}
