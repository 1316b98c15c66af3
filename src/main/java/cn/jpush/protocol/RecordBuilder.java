/*
 * Accumulates the five fields of a Record, read from protocol buffer input or merged from another
 * Record, and then produces a Record. Each field has a bit in bitField (1 startTime, 2 level, 4
 * duration, 8 offset, 16 data) that is set whenever the field is assigned. buildPartial copies
 * every value into the Record but gives it only the bits that are set. copy rebuilds through
 * buildPartial and mergeFrom, so a copy carries over only the fields whose bits are set.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.MessageLite;

public final class RecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public long startTime;
    public int level;
    public long duration;
    public long offset;
    /**
     * Starts as ByteString.EMPTY, so an unset data field is an empty byte string rather than null.
     */
    public com.google.protobuf.jpush.ByteString data;

    public RecordBuilder() {
        this.data = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    public static RecordBuilder create() {
        return new RecordBuilder();
    }

    // Reads fields until end of input or until a field cannot be skipped.
    private RecordBuilder readFrom(com.google.protobuf.jpush.CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by 3 plus the wire type: 8, 16, 24 and 32
            // are fields 1 to 4 as varints, and 42 is field 5 (5<<3 = 40) with wire type 2,
            // length-delimited bytes.
            switch (tag) {
                default:
                    // Unknown fields are skipped; a false result from skipField ends the read just
                    // as a 0 tag does.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    continue;
                // readTag returns 0 at the end of input.
                case 0:
                    return this;
                case 8:
                    this.bitField |= 1;
                    this.startTime = input.readInt64();
                    break;
                case 16:
                    this.bitField |= 2;
                    this.level = input.readInt32();
                    break;
                case 24:
                    this.bitField |= 4;
                    this.duration = input.readInt64();
                    break;
                case 32:
                    this.bitField |= 8;
                    this.offset = input.readInt64();
                    break;
                case 42:
                    this.bitField |= 16;
                    this.data = input.readBytes();
            }
        }
    }

    private RecordBuilder copy() {
        // The copy gets fresh field storage, but the data ByteString is shared by reference.
        return new RecordBuilder().mergeFrom(buildPartial());
    }

    public final Record buildPartial() {
        Record record = new Record(this, (byte) 0);
        // j collects the has-bits; for example, bitField 17 (startTime and data) gives j = 17,
        // while all five values are still copied.
        int j = 0;
        int n = this.bitField;
        if ((n & 1) == 1) {
            j = 0 | 1;
        }
        Record.setStartTime(record, this.startTime);
        if ((n & 2) == 2) {
            j |= 2;
        }
        Record.setLevel(record, this.level);
        if ((n & 4) == 4) {
            j |= 4;
        }
        Record.setDuration(record, this.duration);
        if ((n & 8) == 8) {
            j |= 8;
        }
        Record.setOffset(record, this.offset);
        if ((n & 16) == 16) {
            j |= 16;
        }
        Record.setData(record, this.data);
        Record.setBitField(record, j);
        return record;
    }

    public final RecordBuilder mergeFrom(Record other) {
        // The shared default instance short-circuits the merge before any has-bit is tested.
        if (other == Record.getDefaultInstance()) {
            return this;
        }
        if (other.hasStartTime()) {
            this.bitField |= 1;
            this.startTime = other.getStartTime();
        }
        if (other.hasLevel()) {
            this.bitField |= 2;
            this.level = other.getLevel();
        }
        if (other.hasDuration()) {
            this.bitField |= 4;
            this.duration = other.getDuration();
        }
        if (other.hasOffset()) {
            this.bitField |= 8;
            this.offset = other.getOffset();
        }
        if (other.hasData()) {
            com.google.protobuf.jpush.ByteString value = other.getData();
            // throw null raises NullPointerException, so a null data value is rejected before bit
            // 16 or the field changes.
            if (value == null) {
                throw null;
            }
            this.bitField |= 16;
            this.data = value;
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(com.google.protobuf.jpush.CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    @Override
    public final MessageLite.Builder b(com.google.protobuf.jpush.CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copy();
    }
}
