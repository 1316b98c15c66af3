/*
 * Holds one protobuf lite record of an int64 and two byte fields, each guarded by a has-bit in
 * flags. AliasTagRecordBuilder fills a new instance through the static setters. After that,
 * getSerializedSize caches the encoded size and writeTo emits only the fields whose bit is set. A
 * shared default instance with no bits set stands for the empty message, and the builder's merge
 * skips it.
 */
package cn.jpush.protocol;

import java.io.IOException;

/**
 * Message with an optional sequence (field 1), payload (field 2) and trailer (field 3). Flags bits
 * 1, 2 and 4 mark each one as set.
 */
public final class AliasTagRecord extends com.google.protobuf.jpush.GeneratedMessageLite
{

    /**
     * A value of -1 in either memo field means that value has not been computed yet.
     */
    public AliasTagRecord()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public AliasTagRecord(AliasTagRecordBuilder builder, byte marker)
    {
        this(builder);
    }

    /**
     * Fields are left at Java defaults here; buildPartial afterwards assigns every field and the
     * flags through the static setters.
     */
    public AliasTagRecord(AliasTagRecordBuilder builder)
    {
        super((byte) 0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static AliasTagRecord getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Starts a fresh builder and copies in only the fields set in envelope, so passing the default
     * instance yields an empty builder.
     */
    public static AliasTagRecordBuilder toBuilder(AliasTagRecord envelope) {
        return AliasTagRecordBuilder.create().mergeAliasTagRecord(envelope);
    }

    public static AliasTagRecordBuilder newBuilder()
    {
        return AliasTagRecordBuilder.create();
    }

    // Serializes the fields that are set.
    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
            throws IOException
    {
        // Called for its side effect of filling the size cache; the returned size is not used
        // here.
        getSerializedSize();
        // Only fields with their has-bit set are written, in field-number order.
        if((flags & 1) == 1)
            output.writeInt64(1, sequence);
        if((flags & 2) == 2)
            output.writeBytes(2, payload);
        if((flags & 4) == 4)
            output.writeBytes(3, trailer);
    }

    /**
     * Replaced as a whole by setFlags, never ORed in this class; bits other than 1, 2 and 4 are
     * ignored by every check.
     */
    public int flags;
    public long sequence;

    public final boolean hasSequence()
    {
        return (flags & 1) == 1;
    }

    public final long getSequence()
    {
        return sequence;
    }

    /**
     * This field may hold a value when hasPayload is false. The has-bit alone decides whether it
     * is serialized.
     */
    public com.google.protobuf.jpush.ByteString payload;

    public final boolean hasPayload()
    {
        return (flags & 2) == 2;
    }

    public final com.google.protobuf.jpush.ByteString getPayload()
    {
        return payload;
    }

    public com.google.protobuf.jpush.ByteString trailer;

    public final boolean hasTrailer()
    {
        return (flags & 4) == 4;
    }

    public final com.google.protobuf.jpush.ByteString getTrailer()
    {
        return trailer;
    }

    /**
     * Holds -1 for unknown or 1 for initialized; isInitialized never stores any other value.
     */
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public static final AliasTagRecord defaultInstance;

    /**
     * No field is required, so the first call caches 1 and later calls return it.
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
        int i = memoizedSerializedSize;
        // The cached size is reused as is, so fields and flags must not change after the first
        // call.
        if(i != -1)
            return i;
        else
            i = 0;
        // For example, with only sequence 5 set, computeInt64Size gives 1 tag byte plus 1 varint
        // byte, so the size is 2; a 3-byte payload alone would instead add 1 tag byte, 1 length
        // byte and 3 data bytes, 5 in all.
        if((flags & 1) == 1)
            i += com.google.protobuf.jpush.CodedOutputStream.computeInt64Size(1, sequence);
        if((flags & 2) == 2)
            i += com.google.protobuf.jpush.CodedOutputStream.computeBytesSize(2, payload);
        if((flags & 4) == 4)
            i += com.google.protobuf.jpush.CodedOutputStream.computeBytesSize(3, trailer);
        memoizedSerializedSize = i;
        return i;
    }

    static
    {
        // Flags stay 0, so no field reports as set. Payload and trailer both start as ByteString.EMPTY.
        defaultInstance = new AliasTagRecord();
        defaultInstance.sequence = 0L;
        defaultInstance.payload = com.google.protobuf.jpush.ByteString.EMPTY;
        defaultInstance.trailer = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    /**
     * AliasTagRecordBuilder.buildPartial uses these static setters. Each returns the value assigned.
     */
    public static long setSequence(AliasTagRecord aliasTagRecord, long sequence) {
        aliasTagRecord.sequence = sequence;
        return sequence;
    }

    /**
     * Overwrites rather than ORs, so the record's bits are exactly those passed.
     */
    public static int setFlags(AliasTagRecord aliasTagRecord, int flag) {
        aliasTagRecord.flags = flag;
        return flag;
    }

    public static com.google.protobuf.jpush.ByteString setPayload (AliasTagRecord aliasTagRecord, com.google.protobuf.jpush.ByteString  value) {
        aliasTagRecord.payload = value;
        return value;
    }

    public static com.google.protobuf.jpush.ByteString setTrailer(AliasTagRecord aliasTagRecord, com.google.protobuf.jpush.ByteString value) {
        aliasTagRecord.trailer = value;
        return value;
    }
}
