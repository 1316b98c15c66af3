/*
 * Holds a message with a start time, a nested Tag endpoint and a duration, each with a has-bit in
 * bitField (1, 2, 4), and serializes the set fields in protocol buffer wire format.
 * SpanInfoBuilder creates instances through the two-argument constructor and fills them with the
 * static setters. getSerializedSize sums the set fields once and caches the total, and writeTo
 * calls it before writing. defaultInstance has no bits set and the shared default Tag as its
 * endpoint; SpanInfoBuilder.mergeFrom compares against it by reference.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class SpanInfo extends GeneratedMessageLite {
    public static final SpanInfo defaultInstance = new SpanInfo();
    public int bitField;
    public long startTime;
    /**
     * Written as a nested message only when bit 2 is set.
     */
    public Tag endpoint;
    public long duration;
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;

    static {
        defaultInstance.startTime = 0L;
        // Calling Tag.getDefaultInstance makes Java initialize Tag first, so this is Tag's fully
        // set-up default rather than null.
        defaultInstance.endpoint = Tag.getDefaultInstance();
        defaultInstance.duration = 0L;
    }

    public SpanInfo() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public SpanInfo(SpanInfoBuilder builder) {
        super((byte) 0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public SpanInfo(SpanInfoBuilder builder, byte unused) {
        this(builder);
    }

    public static int setBitField(SpanInfo message, int value) {
        return message.bitField = value;
    }

    public static long setStartTime(SpanInfo message, long value) {
        return message.startTime = value;
    }

    public static Tag setEndpoint(SpanInfo message, Tag value) {
        return message.endpoint = value;
    }

    public static SpanInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static SpanInfoBuilder newBuilder(SpanInfo prototype) {
        return SpanInfoBuilder.create().mergeFrom(prototype);
    }

    public static long setDuration(SpanInfo message, long value) {
        return message.duration = value;
    }

    public static SpanInfoBuilder newBuilder() {
        return SpanInfoBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills this message's size cache and, through computeMessageSize, the endpoint's cache as
        // well, so writeMessage can reuse the nested size for its length prefix.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            output.writeMessage(2, this.endpoint);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.duration);
        }
    }

    public final boolean hasStartTime() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: startTime 0 costs 1 tag byte + 1 varint byte = 2, while any negative int64
            // takes 10 varint bytes, so 11.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            // A nested message costs its tag byte, a varint of its length, and the Tag's own
            // getSerializedSize.
            size += CodedOutputStream.computeMessageSize(2, this.endpoint);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.duration);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndpoint() {
        return (this.bitField & 2) == 2;
    }

    public final Tag getEndpoint() {
        return this.endpoint;
    }

    public final boolean hasDuration() {
        return (this.bitField & 4) == 4;
    }

    public final long getDuration() {
        return this.duration;
    }

    /**
     * No field is required, so the first call caches 1 and later calls read that cache back.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
