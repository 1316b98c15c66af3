/*
 * Accumulates the three AliasTagRecord fields and their has-bits from setters, from another record
 * through mergeAliasTagRecord, or from a protobuf stream through mergeFrom, then snapshots them
 * into a new record with buildPartial. build adds only an initialization check, which this record
 * type always passes. clone and the library's copy hooks go through buildPartial and a merge into
 * a fresh builder, so a copy keeps exactly the fields that are set. buildPartial reads the
 * builder's state without resetting it, so the builder can build again.
 */
package cn.jpush.protocol;

/**
 * Builder for AliasTagRecord. Flags bits 1, 2 and 4 track sequence, payload and trailer, as in the
 * message.
 */
public final class AliasTagRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {

    /**
     * Payload and trailer start as ByteString.EMPTY, matching the default instance, so unset fields build to
     * the same values.
     */
    public AliasTagRecordBuilder()
    {
        trailer = com.google.protobuf.jpush.ByteString.EMPTY;
        payload = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    public static AliasTagRecordBuilder create()
    {
        return new AliasTagRecordBuilder();
    }

    private AliasTagRecordBuilder copy()
    {
        // In the copy, unset fields keep the constructor's defaults, which match this builder's
        // values for its unset fields.
        return create().mergeAliasTagRecord(buildPartial());
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * c and d are the library's copy hooks and behave exactly like clone.
     */
    @Override
    public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c() {
        return copy();
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder d() {
        return copy();
    }

    public final AliasTagRecord build() {
        AliasTagRecord envelope = buildPartial();
        // isInitialized always caches and returns true for this record, so this branch does not
        // throw.
        if(!envelope.isInitialized()) {
            throw new com.google.protobuf.jpush.UninitializedMessageException();
        }
        else {
            return envelope;
        }
    }

    public final AliasTagRecordBuilder setPayload(com.google.protobuf.jpush.ByteString value) {
        // Null is rejected before the has-bit is set, so a failed call leaves the builder
        // unchanged.
        if(value == null)
            throw new NullPointerException();
        else {
            flags |= 2;
            payload = value;
            return this;
        }
    }

    /**
     * Unlike the ByteString setters there is nothing to reject, so the bit is set unconditionally.
     */
    public final AliasTagRecordBuilder setSequence(long value) {
        flags |= 1;
        sequence = value;
        return this;
    }


    public final AliasTagRecordBuilder mergeAliasTagRecord(AliasTagRecord other) {
        // Merging the default instance changes nothing. Otherwise only fields set in the other
        // message overwrite this builder.
        if(other == AliasTagRecord.getDefaultInstance())
            return this;
        // For example, merging a record that has only trailer set leaves this builder's sequence
        // and payload, and their bits, untouched.
        if(other.hasSequence())
            setSequence(other.getSequence());
        if(other.hasPayload())
            setPayload(other.getPayload());
        if(other.hasTrailer())
            setTrailer(other.getTrailer());
        return this;
    }

    // Reads fields until the end of input or a tag that cannot be skipped.
    private AliasTagRecordBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
    {
        do
        {
            // readTag returns 0 at the end of input, which the case 0 branch turns into a normal
            // return.
            int tag = input.readTag();
            switch(tag)
            {
                // Any other tag is passed to skipField(tag). When that returns false, reading stops with
                // what has been merged so far.
                default:
                    if(!input.skipField(tag))
                        return this;
                    break;

                // Tag 0 is never valid on the wire, so it ends the message.
                case 0:
                    return this;

                // 8 is field 1 as a varint. 18 is field 2 and 26 is field 3, both with wire type 2
                // (length-delimited).
                case 8:
                    flags |= 1;
                    // A field that appears twice keeps the last value read, because each case
                    // simply overwrites.
                    sequence = input.readInt64();
                    break;

                case 18:
                    flags |= 2;
                    payload = input.readBytes();
                    break;

                case 26:
                    flags |= 4;
                    trailer = input.readBytes();
                    break;
            }
        } while(true);
    }

    /**
     * Both library parse entry points share one loop, so they parse identically.
     */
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

    public final AliasTagRecord buildPartial()
    {
        // The record is created empty and every value is copied in afterwards, leaving the
        // builder's own state as it was.
        AliasTagRecord result = new AliasTagRecord(this, (byte)0);
        // The has-bits are rebuilt one by one, with i reused as the accumulator after payload.
        // Every field is copied whether set or not. For example, flags 5 gives the message flags
        // 5, with sequence and trailer set.
        int i = flags;
        byte toFlags = 0;
        if((i & 1) == 1)
            toFlags = 1;
        AliasTagRecord.setSequence(result, sequence);
        if((flags & 2) == 2)
            toFlags |= 2;
        AliasTagRecord.setPayload(result, payload);
        i = toFlags;
        if((flags & 4) == 4)
            i = toFlags | 4;
        AliasTagRecord.setTrailer(result, trailer);
        // Because setFlags replaces the record's flags, they hold exactly the bits rebuilt above.
        AliasTagRecord.setFlags(result, i);
        return result;
    }

    public final AliasTagRecordBuilder setTrailer(com.google.protobuf.jpush.ByteString value)
    {
        // Same null rule as setPayload: the check runs before bit 4 is set.
        if(value == null)
            throw new NullPointerException();
        else
        {
            flags |= 4;
            trailer = value;
            return this;
        }
    }

    /**
     * Builder-side has-bits, using the same bit layout as the record.
     */
    public int flags;
    public long sequence;
    public com.google.protobuf.jpush.ByteString payload;
    public com.google.protobuf.jpush.ByteString trailer;
}
