/*
 * Protobuf-lite message with an optional int32 status (field 1) and optional bytes data (field 2).
 * LinkRecordBuilder fills the values and the bitField presence mask through the static setters.
 * writeTo and getSerializedSize include only fields whose bit is set, and the size is cached once
 * it has been computed.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

public final class LinkRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final LinkRecord DEFAULT_INSTANCE = new LinkRecord();
    /**
     * Bit 1 marks status as set, bit 2 marks data.
     */
    public int bitField;
    public ByteString data;
    public int status;
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until the first getSerializedSize call.
     */
    public int memoizedSize = -1;

    /**
     * Fields stay at their Java defaults, with data null, until LinkRecordBuilder.build assigns
     * them.
     */
    public LinkRecord(LinkRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.status = 0;
        // Gives the default instance empty bytes rather than null.
        DEFAULT_INSTANCE.data = ByteString.EMPTY;
    }

    public LinkRecord(LinkRecordBuilder builder, byte unused) {
        this(builder);
    }

    public LinkRecord() {
    }

    public static LinkRecordBuilder newBuilder() {
        return LinkRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.status);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.data);
        }
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt32Size(1, this.status);
        }
        if ((this.bitField & 2) == 2) {
            // Example: status 0 takes 2 bytes, and 3 bytes of data take 1 tag byte plus 1 length
            // byte plus 3, so the total is 7; unset fields add nothing.
            size += CodedOutputStream.computeBytesSize(2, this.data);
        }
        this.memoizedSize = size;
        return size;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean hasData() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getData() {
        return this.data;
    }

    public static LinkRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LinkRecordBuilder toBuilder(LinkRecord linkRecord) {
        return LinkRecordBuilder.create().mergeFrom(linkRecord);
    }

    /**
     * Static setters assign a value without changing bitField.
     */
    public static ByteString setData(LinkRecord linkRecord, ByteString value) {
        linkRecord.data = value;
        return value;
    }

    public static int setBitField(LinkRecord linkRecord, int i) {
        linkRecord.bitField = i;
        return i;
    }

    public static int setStatus(LinkRecord linkRecord, int i) {
        linkRecord.status = i;
        return i;
    }
}
