// Stand-in for the push SDK's missing builder of WindowRecord, written from its callers in the
// shape of RangeRecordBuilder (the two records share one wire layout).
package cn.jpush.protocol;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for WindowRecord, with the same bit layout as the record. Each stored field also gets its
 * presence bit.
 */
public final class WindowRecordBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public long endTime;
    public long startTime;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private WindowRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            // 8 and 16 are fields 1 and 2 as varints (field << 3 | 0), both stored in longs.
            int tag = input.readTag();
            // Zero cannot be a field key, since field numbers start at 1.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.bitField |= 1;
                this.startTime = input.readInt64();
            } else if (tag == 16) {
                this.bitField |= 2;
                this.endTime = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static WindowRecordBuilder create() {
        return new WindowRecordBuilder();
    }

    private WindowRecordBuilder copyBuilder() {
        // Copies through a built record, so a value whose presence bit is unset is reset to 0 in
        // the copy.
        return new WindowRecordBuilder().mergeFrom(buildPartial());
    }

    public final WindowRecordBuilder mergeFrom(WindowRecord rangeRecord) {
        // The shared default has no presence bits, so the identity check skips a merge that would
        // change nothing.
        if (rangeRecord == WindowRecord.getDefaultInstance()) {
            return this;
        }
        // startTime goes through its setter and endTime is assigned inline. Both paths set the bit
        // and the value the same way.
        if (rangeRecord.hasStartTime()) {
            setStartTime(rangeRecord.getStartTime());
        }
        if (rangeRecord.hasEndTime()) {
            long endTime = rangeRecord.getEndTime();
            this.bitField |= 2;
            this.endTime = endTime;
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

    public final WindowRecordBuilder setStartTime(long value) {
        this.bitField |= 1;
        this.startTime = value;
        return this;
    }

    public final WindowRecord build() {
        WindowRecord buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final WindowRecord buildPartial() {
        // Both values are copied regardless of presence. toBitField alone marks which ones are
        // present, e.g. builder bitField 1 yields startTime only.
        int toBitField = 0;
        WindowRecord rangeRecord = new WindowRecord(this, (byte) 0);
        int fromBitField = this.bitField;
        if ((fromBitField & 1) == 1) {
            toBitField = 1;
        }
        WindowRecord.setStartTime(rangeRecord, this.startTime);
        if ((fromBitField & 2) == 2) {
            toBitField |= 2;
        }
        WindowRecord.setEndTime(rangeRecord, this.endTime);
        WindowRecord.setBitField(rangeRecord, toBitField);
        return rangeRecord;
    }

    @Override
    public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    @Override
    public final com.google.protobuf.jpush.MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }
}
