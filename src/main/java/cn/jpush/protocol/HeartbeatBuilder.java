/*
 * Collects a Heartbeat's timestamp and its presence bit from setTimestamp, from another Heartbeat
 * via mergeHeartbeat, or from wire data via mergeFrom. buildPartial then moves them into a new
 * Heartbeat, and build wraps buildPartial with the isInitialized check. The inherited hooks a and
 * b lead to mergeFrom, while c, d and clone lead to copy.
 */
package cn.jpush.protocol;

public final class HeartbeatBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {

    public HeartbeatBuilder()
    {
    }

    public static HeartbeatBuilder create()
    {
        return new HeartbeatBuilder();
    }

    /**
     * This round-trips through buildPartial and mergeHeartbeat, so the copy gets the timestamp and
     * bit only when this builder's bit is set.
     */
    private HeartbeatBuilder copy()
    {
        return create().mergeHeartbeat(buildPartial());
    }

    @Override
    public final Object clone()
    {
        return copy();
    }

    @Override
    public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c()
    {
        return copy();
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder d()
    {
        return copy();
    }

    public final Heartbeat build()
    {
        Heartbeat heartbeat = buildPartial();
        if(!heartbeat.isInitialized())
            throw new com.google.protobuf.jpush.UninitializedMessageException();
        else
            return heartbeat;
    }

    public final HeartbeatBuilder setTimestamp(long value)
    {
        flags |= 1;
        timestamp = value;
        return this;
    }


    public final HeartbeatBuilder mergeHeartbeat(Heartbeat other)
    {
        // The shared default instance is skipped by identity.
        if(other == Heartbeat.getDefaultInstance())
            return this;
        if(other.hasTimestamp())
            setTimestamp(other.getTimestamp());
        return this;
    }

    // Reads fields until the end of input or a tag that cannot be skipped.
    private HeartbeatBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            // Any other tag is passed to skipField(tag). When that returns false, reading stops with what
            // has been merged so far.
            default:
                if(!input.skipField(tag))
                    return this;
                break;

            case 0:
                return this;

            // Tag 8 is field 1 as a varint. A repeated tag replaces the earlier timestamp.
            case 8:
                flags |= 1;
                timestamp = input.readInt64();
                break;
            }
        } while(true);
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
    {
        return mergeFrom(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.MessageLite.Builder b(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
    {
        return mergeFrom(input, registry);
    }

    public final Heartbeat buildPartial()
    {
        Heartbeat heartbeat = new Heartbeat(this, (byte)0);
        int fromFlags = flags;
        byte toFlags = 0;
        // Only bit 1 is carried over, while timestamp is copied regardless. An unset builder
        // therefore yields a Heartbeat with timestamp 0 and hasTimestamp false.
        if((fromFlags & 1) == 1)
            toFlags = 1;
        else
            toFlags = 0;
        Heartbeat.setTimestamp(heartbeat, timestamp);
        Heartbeat.setFlags(heartbeat, toFlags);
        return heartbeat;
    }

    public int flags;
    public long timestamp;
}
