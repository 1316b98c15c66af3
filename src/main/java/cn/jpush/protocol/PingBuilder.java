/*
 * Collects the optional data field of a Ping from setData, from another Ping through mergePing, or
 * from protobuf wire data through parseFields, and produces a Ping with buildPartial or build. Bit
 * 0x1 of bits tracks whether data_ was set and is copied into the message for Ping.hasData.
 * Building leaves this builder unchanged, so it can go on producing messages.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class PingBuilder extends GeneratedMessageLite.Builder {
    public int bits;
    public ByteString data_ = ByteString.EMPTY;
    private PingBuilder parseFields(CodedInputStream input,
                                    ExtensionRegistryLite extensionRegistry) {
        while (true) {
            // 0 means end of input. Tag 10 is field 1, length-delimited, and a repeat of it
            // replaces the earlier data_.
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
                    // Unknown fields are dropped. skipField returns false on an end-group tag,
                    // which stops the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static PingBuilder newBuilder() {
        return new PingBuilder();
    }

    private PingBuilder copy() {
        // Only a set data_ survives the build-and-merge, and the new builder shares the same
        // ByteString.
        return new PingBuilder().mergePing(buildPartial());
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
     * checkInitialized cannot fail for Ping, so UninitializedMessageException is not reached here.
     */
    public final Ping build() {
        Ping result = buildPartial();
        if (!result.checkInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final PingBuilder mergePing(Ping other) {
        // The identity test skips the default. Any Ping without the bit set leaves this builder
        // unchanged too.
        if (other == Ping.getDefaultInstance()) return this;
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

    public final PingBuilder setData(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000001;
        data_ = value;

        return this;
    }

    public final Ping buildPartial() {
        Ping result = new Ping(this);
        int from_bitField = bits;
        // data_ is copied even when unset, so an unset Ping holds ByteString.EMPTY while hasData
        // is false.
        int to_bitField = 0;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        result.data_ = data_;
        result.bits = to_bitField;
        return result;
    }

}
