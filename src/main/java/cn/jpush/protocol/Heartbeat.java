/*
 * Carries one optional int64 timestamp as protobuf field 1, with bit 1 of flags recording whether
 * it is set. HeartbeatBuilder fills both through the static setters, and toBuilder copies a
 * message back into a fresh builder through mergeHeartbeat. writeTo and getSerializedSize both
 * depend on the same bit, and the size is cached after the first call.
 */
package cn.jpush.protocol;

import java.io.IOException;

public final class Heartbeat extends com.google.protobuf.jpush.GeneratedMessageLite {

    public Heartbeat()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public Heartbeat(HeartbeatBuilder heartbeatBuilder, byte marker)
    {
        this(heartbeatBuilder);
    }

    public Heartbeat(HeartbeatBuilder heartbeatBuilder)
    {
        super((byte) 0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static Heartbeat getDefaultInstance()
    {
        return defaultInstance;
    }

    public static HeartbeatBuilder toBuilder(Heartbeat heartbeat)
    {
        return HeartbeatBuilder.create().mergeHeartbeat(heartbeat);
    }

    public static HeartbeatBuilder newBuilder()
    {
        return HeartbeatBuilder.create();
    }

    // Serializes the fields that are set.
    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
        throws IOException
    {
        getSerializedSize();
        // Example: timestamp 1 writes tag byte 0x08 and then varint 0x01, two bytes, which matches
        // what getSerializedSize returns for it.
        if((flags & 1) == 1)
            output.writeInt64(1, timestamp);
    }

    public int flags;
    public long timestamp;

    public final boolean hasTimestamp()
    {
        return (flags & 1) == 1;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public static final Heartbeat defaultInstance;

    public final boolean isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        if(isInitialized != -1)
            return isInitialized == 1;
        else
            memoizedIsInitialized = 1;
        return true;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        else
            i = 0;
        // With the bit clear, the size is 0 and writeTo emits nothing, even if timestamp holds a
        // nonzero value.
        if((flags & 1) == 1)
            i += com.google.protobuf.jpush.CodedOutputStream.computeInt64Size(1, timestamp);
        memoizedSerializedSize = i;
        return i;
    }

    static
    {
        defaultInstance = new Heartbeat();
        // The default instance keeps flags 0, so hasTimestamp is false on it.
        defaultInstance.timestamp = 0L;
    }

    public static int setFlags(Heartbeat message, int flag) {
        message.flags = flag;
        return flag;
    }

    public static long setTimestamp(Heartbeat message, long timestamp) {
        message.timestamp = timestamp;
        return timestamp;
    }
}
