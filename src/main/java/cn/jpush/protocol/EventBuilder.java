/*
 * Gathers the five optional Event fields from setters, from another Event through mergeEvent, or
 * from protobuf wire data through parseFields, then produces an Event with buildPartial or build.
 * The bits field uses the same has-bit layout as Event, from 0x1 for timestamp up to 0x10 for
 * extra, and buildPartial carries it over so the message knows which fields to serialize. The
 * builder's state survives building, so it can be reused for further messages.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class EventBuilder extends GeneratedMessageLite.Builder {
    public int bits;
    /**
     * Unset fields keep these defaults, and buildPartial copies them into the message with a clear
     * bit.
     */
    public long timestamp_;
    public ByteString name_ = ByteString.EMPTY;
    public ByteString payload_ = ByteString.EMPTY;
    public int code_;
    public ByteString extra_ = ByteString.EMPTY;
    private EventBuilder parseFields(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry) {
        while (true) {
            int tag = input.readTag();
            // Each case is a protobuf tag, the field number times 8 plus the wire type. Tags 8 and
            // 32 are varints for fields 1 and 4, while 18, 26 and 42 are length-delimited fields
            // 2, 3 and 5. A known field sent with another wire type matches no case and is skipped
            // by default.
            switch (tag) {
                case 0:
                    return this;
                case 8 : {
                    bits |= 0x00000001;
                    timestamp_ = input.readInt64();
                    break;
                }
                case 18 : {
                    bits |= 0x00000002;
                    name_ = input.readBytes();
                    break;
                }
                case 26 : {
                    bits |= 0x00000004;
                    payload_ = input.readBytes();
                    break;
                }
                case 32 : {
                    bits |= 0x00000008;
                    code_ = input.readInt32();
                    break;
                }
                case 42 : {
                    bits |= 0x00000010;
                    extra_ = input.readBytes();
                    break;
                }
                default: {
                    // skipField returns false on an end-group tag, which ends the parse; any other
                    // unknown field is discarded.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static EventBuilder newBuilder() {
        return new EventBuilder();
    }

    private EventBuilder copy() {
        // Building and merging back copies only fields whose bits are set into the new builder.
        // ByteString values are shared, not duplicated.
        return new EventBuilder().mergeEvent(buildPartial());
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
     * checkInitialized is always true for Event, so UninitializedMessageException is not thrown here as written.
     */
    public final Event build() {
        Event result = buildPartial();
        if (!result.checkInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final EventBuilder mergeEvent(Event other) {
        // Set fields of other overwrite this builder's values, and unset ones leave them alone. If
        // this builder holds name "a" and code 3, merging an Event that has only code 7 gives name
        // "a" and code 7.
        if (other == Event.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
            setTimestamp(other.getTimestamp());
        }
        if (other.hasName()) {
            setName(other.getName());
        }
        if (other.hasPayload()) {
            setPayload(other.getPayload());
        }
        if (other.hasCode()) {
            setCode(other.getCode());
        }
        if (other.hasExtra()) {
            setExtra(other.getExtra());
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

    public final EventBuilder setTimestamp(long value) {
        // The primitive setters need no null check. Setting 0 still sets the bit, so the field is
        // serialized.
        bits |= 0x00000001;
        timestamp_ = value;

        return this;
    }

    /**
     * The three ByteString setters reject null before touching bits.
     */
    public final EventBuilder setName(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000002;
        name_ = value;

        return this;
    }

    public final EventBuilder setPayload(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000004;
        payload_ = value;

        return this;
    }

    public final EventBuilder setCode(int value) {
        bits |= 0x00000008;
        code_ = value;

        return this;
    }

    public final EventBuilder setExtra(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000010;
        extra_ = value;

        return this;
    }

    public final Event buildPartial() {
        // The constructor ignores the builder. Every field value is assigned below whether or not
        // its bit is set, and only set bits go into to_bitField.
        Event result = new Event(this);
        int from_bitField = bits;
        int to_bitField = 0;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        result.timestamp_ = timestamp_;
        if ((from_bitField & 0x00000002) == 0x00000002) {
            to_bitField |= 0x00000002;
        }
        result.name_ = name_;
        if ((from_bitField & 0x00000004) == 0x00000004) {
            to_bitField |= 0x00000004;
        }
        result.payload_ = payload_;
        if ((from_bitField & 0x00000008) == 0x00000008) {
            to_bitField |= 0x00000008;
        }
        result.code_ = code_;
        if ((from_bitField & 0x00000010) == 0x00000010) {
            to_bitField |= 0x00000010;
        }
        result.extra_ = extra_;
        result.bits = to_bitField;
        return result;
    }

}
