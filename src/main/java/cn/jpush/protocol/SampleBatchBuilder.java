/*
 * Builds SampleBatch messages from setters, from another SampleBatch, or from wire bytes read by
 * mergeFromStream, which a and b call. Bits 1 and 2 of bitField mark start time and count. Bit 4
 * instead records that samples is a private ArrayList this builder may change. buildPartial
 * freezes that list and hands it to the message. Any later change first makes a fresh copy through
 * ensureSamplesMutable, so a built message does not see later additions. c, d and clone copy by
 * building a partial message and merging it into a new builder.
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

public final class SampleBatchBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public int count;
    /**
     * Starts as the immutable empty list, with bit 4 clear until ensureSamplesMutable replaces it
     * with an ArrayList.
     */
    public List<Long> samples = Collections.emptyList();
    public long startTime;

    /**
     * Loops until tag 0. Tags 8 and 16 are fields 1 and 2 as varints. Field 3 arrives either as
     * tag 24, one varint per element, or as tag 26, a length-prefixed run of varints, and both
     * append to samples. Scalars keep their last value, while samples accumulate across every
     * occurrence.
     */
    private SampleBatchBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            // packed encoding of field 3
                            int limit = input.pushLimit(input.readRawVarint32());
                            while (input.getBytesUntilLimit() > 0) {
                                long value = input.readInt64();
                                ensureSamplesMutable();
                                this.samples.add(Long.valueOf(value));
                            }
                            input.popLimit(limit);
                        }
                    } else {
                        ensureSamplesMutable();
                        this.samples.add(Long.valueOf(input.readInt64()));
                    }
                } else {
                    this.bitField |= 2;
                    this.count = input.readInt32();
                }
            } else {
                this.bitField |= 1;
                this.startTime = input.readInt64();
            }
        }
    }

    public static SampleBatchBuilder create() {
        return new SampleBatchBuilder();
    }

    private SampleBatchBuilder copyBuilder() {
        return new SampleBatchBuilder().mergeFromMessage(buildPartial());
    }

    /**
     * Bit 4 set means samples is already this builder's own ArrayList. Otherwise the current list,
     * which may be empty, immutable or shared with a built message, is copied before any add.
     */
    private void ensureSamplesMutable() {
        if ((this.bitField & 4) != 4) {
            this.samples = new ArrayList(this.samples);
            this.bitField |= 4;
        }
    }

    public final SampleBatch build() {
        SampleBatch buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    public final SampleBatchBuilder setCount(int count) {
        this.bitField |= 2;
        this.count = count;
        return this;
    }

    public final SampleBatchBuilder setStartTime(long startTime) {
        this.bitField |= 1;
        this.startTime = startTime;
        return this;
    }

    public final SampleBatchBuilder mergeFromMessage(SampleBatch sampleBatch) {
        if (sampleBatch == SampleBatch.getDefaultInstance()) {
            return this;
        }
        if (sampleBatch.hasStartTime()) {
            setStartTime(sampleBatch.getStartTime());
        }
        if (sampleBatch.hasCount()) {
            setCount(sampleBatch.getCount());
        }
        // Example: a builder holding [1] that merges a message with [2, 3] ends with [1, 2, 3]. If
        // the builder's list is empty, it adopts the message's list by reference and clears bit 4,
        // so the next add copies the list instead of altering the message.
        if (!SampleBatch.getSamples(sampleBatch).isEmpty()) {
            if (this.samples.isEmpty()) {
                this.samples = SampleBatch.getSamples(sampleBatch);
                this.bitField &= -5;
            } else {
                ensureSamplesMutable();
                this.samples.addAll(SampleBatch.getSamples(sampleBatch));
            }
        }
        return this;
    }

    public final SampleBatchBuilder addAllSamples(Iterable<? extends Long> iterable) {
        ensureSamplesMutable();
        AbstractMessageLite.Builder.addAll(iterable, this.samples);
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    public final SampleBatch buildPartial() {
        SampleBatch sampleBatch = new SampleBatch(this, (byte) 0);
        int bitField = this.bitField;
        int bits = 1;
        if ((bitField & 1) != 1) {
            bits = 0;
        }
        SampleBatch.setStartTime(sampleBatch, this.startTime);
        if ((bitField & 2) == 2) {
            bits |= 2;
        }
        SampleBatch.setCount(sampleBatch, this.count);
        // Wraps the mutable list and clears bit 4. The builder and the new message then share one
        // read-only list until the builder's next change copies it.
        if ((this.bitField & 4) == 4) {
            this.samples = Collections.unmodifiableList(this.samples);
            this.bitField &= -5;
        }
        SampleBatch.setSamples(sampleBatch, this.samples);
        SampleBatch.setBitField(sampleBatch, bits);
        return sampleBatch;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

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
