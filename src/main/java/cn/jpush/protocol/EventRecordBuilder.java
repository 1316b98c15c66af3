/*
 * Builds EventRecord messages from setters, from another EventRecord, or from wire bytes parsed in
 * mergeFromStream, which a and b both call. Each setter or parsed field sets its has-bit in
 * bitField. buildPartial copies all five values to a new message and passes along only the bits
 * that are set. c, d and clone duplicate the builder by building a partial message and merging its
 * present fields into a new builder, which leaves the source builder's fields as they are.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class EventRecordBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public int flags;
    /**
     * Unset byte fields start as ByteString.EMPTY, so a built message holds an empty string rather
     * than null.
     */
    public ByteString key = ByteString.EMPTY;
    public long timestamp;
    public int type;
    public ByteString value = ByteString.EMPTY;

    /**
     * Loops until readTag returns 0 at the end of input. Each tag is the field number shifted left
     * by 3 plus the wire type. Tags 10 and 18 are fields 1 and 2 as bytes, and 24, 32 and 40 are
     * fields 3, 4 and 5 as varints. Other tags are skipped, and a false from skipField stops the
     * loop. Repeated fields overwrite, so the last occurrence wins.
     */
    private EventRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                this.bitField |= 16;
                                this.timestamp = input.readInt64();
                            }
                        } else {
                            this.bitField |= 8;
                            this.flags = input.readInt32();
                        }
                    } else {
                        this.bitField |= 4;
                        this.type = input.readInt32();
                    }
                } else {
                    this.bitField |= 2;
                    this.value = input.readBytes();
                }
            } else {
                this.bitField |= 1;
                this.key = input.readBytes();
            }
        }
    }

    public static EventRecordBuilder create() {
        return new EventRecordBuilder();
    }

    /**
     * Only fields with their has-bits set survive the copy, since mergeFromMessage tests each
     * has-method before copying.
     */
    private EventRecordBuilder copyBuilder() {
        return new EventRecordBuilder().mergeFromMessage(buildPartial());
    }

    public final EventRecord build() {
        EventRecord buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    public final EventRecordBuilder setType(int type) {
        this.bitField |= 4;
        this.type = type;
        return this;
    }

    public final EventRecordBuilder setFlags(int flags) {
        this.bitField |= 8;
        this.flags = flags;
        return this;
    }

    /**
     * A null argument reaches throw null, which raises NullPointerException with no field or bit
     * changed.
     */
    public final EventRecordBuilder setKey(ByteString bytes) {
        if (bytes != null) {
            this.bitField |= 1;
            this.key = bytes;
            return this;
        }
        throw null;
    }

    public final EventRecordBuilder setValue(ByteString bytes) {
        if (bytes != null) {
            this.bitField |= 2;
            this.value = bytes;
            return this;
        }
        throw null;
    }

    public final EventRecordBuilder mergeFromMessage(EventRecord eventRecord) {
        // Identity check against the shared default instance. Merging it would change nothing
        // anyway, as it has no bits set.
        if (eventRecord == EventRecord.getDefaultInstance()) {
            return this;
        }
        if (eventRecord.hasKey()) {
            setKey(eventRecord.getKey());
        }
        if (eventRecord.hasValue()) {
            setValue(eventRecord.getValue());
        }
        if (eventRecord.hasType()) {
            setType(eventRecord.getType());
        }
        if (eventRecord.hasFlags()) {
            setFlags(eventRecord.getFlags());
        }
        // This builder has no timestamp setter, so the bit and value are written directly.
        if (eventRecord.hasTimestamp()) {
            long timestamp = eventRecord.getTimestamp();
            this.bitField |= 16;
            this.timestamp = timestamp;
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    public final EventRecord buildPartial() {
        EventRecord eventRecord = new EventRecord(this, (byte) 0);
        // Starts from zero and adds each bit the builder holds, so the message receives the same
        // subset of bits 1, 2, 4, 8 and 16.
        int bits = 0;
        if ((this.bitField & 1) == 1) {
            bits = 1;
        }
        EventRecord.setKey(eventRecord, this.key);
        if ((this.bitField & 2) == 2) {
            bits |= 2;
        }
        EventRecord.setValue(eventRecord, this.value);
        if ((this.bitField & 4) == 4) {
            bits |= 4;
        }
        EventRecord.setType(eventRecord, this.type);
        if ((this.bitField & 8) == 8) {
            bits |= 8;
        }
        EventRecord.setFlags(eventRecord, this.flags);
        if ((this.bitField & 16) == 16) {
            bits |= 16;
        }
        EventRecord.setTimestamp(eventRecord, this.timestamp);
        EventRecord.setBitField(eventRecord, bits);
        return eventRecord;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return mergeFromStream(input, registry);
    }

    @Override
    public final GeneratedMessageLite.Builder c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copyBuilder();
    }
}
