/*
 * Collects the four fields of an Envelope message and turns them into an Envelope. Fields arrive
 * through the setters, through parseFields reading protobuf wire data, or through mergeEnvelope
 * copying the present fields of another Envelope. Each of these paths sets one bit in bitField per
 * field. buildPartial copies all four values into a new Envelope along with the presence bits that
 * are set, and build adds the isInitialized check. The inherited hooks a and b lead to
 * parseFields, while c, d and clone all lead to copy.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class EnvelopeBuilder extends GeneratedMessageLite.Builder {
    /**
     * Presence bits: 0x1 keys, 0x2 values, 0x4 count, 0x8 extra. Nothing in this class clears a
     * bit once it is set.
     */
    public int bitField;
    public ByteString keys = ByteString.EMPTY;
    public ByteString values = ByteString.EMPTY;
    public int count;
    public ByteString extra = ByteString.EMPTY;

    private EnvelopeBuilder parseFields(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry) {
        // Each protobuf tag is the field number shifted left three bits plus the wire type. Tags
        // 10 and 18 are fields 1 and 2, length-delimited; 24 is field 3 as a varint; 34 is field
        // 4, length-delimited. If a tag appears again, its later value overwrites the earlier one.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, so the builder returns with whatever it has
                // read.
                case 0:
                    return this;
                case 10 : {
                    bitField |= 0x00000001;
                    keys = input.readBytes();
                    break;
                }
                case 18 : {
                    bitField |= 0x00000002;
                    values = input.readBytes();
                    break;
                }
                case 24 : {
                    bitField |= 0x00000004;
                    count = input.readInt32();
                    break;
                }
                case 34 : {
                    bitField |= 0x00000008;
                    extra = input.readBytes();
                    break;
                }
                default: {
                    // Unknown field: stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    /**
     * Goes through buildPartial and mergeEnvelope, so the new builder gets only the fields Envelope
     * reports as present.
     */
    private EnvelopeBuilder copy() {
        return new EnvelopeBuilder().mergeEnvelope(buildPartial());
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
     * Throws UninitializedMessageException when the partial result fails isInitialized. buildPartial never throws on its own.
     */
    public final Envelope build() {
        Envelope result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final EnvelopeBuilder mergeEnvelope(Envelope other) {
        // This is an identity check against the shared default instance, which adds nothing and
        // returns at once. An Envelope that is equal in content but is a separate object still
        // goes through the has-checks.
        if (other == Envelope.getDefaultInstance()) return this;
        // Only fields the other message reports as present are taken, so absent ones leave this
        // builder's values and bits untouched. Envelope's name lands in keys and its value in
        // values.
        if (other.hasName()) {
            setKeys(other.getName());
        }
        if (other.hasValue()) {
            setValues(other.getValue());
        }
        if (other.hasCount()) {
            setCount(other.getCount());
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

    /**
     * Null is rejected before the bit is set, so a failed call leaves bitField and keys unchanged.
     * setValues and setExtra follow the same order.
     */
    public final EnvelopeBuilder setKeys(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 0x00000001;
        keys = value;

        return this;
    }

    public final EnvelopeBuilder setValues(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 0x00000002;
        values = value;

        return this;
    }

    /**
     * Any int, including 0, marks the field present.
     */
    public final EnvelopeBuilder setCount(int value) {
        bitField |= 0x00000004;
        count = value;

        return this;
    }

    public final EnvelopeBuilder setExtra(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 0x00000008;
        extra = value;

        return this;
    }

    /**
     * All four values are copied whether or not their bit is set, so unset fields carry the EMPTY
     * or 0 defaults. Example: after only setKeys and setCount, bitField is 0x5, and the Envelope
     * gets mask 0x5 while its value and extra stay ByteString.EMPTY.
     */
    public final Envelope buildPartial() {
        int to_bitField = 0;
        Envelope result = new Envelope(this, (byte) 0);
        int from_bitField = bitField;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField = 0x00000001;
        }
        Envelope.setName(result, keys);
        if ((from_bitField & 0x00000002) == 0x00000002) {
            to_bitField |= 0x00000002;
        }
        Envelope.setValue(result, values);
        if ((from_bitField & 0x00000004) == 0x00000004) {
            to_bitField |= 0x00000004;
        }
        Envelope.setCount(result, count);
        if ((from_bitField & 0x00000008) == 0x00000008) {
            to_bitField |= 0x00000008;
        }
        Envelope.setExtra(result, extra);
        Envelope.setBitField(result, to_bitField);
        return result;
    }
}
