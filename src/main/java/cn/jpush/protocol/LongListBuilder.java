/*
 * Builds a LongList message whose single repeated int64 field 1 is held in values. Elements come
 * from addAllValues, from mergeLongList, or from wire data in either one-tag-per-element or packed
 * form. Bit 0x1 of bits does not mark presence here; it records that values is this builder's own
 * ArrayList. While the bit is clear, ensureMutable copies the list before each change.
 * buildPartial freezes the list and clears the bit, so the builder and built messages share one
 * list without later changes reaching a message.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongListBuilder extends GeneratedMessageLite.Builder {

    /**
     * Starts as the immutable empty list with the bit clear, so the first add copies it into an
     * ArrayList.
     */
    public List<Long> values = Collections.emptyList();
    public int bits;

    private LongListBuilder parseFields(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a single varint. Tag 10 below is the same field packed into
                // one length-delimited block.
                case 8 : {
                    ensureMutable();
                    values.add(input.readInt64());
                    break;
                }
                case 10 : {
                    // Packed encoding: read values until the length limit is reached
                    int length = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        ensureMutable();
                        values.add(input.readInt64());
                    }
                    // popLimit restores the enclosing limit, so tags after the packed block are
                    // read normally.
                    input.popLimit(length);
                    break;
                }
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static LongListBuilder newBuilder() {
        return new LongListBuilder();
    }

    private LongListBuilder copy() {
        return new LongListBuilder().mergeLongList(buildPartial());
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

    public final LongList build() {
        LongList result = buildPartial();
        if (!result.checkInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final LongListBuilder mergeLongList(LongList other) {
        if (other == LongList.getDefaultInstance()) return this;
        if (!LongList.valuesOf(other).isEmpty()) {
            // An empty builder adopts other's list by reference and clears the bit. The next
            // change then copies the list rather than altering other's list.
            if (values.isEmpty()) {
                values = LongList.valuesOf(other);
                bits = (bits & ~0x00000001);
            } else {
                ensureMutable();
                values.addAll(LongList.valuesOf(other));
            }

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

    // Replaces a shared or immutable list with a private mutable copy
    private void ensureMutable() {
        if (!((bits & 0x00000001) == 0x00000001)) {
            values = new ArrayList<>(values);
            bits |= 0x00000001;
        }
    }

    public final LongListBuilder addAllValues(Iterable<? extends Long> values) {
        // The list is made private before AbstractMessageLite.Builder.addAll receives it.
        ensureMutable();
        AbstractMessageLite.Builder.addAll(values, this.values);

        return this;
    }
    public final LongList buildPartial() {
        LongList result = new LongList(this, (byte) 0);
        if (((bits & 0x00000001) == 0x00000001)) {
            // Wrapping the list and clearing the bit mean that an add after building copies first.
            // Build [1, 2], add 3, and the message still holds [1, 2].
            values = Collections.unmodifiableList(values);
            bits = (bits & ~0x00000001);
        }
        LongList.assignValues(result, values);
        return result;
    }
}
