package cn.jpush.protocol;

import com.google.protobuf.jpush.b_2;
import com.google.protobuf.jpush.c_2;
import com.google.protobuf.jpush.d_2;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

/**
 * bitField bits: 1 name, 2 value, 4 label.
 */
public final class TagBuilder extends i {
    public int bitField;
    public c_2 name;
    public c_2 value;
    public c_2 label;

    public TagBuilder() {
        c_2 empty = c_2.a;
        this.name = empty;
        this.value = empty;
        this.label = empty;
    }

    // Reads fields until end of input or until a field cannot be skipped.
    private TagBuilder readFrom(d_2 dVar, g g) {
        while (true) {
            int i = dVar.a();
            switch (i) {
                default:
                    if (!dVar.b(i)) {
                        return this;
                    }
                    continue;
                // Tag 0 cannot name a field and ends the loop.
                case 0:
                    return this;
                // All three fields use wire type 2: 1 << 3 | 2 = 10, 2 << 3 | 2 = 18, 3 << 3 | 2 =
                // 26. A later occurrence replaces the earlier value.
                case 10:
                    this.bitField |= 1;
                    this.name = dVar.d();
                    break;
                case 18:
                    this.bitField |= 2;
                    this.value = dVar.d();
                    break;
                case 26:
                    this.bitField |= 4;
                    this.label = dVar.d();
            }
        }
    }

    public static TagBuilder create() {
        return new TagBuilder();
    }

    /**
     * Fields without a set bit are not carried into the copy.
     */
    private TagBuilder copy() {
        return new TagBuilder().mergeFrom(buildPartial());
    }

    public final Tag build() {
        Tag tag = buildPartial();
        // isInitialized always returns true for Tag, so this never throws.
        if (!tag.isInitialized()) {
            throw new m();
        }
        return tag;
    }

    public final TagBuilder mergeFrom(Tag paramc) {
        // The shared default instance is skipped by identity.
        if (paramc == Tag.getDefaultInstance()) {
            return this;
        }
        if (paramc.hasName()) {
            setName(paramc.getName());
        }
        if (paramc.hasValue()) {
            c_2 newValue = paramc.getValue();
            // A null raises NullPointerException after name may already have been merged. Bit 2
            // and value stay unchanged.
            if (newValue == null) {
                throw null;
            }
            this.bitField |= 2;
            this.value = newValue;
        }
        if (paramc.hasLabel()) {
            c_2 newLabel = paramc.getLabel();
            if (newLabel == null) {
                throw null;
            }
            this.bitField |= 4;
            this.label = newLabel;
        }
        return this;
    }

    public final TagBuilder setName(c_2 paramb) {
        // The null check comes before the bit, so a rejected value never marks name as present.
        if (paramb == null) {
            throw null;
        }
        this.bitField |= 1;
        this.name = paramb;
        return this;
    }

    @Override
    public final b_2 a(d_2 dVar, g g) {
        return readFrom(dVar, g);
    }

    public final Tag buildPartial() {
        Tag tag = new Tag(this, (byte) 0);
        int i = 0;
        int j = this.bitField;
        if ((j & 1) == 1) {
            i = 0 | 1;
        }
        Tag.setName(tag, this.name);
        if ((j & 2) == 2) {
            i |= 2;
        }
        Tag.setValue(tag, this.value);
        if ((j & 4) == 4) {
            i |= 4;
        }
        Tag.setLabel(tag, this.label);
        Tag.setBitField(tag, i);
        return tag;
    }

    @Override
    public final l b(d_2 dVar, g g) {
        return readFrom(dVar, g);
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
}
