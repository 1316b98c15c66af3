/*
 * Gathers status and data, with a presence mask, for a LinkRecord, either from mergeFrom of an
 * existing record or by decoding wire bytes in mergeFromStream. build copies the values into a new
 * record. c, clone and d return a new builder made from that built snapshot. data starts as empty
 * bytes, so a record built without it carries empty bytes instead of null.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

public final class LinkRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    /**
     * Bit 1 marks status and bit 2 marks data; build copies the set bits into LinkRecord.bitField.
     */
    public int bitField;
    public ByteString data = ByteString.EMPTY;
    public int status;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private LinkRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            // Tag 8 is field 1 as a varint, and tag 18 is field 2 length-delimited (2 << 3 | 2);
            // tag 0 ends the input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.bitField |= 1;
                this.status = input.readInt32();
            } else if (tag == 18) {
                this.bitField |= 2;
                this.data = input.readBytes();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static LinkRecordBuilder create() {
        return new LinkRecordBuilder();
    }

    private LinkRecordBuilder copyBuilder() {
        // Snapshots the current state through build and merges the result into a new builder.
        return new LinkRecordBuilder().mergeFrom(build());
    }

    public final LinkRecordBuilder mergeFrom(LinkRecord linkRecord) {
        // Merging the shared default changes nothing, so the method returns at once.
        if (linkRecord == LinkRecord.getDefaultInstance()) {
            return this;
        }
        if (linkRecord.hasStatus()) {
            int status = linkRecord.getStatus();
            this.bitField |= 1;
            this.status = status;
        }
        if (linkRecord.hasData()) {
            ByteString data = linkRecord.getData();
            // A null data value raises a NullPointerException through throw null, before its bit
            // is set.
            if (data == null) {
                throw null;
            }
            this.bitField |= 2;
            this.data = data;
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder d() {
        return copyBuilder();
    }

    public final LinkRecord build() {
        // Copies both values regardless of presence and carries over only the set bits. With just
        // data set, the record's mask is 2 and status reads 0.
        int toBitField = 0;
        LinkRecord linkRecord = new LinkRecord(this, (byte) 0);
        int fromBitField = this.bitField;
        if ((fromBitField & 1) == 1) {
            toBitField = 1;
        }
        LinkRecord.setStatus(linkRecord, this.status);
        if ((fromBitField & 2) == 2) {
            toBitField |= 2;
        }
        LinkRecord.setData(linkRecord, this.data);
        LinkRecord.setBitField(linkRecord, toBitField);
        return linkRecord;
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        // Both stream entry points delegate to mergeFromStream.
        return mergeFromStream(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }
}
