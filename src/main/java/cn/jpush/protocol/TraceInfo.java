/*
 * Holds a message of a start time, a nested Tag endpoint and a duration, each with a has-bit in
 * bitField (1, 2, 4), and writes the set ones as protocol buffer fields 1 to 3. TraceInfoBuilder
 * creates instances with the two-argument constructor and fills them with the static setters. The
 * byte count is computed once by getSerializedSize and cached, and writeTo calls it before any
 * field is written. defaultInstance has no bits set and the shared default Tag as its endpoint;
 * TraceInfoBuilder.mergeFrom compares against it by reference.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class TraceInfo extends GeneratedMessageLite {
    public static final TraceInfo defaultInstance = new TraceInfo();
    public int bitField;
    public long startTime;
    /**
     * Written through writeMessage, a length prefix followed by the Tag's bytes, only when bit 2
     * is set.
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

    public TraceInfo() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public TraceInfo(TraceInfoBuilder builder) {
        super((byte) 0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public TraceInfo(TraceInfoBuilder builder, byte unused) {
        this(builder);
    }

    public static int setBitField(TraceInfo message, int value) {
        return message.bitField = value;
    }

    public static long setStartTime(TraceInfo message, long value) {
        return message.startTime = value;
    }

    public static TraceInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static TraceInfoBuilder newBuilder(TraceInfo prototype) {
        return TraceInfoBuilder.create().mergeFrom(prototype);
    }

    public static Tag setEndpoint(TraceInfo message, Tag value) {
        return message.endpoint = value;
    }

    public static long setDuration(TraceInfo message, long value) {
        return message.duration = value;
    }

    public static TraceInfoBuilder newBuilder() {
        return TraceInfoBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Sizing first caches this message's total and, through computeMessageSize, the endpoint's
        // size, which writeMessage reuses for its length prefix.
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
            // Example: a startTime of 300 costs 1 tag byte + 2 varint bytes = 3, and a negative
            // value always costs 11.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField & 2) == 2) {
            // The nested cost is its tag byte, a varint of the Tag's size, and that size itself,
            // so an empty Tag costs 2 bytes.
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
