/*
 * Holds a message with an optional 64-bit start time (field 1), an optional 32-bit count (field 2)
 * and a repeated list of 64-bit samples (field 3). Bits 1 and 2 of bitField mark the two scalars
 * as present. Samples has no bit and is always written in full. SampleBatchBuilder.buildPartial
 * fills new instances through the static setters and hands over its own list. The size is cached
 * on first use, so neither the fields nor the list may change after that.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class SampleBatch extends GeneratedMessageLite {
    public static final SampleBatch defaultInstance;
    public int bitField;
    public int count;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * Received from SampleBatchBuilder.buildPartial, which first wraps a mutable builder list as
     * unmodifiable. The message and the builder may therefore share the same list object.
     */
    public List<Long> samples;
    public long startTime;

    static {
        SampleBatch sampleBatch = new SampleBatch();
        defaultInstance = sampleBatch;
        sampleBatch.startTime = 0;
        sampleBatch.count = 0;
        sampleBatch.samples = Collections.emptyList();
    }

    public SampleBatch() {
    }

    public SampleBatch(SampleBatchBuilder sampleBatchBuilder) {
        super((byte) 0);
    }

    public SampleBatch(SampleBatchBuilder sampleBatchBuilder, byte unused) {
        this(sampleBatchBuilder);
    }

    public static int setCount(SampleBatch message, int count) {
        message.count = count;
        return count;
    }

    public static long setStartTime(SampleBatch message, long startTime) {
        message.startTime = startTime;
        return startTime;
    }

    public static SampleBatch getDefaultInstance() {
        return defaultInstance;
    }

    public static SampleBatchBuilder toBuilder(SampleBatch sampleBatch) {
        return SampleBatchBuilder.create().mergeFromMessage(sampleBatch);
    }

    public static List setSamples(SampleBatch message, List samples) {
        message.samples = samples;
        return samples;
    }

    public static int setBitField(SampleBatch message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    /**
     * Returns the list itself; SampleBatchBuilder.mergeFromMessage may adopt it by reference.
     */
    public static List getSamples(SampleBatch message) {
        return message.samples;
    }

    public static SampleBatchBuilder newBuilder() {
        return SampleBatchBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        // Writes each element as its own field-3 varint with tag 24, the unpacked form, although
        // the builder also accepts the packed form.
        for (int i = 0; i < this.samples.size(); i++) {
            output.writeInt64(3, this.samples.get(i).longValue());
        }
    }

    public final boolean hasStartTime() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.count);
        }
        int samplesSize = 0;
        for (int i = 0; i < this.samples.size(); i++) {
            samplesSize += CodedOutputStream.computeInt64SizeNoTag(this.samples.get(i).longValue());
        }
        // Each sample adds one byte for tag 24 (3 << 3) on top of its varint. Example: start time
        // 5 gives 2 bytes, and samples [1, 300] give varints 1 + 2 = 3 plus 2 tag bytes, for a
        // total of 7.
        int total = size + samplesSize + (this.samples.size() * 1);
        this.memoizedSerializedSize = total;
        return total;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state != -1) {
            return state == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
