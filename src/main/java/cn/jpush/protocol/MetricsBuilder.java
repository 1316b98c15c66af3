/*
 * Builds Metrics messages from the setters, addAllValues, another Metrics via mergeMetrics, or
 * wire data via mergeFrom. In flags, bit 1 marks timestamp, bit 2 marks count and bit 4 marks
 * values as an ArrayList this builder owns. buildPartial freezes values and clears bit 4, so
 * message and builder share one list until ensureValuesMutable copies it on the next change. The
 * hooks a and b route to mergeFrom, while c, d and clone route to copy.
 */
package cn.jpush.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetricsBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {

    public MetricsBuilder()
    {
        values = Collections.emptyList();
    }

    public static MetricsBuilder create()
    {
        return new MetricsBuilder();
    }

    /**
     * buildPartial also freezes this builder's values, so the new builder adopts that same frozen
     * list. Each builder then copies it on its next change.
     */
    private MetricsBuilder copy()
    {
        return create().mergeMetrics(buildPartial());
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

    public final Metrics build()
    {
        Metrics metrics = buildPartial();
        if(!metrics.isInitialized())
            throw new com.google.protobuf.jpush.UninitializedMessageException();
        else
            return metrics;
    }

    public final MetricsBuilder setCount(int value)
    {
        flags |= 2;
        count = value;
        return this;
    }



    public final MetricsBuilder setTimestamp(long value)
    {
        flags |= 1;
        timestamp = value;
        return this;
    }


    public final MetricsBuilder mergeMetrics(Metrics other)
    {
        // The shared default instance is skipped by identity.
        if(other == Metrics.getDefaultInstance())
            return this;
        if(other.hasTimestamp())
            setTimestamp(other.getTimestamp());
        if(other.hasCount())
            setCount(other.getCount());
        // An empty builder adopts the other list by reference and clears bit 4 (-5 is ~4). A
        // non-empty one copies and appends, so its own values come first.
        if(!Metrics.getValues(other).isEmpty())
            if(values.isEmpty())
            {
                values = Metrics.getValues(other);
                flags &= -5;
            } else
            {
                ensureValuesMutable();
                values.addAll(Metrics.getValues(other));
            }
        return this;
    }

    // Reads fields until the end of input or a tag that cannot be skipped.
    private MetricsBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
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

            case 8:
                flags |= 1;
                timestamp = input.readInt64();
                break;

            case 16:
                flags |= 2;
                count = input.readInt32();
                break;

            // Tag 24 is field 3 as a single varint. Tag 26 is field 3 length-delimited, carrying
            // many varints.
            case 24:
                ensureValuesMutable();
                values.add(Long.valueOf(input.readInt64()));
                break;

            // packed values
            case 26:
                // The length prefix bounds the loop, which stops once getBytesUntilLimit reaches
                // 0. popLimit then restores the enclosing limit. A zero length adds nothing.
                int limit = input.pushLimit(input.readRawVarint32());
                for(; input.getBytesUntilLimit() > 0; values.add(Long.valueOf(input.readInt64())))
                    ensureValuesMutable();

                input.popLimit(limit);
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

    private void ensureValuesMutable()
    {
        if((flags & 4) != 4)
        {
            values = new ArrayList<>(values);
            flags |= 4;
        }
    }

    public final MetricsBuilder addAllValues(Iterable<? extends Long> values2)
    {
        ensureValuesMutable();
        // Elements go into the builder's own list after ensureValuesMutable, so a shared or frozen
        // list is not modified.
        com.google.protobuf.jpush.AbstractMessageLite.Builder.addAll(values2, values);
        return this;
    }

    public final Metrics buildPartial()
    {
        Metrics metricscopy = new Metrics(this , (byte)0);
        int i = flags;
        int j = 0;
        if((i & 1) == 1)
            j = 0 | 1;
        Metrics.setTimestamp(metricscopy, timestamp);
        if((i & 2) == 2)
            j |= 2;
        Metrics.setCount(metricscopy, count);
        // After this, the message and builder hold the same unmodifiable list. Clearing bit 4
        // makes the builder's next change copy the list instead of altering the message.
        if((flags & 4) == 4)
        {
            values = Collections.unmodifiableList(values);
            flags &= -5;
        }
        Metrics.setValues(metricscopy, values);
        // j carries only bits 1 and 2, so the message never sees the list-ownership bit 4.
        Metrics.setFlags(metricscopy, j);
        return metricscopy;
    }

    public int flags;
    public long timestamp;
    public int count;
    public List<Long> values;
}
