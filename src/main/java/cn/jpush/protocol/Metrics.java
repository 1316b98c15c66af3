/*
 * Holds three protobuf fields: an optional int64 timestamp (field 1, flag bit 1), an optional
 * int32 count (field 2, flag bit 2) and a repeated int64 values list (field 3) with no presence
 * bit. MetricsBuilder fills them through the static setters, and toBuilder reverses this through
 * mergeMetrics. writeTo emits the flagged scalars and then every value with its own tag.
 * getSerializedSize mirrors that and caches the result.
 */
package cn.jpush.protocol;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Metrics extends com.google.protobuf.jpush.GeneratedMessageLite {

    public Metrics()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public Metrics(MetricsBuilder metricsBuilder, byte marker)
    {
        this(metricsBuilder);
    }

    /**
     * The builder argument is not read, so the fields stay at their defaults until
     * MetricsBuilder.buildPartial calls the static setters.
     */
    public Metrics(MetricsBuilder metricsBuilder)
    {
        super((byte) 0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static int setCount(Metrics metrics, int count) {
        metrics.count = count;
        return count;
    }

    public static long setTimestamp(Metrics metrics, long timestamp) {
        metrics.timestamp = timestamp;
        return timestamp;
    }

    public static Metrics getDefaultInstance()
    {
        return defaultInstance;
    }

    public static MetricsBuilder toBuilder(Metrics metrics)
    {
        return MetricsBuilder.create().mergeMetrics(metrics);
    }

    public static List setValues (Metrics metrics , List value) {
        metrics.values = value;
        return value;
    }

    public static int setFlags (Metrics metrics, int value) {
        metrics.flags = value;
        return value;
    }

   public static List getValues(Metrics metrics) {
        return metrics.values;
    }

    public static MetricsBuilder newBuilder()
    {
        return MetricsBuilder.create();
    }

    // Serializes the fields that are set.
    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
        throws IOException
    {
        getSerializedSize();
        if((flags & 1) == 1)
            output.writeInt64(1, timestamp);
        if((flags & 2) == 2)
            output.writeInt32(2, count);
        // Values are written unpacked, one tag 24 per element, although MetricsBuilder also reads
        // the packed form.
        for(int i = 0; i < values.size(); i++)
            output.writeInt64(3, values.get(i).longValue());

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

    public int count;

    public final boolean hasCount()
    {
        return (flags & 2) == 2;
    }

    public final int getCount()
    {
        return count;
    }

    public List<Long> values;

    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public static final Metrics defaultInstance;

    /**
     * No field is required, so after the first call this reports true from the cached 1.
     */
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
        // Nothing clears the cache, so all setters must run before the first call. Example: flags
        // 3, timestamp 1, count 5 and values [7] give 2 + 2 + (1 value byte + 1 tag byte) = 6.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        if((flags & 1) == 1)
            i += com.google.protobuf.jpush.CodedOutputStream.computeInt64Size(1, timestamp);
        if((flags & 2) == 2)
            i += com.google.protobuf.jpush.CodedOutputStream.computeInt32Size(2, count);
        int j = 0;
        for(int k = 0; k < values.size(); k++)
            j += com.google.protobuf.jpush.CodedOutputStream.computeInt64SizeNoTag(values.get(k).longValue());

        // one tag byte per value
        i = i + j + 1 * values.size();
        memoizedSerializedSize = i;
        return i;
    }

    static  {
        defaultInstance = new Metrics();
        defaultInstance.timestamp = 0L;
        defaultInstance.count = 0;
        // The default instance has flags 0 and an empty immutable list, so it serializes to zero
        // bytes.
        defaultInstance.values = Collections.emptyList();
    }
}
