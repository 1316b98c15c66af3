package cn.jpush.protocol;

import com.google.protobuf.jpush.b_2;
import com.google.protobuf.jpush.c_2;
import com.google.protobuf.jpush.d_2;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

/**
 * Builder for Ping, mirroring AckBuilder.
 */
public final class PingBuilder extends i {
    public int bits;
    public c_2 data_ = c_2.a;
    /**
     * Tag 10 is (1 << 3) | 2, meaning field 1 length-delimited. Tag 0 returns.
     */
    private PingBuilder parseFields(d_2 input,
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

    public static PingBuilder newBuilder() {
        return new PingBuilder();
    }

    /**
     * Only a set data_ survives the copy, because mergePing checks hasData.
     */
    private PingBuilder copy() {
        return new PingBuilder().mergePing(buildPartial());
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
     * checkInitialized cannot fail for Ping, so m is not reached here.
     */
    public final Ping build() {
        Ping result = buildPartial();
        if (!result.checkInitialized()) {
            throw new m();
        }
        return result;
    }

    /**
     * Identity check against the default instance. Absent data leaves the builder untouched.
     */
    public final PingBuilder mergePing(Ping other) {
        if (other == Ping.getDefaultInstance()) return this;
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
     * The null check precedes the bit update.
     */
    public final PingBuilder setData(c_2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 0x00000001;
        data_ = value;

        return this;
    }

    /**
     * data_ is copied even when unset. Presence comes only from bit 0x1.
     */
    public final Ping buildPartial() {
        Ping result = new Ping(this);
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
