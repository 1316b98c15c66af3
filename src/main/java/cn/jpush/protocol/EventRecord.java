/*
 * Holds a message of five optional protobuf fields: byte strings key and value as fields 1 and 2,
 * 32-bit type and flags as fields 3 and 4, and a 64-bit timestamp as field 5. Bits 1, 2, 4, 8 and
 * 16 of bitField mark which fields are present, and getSerializedSize and writeTo handle only
 * those, in field-number order. EventRecordBuilder.buildPartial fills a new instance through the
 * static setters, because the constructors copy nothing from the builder. The size is computed
 * once and cached, so the fields must stay fixed after the first size or write call.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class EventRecord extends GeneratedMessageLite {
    public static final EventRecord defaultInstance;
    /**
     * Present bits: 1 key, 2 value, 4 type, 8 flags, 16 timestamp. The getters ignore these bits
     * and return whatever value is stored.
     */
    public int bitField;
    public int flags;
    public ByteString key;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public long timestamp;
    public int type;
    public ByteString value;

    static {
        // In the default instance every field is ByteString.EMPTY or 0, with no has-bits set. Builders
        // compare against it by identity to skip merging.
        EventRecord eventRecord = new EventRecord();
        defaultInstance = eventRecord;
        ByteString empty = ByteString.EMPTY;
        eventRecord.key = empty;
        eventRecord.value = empty;
        eventRecord.type = 0;
        eventRecord.flags = 0;
        eventRecord.timestamp = 0;
    }

    public EventRecord() {
    }

    public EventRecord(EventRecordBuilder eventRecordBuilder) {
        super((byte) 0);
    }

    public EventRecord(EventRecordBuilder eventRecordBuilder, byte unused) {
        this(eventRecordBuilder);
    }

    /**
     * Like every static setter here, this writes the field and returns the value but leaves
     * bitField alone. The caller sets the bits with setBitField.
     */
    public static int setType(EventRecord message, int type) {
        message.type = type;
        return type;
    }

    public static long setTimestamp(EventRecord message, long timestamp) {
        message.timestamp = timestamp;
        return timestamp;
    }

    public static EventRecord getDefaultInstance() {
        return defaultInstance;
    }

    public static EventRecordBuilder toBuilder(EventRecord eventRecord) {
        return EventRecordBuilder.create().mergeFromMessage(eventRecord);
    }

    public static ByteString setKey(EventRecord message, ByteString key) {
        message.key = key;
        return key;
    }

    public static int setFlags(EventRecord message, int flags) {
        message.flags = flags;
        return flags;
    }

    public static ByteString setValue(EventRecord message, ByteString value) {
        message.value = value;
        return value;
    }

    public static int setBitField(EventRecord message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    public static EventRecordBuilder newBuilder() {
        return EventRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect of caching the size; the returned value is discarded.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.key);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.type);
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.flags);
        }
        if ((this.bitField & 16) == 16) {
            output.writeInt64(5, this.timestamp);
        }
    }

    public final boolean hasKey() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.key);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            // computeInt32Size sign-extends a negative int to 64 bits. So type -1 costs 1 tag byte
            // plus 10 varint bytes, while type 3 costs 2 bytes.
            size += CodedOutputStream.computeInt32Size(3, this.type);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, this.flags);
        }
        if ((this.bitField & 16) == 16) {
            // Example: a 3-byte key gives 1 + 1 + 3 = 5, and timestamp 300 adds 1 + 2 = 3. With
            // only those two present, the total is 8.
            size += CodedOutputStream.computeInt64Size(5, this.timestamp);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final ByteString getKey() {
        return this.key;
    }

    public final boolean hasValue() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getValue() {
        return this.value;
    }

    public final boolean hasType() {
        return (this.bitField & 4) == 4;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean hasFlags() {
        return (this.bitField & 8) == 8;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 16) == 16;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * There are no required fields to check, so the first call stores 1 and every later call
     * returns the cached answer.
     */
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state != -1) {
            return state == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
}
