/*
 * Collects count and interval for a CountRecord, with a presence mask, from mergeFrom, from wire
 * bytes in mergeFromStream, or from both in turn. buildPartial and build copy the values into a
 * new record. c, clone and d return a new builder made from a buildPartial snapshot. Later input
 * overwrites earlier values for the same field.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

public final class CountRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    /**
     * Bit 1 marks count and bit 2 marks interval, matching CountRecord.bitField.
     */
    public int bitField;
    public int count;
    public long interval;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private CountRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            // Tag 8 is field 1 and tag 16 is field 2, both varints; tag 0 ends the input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.bitField |= 1;
                this.count = input.readInt32();
            } else if (tag == 16) {
                this.bitField |= 2;
                this.interval = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static CountRecordBuilder create() {
        return new CountRecordBuilder();
    }

    private CountRecordBuilder copyBuilder() {
        return new CountRecordBuilder().mergeFrom(buildPartial());
    }

    public final CountRecordBuilder mergeFrom(CountRecord countRecord) {
        // Merging the shared default does nothing, because none of its bits are set.
        if (countRecord == CountRecord.getDefaultInstance()) {
            return this;
        }
        // Only fields present in the source overwrite this builder; the others keep their current
        // values.
        if (countRecord.hasCount()) {
            int count = countRecord.getCount();
            this.bitField |= 1;
            this.count = count;
        }
        if (countRecord.hasInterval()) {
            long interval = countRecord.getInterval();
            this.bitField |= 2;
            this.interval = interval;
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

    public final CountRecord build() {
        CountRecord buildPartial = buildPartial();
        // Throws UninitializedMessageException if the built record reports itself as not
        // initialized.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final CountRecord buildPartial() {
        // Copies both values unconditionally but carries over only the set bits. For example, with
        // only interval set the record gets mask 2 and count 0.
        int toBitField = 0;
        CountRecord countRecord = new CountRecord(this, (byte) 0);
        int fromBitField = this.bitField;
        if ((fromBitField & 1) == 1) {
            toBitField = 1;
        }
        CountRecord.setCount(countRecord, this.count);
        if ((fromBitField & 2) == 2) {
            toBitField |= 2;
        }
        CountRecord.setInterval(countRecord, this.interval);
        CountRecord.setBitField(countRecord, toBitField);
        return countRecord;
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
