/*
 * Gathers the name, value and label byte strings of a Tag from protocol buffer input, from another
 * Tag, or from setName, and then creates the Tag. bitField records which of the three were
 * assigned (1, 2, 4), and buildPartial copies all three values but gives the Tag only those bits.
 * Every field starts as ByteString.EMPTY, and setName and mergeFrom reject null values with a
 * NullPointerException. SpanInfoBuilder and TraceInfoBuilder use it to merge a newly read endpoint
 * over an existing one.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class TagBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public ByteString name;
    public ByteString value;
    public ByteString label;

    public TagBuilder() {
        ByteString empty = ByteString.EMPTY;
        this.name = empty;
        this.value = empty;
        this.label = empty;
    }

    // Reads fields until end of input or until a field cannot be skipped.
    private TagBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (field<<3|2). A field
            // number that appears again overwrites the earlier value, so the last one wins.
            switch (tag) {
                default:
                    // Unknown fields are skipped; a false result from skipField ends the read.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    continue;
                // readTag returns 0 at the end of input.
                case 0:
                    return this;
                case 10:
                    this.bitField |= 1;
                    this.name = input.readBytes();
                    break;
                case 18:
                    this.bitField |= 2;
                    this.value = input.readBytes();
                    break;
                case 26:
                    this.bitField |= 4;
                    this.label = input.readBytes();
            }
        }
    }

    public static TagBuilder create() {
        return new TagBuilder();
    }

    private TagBuilder copy() {
        // The copy has its own builder state but shares the ByteString references.
        return new TagBuilder().mergeFrom(buildPartial());
    }

    public final Tag build() {
        Tag tag = buildPartial();
        // With the Tag.isInitialized shown here, which caches and returns true, build gives the
        // same result as buildPartial.
        if (!tag.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return tag;
    }

    public final TagBuilder mergeFrom(Tag other) {
        // The shared default has no bits set, so merging it would change nothing; the reference
        // check skips the has-bit tests.
        if (other == Tag.getDefaultInstance()) {
            return this;
        }
        // Only fields that are set in other overwrite this builder; the rest keep their values.
        // Example: an existing label=x merged with a Tag having only name=y gives name=y, label=x.
        if (other.hasName()) {
            setName(other.getName());
        }
        if (other.hasValue()) {
            ByteString newValue = other.getValue();
            // throw null raises NullPointerException before the bit or the field changes; the same
            // holds for label below.
            if (newValue == null) {
                throw null;
            }
            this.bitField |= 2;
            this.value = newValue;
        }
        if (other.hasLabel()) {
            ByteString newLabel = other.getLabel();
            if (newLabel == null) {
                throw null;
            }
            this.bitField |= 4;
            this.label = newLabel;
        }
        return this;
    }

    public final TagBuilder setName(ByteString value) {
        // The null check comes before bit 1 is set, so a rejected value leaves the builder
        // unchanged.
        if (value == null) {
            throw null;
        }
        this.bitField |= 1;
        this.name = value;
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    public final Tag buildPartial() {
        Tag tag = new Tag(this, (byte) 0);
        // i collects the has-bits; for example, bitField 3 gives i = 3, while label is still
        // copied as ByteString.EMPTY.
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
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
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
}
