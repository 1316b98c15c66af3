// Stand-in for the push SDK's missing protocol message LongList (packet type 18), written from its
// callers in the shape of PackedLongs.
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * List of longs as field 1, with no presence bits. An empty list writes nothing and has size 0.
 */
public final class LongList extends GeneratedMessageLite {
    public LongList(
            LongListBuilder builder) {
        super((byte) 0);
    }
    public LongList(LongListBuilder builder, byte marker) {
        this(builder);
    }
    public LongList() {}

    /**
     * The default starts with an empty immutable list.
     */
    public static final LongList DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new LongList();
        DEFAULT_INSTANCE.values_ = Collections.emptyList();
    }

    public static LongList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LongListBuilder newBuilder(LongList prototype) {
        return LongListBuilder.newBuilder().mergeLongList(prototype);
    }

    public List<Long>
            values_;

    /**
     * The list is stored by reference. LongListBuilder decides whether it may still change.
     */
    public static List assignValues(LongList message, List values) {
        message.values_ = values;
        return values;
    }

    public static List valuesOf(LongList message) {
        return message.values_;
    }

    public byte initialized = -1;
    public final boolean checkInitialized() {
        byte isInitialized = initialized;
        if (isInitialized != -1) return isInitialized == 1;

        initialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        getSerializedSize();
        // Each element is written under its own field-1 tag rather than as one length-delimited
        // block.
        for (int i = 0; i < values_.size(); i++) {
            output
                    .writeInt64(1, values_.get(i).longValue());
        }
    }

    /**
     * -1 means not computed. The cache is never cleared after assignValues.
     */
    public int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            // With three elements, size is dataSize plus 3, one tag byte each.
            for (int i = 0; i < values_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(values_.get(i).longValue());
            }
            size += dataSize;
            // One tag byte per element
            size += 1 * values_.size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static LongListBuilder newBuilder() {
        return LongListBuilder.newBuilder();
    }
}
