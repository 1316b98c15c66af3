/*
 * Collects repeated int64 values for a PackedLongs message from a protobuf stream in packed or
 * unpacked form, from another message, or from an Iterable. The list is shared copy-on-write:
 * buildPartial freezes it and gives that same list to the message, and bit 1 of bitField tells
 * whether the builder still owns a private ArrayList. Every write path first calls
 * ensureValuesMutable, which copies the list when that bit is clear, so built and merged messages
 * do not see later changes.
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

/**
 * Builder for a message with one repeated 64-bit field, field 1. Bit 1 of bitField means values is
 * a private ArrayList that this builder may change in place.
 */
public final class PackedLongsBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    /**
     * Starts as the shared immutable empty list with bit 1 clear, so the first add always copies.
     */
    public List<Long> values = Collections.emptyList();

    private PackedLongsBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag = field number << 3 | wire type. Tag 8 is field 1 as a single varint (1 << 3 |
            // 0), and tag 10 is field 1 packed (1 << 3 | 2). Both forms are accepted.
            if (tag != 8) {
                if (tag != 10) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // packed encoding of field 1
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        long value = input.readInt64();
                        // Called for each value, but it copies only on the first call, while bit 1
                        // is still clear.
                        ensureValuesMutable();
                        this.values.add(Long.valueOf(value));
                    }
                    input.popLimit(limit);
                }
            } else {
                ensureValuesMutable();
                this.values.add(Long.valueOf(input.readInt64()));
            }
        }
    }

    public static PackedLongsBuilder create() {
        return new PackedLongsBuilder();
    }

    /**
     * buildPartial freezes this builder's list as a side effect, so the copy shares that list
     * until either side writes.
     */
    private PackedLongsBuilder copyBuilder() {
        return new PackedLongsBuilder().mergeFromMessage(buildPartial());
    }

    /**
     * Copies before the first write, because values may be the shared empty list or a list adopted
     * from a built message. Later calls do nothing until bit 1 is cleared again.
     */
    private void ensureValuesMutable() {
        if ((this.bitField & 1) != 1) {
            this.values = new ArrayList(this.values);
            this.bitField |= 1;
        }
    }

    public final PackedLongs build() {
        PackedLongs buildPartial = buildPartial();
        // buildPartial has already frozen the list by this point, even when the check fails and
        // this method throws.
        if (buildPartial.checkInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    public final PackedLongsBuilder mergeFromMessage(PackedLongs packedLongs) {
        if (packedLongs == PackedLongs.getDefaultInstance()) {
            return this;
        }
        // An empty source changes nothing, so a fresh builder keeps its shared empty list.
        if (!PackedLongs.valuesOf(packedLongs).isEmpty()) {
            // Adopts the source message's list without copying it. Clearing bit 1 forces a copy
            // before any later add, so the source message is not changed.
            if (this.values.isEmpty()) {
                this.values = PackedLongs.valuesOf(packedLongs);
                this.bitField &= -2;
            } else {
                // For example, a builder holding [1, 2] that merges [3] ends up with [1, 2, 3] in
                // its own private list.
                ensureValuesMutable();
                this.values.addAll(PackedLongs.valuesOf(packedLongs));
            }
        }
        return this;
    }

    public final PackedLongsBuilder addAllValues(Iterable<? extends Long> iterable) {
        // Values are appended in iteration order, after the list has been made private.
        ensureValuesMutable();
        AbstractMessageLite.Builder.addAll(iterable, this.values);
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    /**
     * Freezes the list and hands the same instance to the message. Clearing bit 1 makes the next
     * add here copy first instead of changing the built message.
     */
    public final PackedLongs buildPartial() {
        PackedLongs packedLongs = new PackedLongs(this, (byte) 0);
        if ((this.bitField & 1) == 1) {
            // The wrapper is a read-only view, so the message cannot change the list through it;
            // when bit 1 is already clear, the current list is handed over as it is.
            this.values = Collections.unmodifiableList(this.values);
            this.bitField &= -2;
        }
        PackedLongs.assignValues(packedLongs, this.values);
        return packedLongs;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    /**
     * All three copy entry points return the same kind of independent builder.
     */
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
