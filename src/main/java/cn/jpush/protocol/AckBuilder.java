package cn.jpush.protocol;

import com.google.protobuf.jpush.b_2;
import com.google.protobuf.jpush.c_2;
import com.google.protobuf.jpush.d_2;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

/**
 * Builder for Ack. data_ starts as c_2.a with its bit clear.
 */
public final class AckBuilder extends i {
    public int bits;
    public c_2 data_ = c_2.a;
    /**
     * Tag 10 is field 1, length-delimited. A tag of 0 ends the loop, and extensionRegistry is
     * unused.
     */
    private AckBuilder parseFields(d_2 input,
                                   g extensionRegistry) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10 : {
                    bits |= 0x00000001;
                    data_ = input.d();
                    break;
                }
                default: {
                    if (!input.b(tag)) {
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

    /**
     * The copy carries data_ only if its bit was set, because mergeAck checks hasData.
     */
    private AckBuilder copy() {
        return new AckBuilder().mergeAck(buildPartial());
    }

    @Override
    public final i c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final b_2 d() {
        return copy();
    }

    /**
     * checkInitialized always passes for Ack, so m is never thrown from here as written.
     */
    public final Ack build() {
        Ack result = buildPartial();
        if (!result.checkInitialized()) {
            throw new m();
        }
        return result;
    }

    /**
     * The default instance is skipped by identity. An absent data field leaves the builder's value
     * alone.
     */
    public final AckBuilder mergeAck(Ack other) {
        if (other == Ack.getDefaultInstance()) return this;
        if (other.hasData()) {
            setData(other.getData());
        }
        return this;
    }

    @Override
    public final b_2 a(d_2 input, g extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final l b(d_2 input, g extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    /**
     * Null is rejected before the bit changes, so a failed call keeps the previous state.
     */
    public final AckBuilder setData(c_2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000001;
        data_ = value;

        return this;
    }
    /**
     * data_ is passed by reference even when unset. Only bit 0x1 is carried over into the result.
     */
    public final Ack buildPartial() {
        Ack result = new Ack(this);
        int from_bitField = bits;
        int to_bitField = 0;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        result.data_ = data_;
        result.bits = to_bitField;
        return result;
    }
}
