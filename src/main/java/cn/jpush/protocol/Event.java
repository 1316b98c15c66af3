/*
 * Represents a protobuf lite message with five optional fields: int64 timestamp (field 1), bytes
 * name (2), bytes payload (3), int32 code (4) and bytes extra (5). EventBuilder.buildPartial fills
 * the public fields and bits directly, and the constructors do nothing with the builder they
 * receive. Each field has a has-bit in bits. getSerializedSize caches its sum in memoizedSize, and
 * writeTo emits only fields whose bit is set, in field-number order.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Event extends GeneratedMessageLite {
    public Event(
            EventBuilder builder) {
        super((byte) 0);
    }
    public Event(EventBuilder builder, byte marker) {
        this(builder);
    }
    public Event() {}

    public static final Event DEFAULT_INSTANCE;
    static {
        // The default keeps bits at 0, so every has-method returns false and the getters return 0
        // or ByteString.EMPTY. EventBuilder.mergeEvent skips it by identity.
        DEFAULT_INSTANCE = new Event();
        DEFAULT_INSTANCE.timestamp_ = 0L;
        DEFAULT_INSTANCE.name_ = com.google.protobuf.jpush.ByteString.EMPTY;
        DEFAULT_INSTANCE.payload_ = com.google.protobuf.jpush.ByteString.EMPTY;
        DEFAULT_INSTANCE.code_ = 0;
        DEFAULT_INSTANCE.extra_ = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventBuilder newBuilder(Event prototype) {
        return EventBuilder.newBuilder().mergeEvent(prototype);
    }

    /**
     * Has-bits are 0x1 timestamp, 0x2 name, 0x4 payload, 0x8 code and 0x10 extra. A field counts
     * as present only through its bit, not through its value.
     */
    public int bits;

    public static int assignBits(Event message, int value) {
        message.bits = value;
        return value;
    }

    public long timestamp_;
    /**
     * The assign methods write a field without touching bits or memoizedSize. The caller must set
     * the matching bit through assignBits for the value to be serialized.
     */
    public static long assignTimestamp(Event message, long value) {
        message.timestamp_ = value;
        return value;
    }
    public final boolean hasTimestamp() {
        return ((bits & 0x00000001) == 0x00000001);
    }
    public final long getTimestamp() {
        return timestamp_;
    }

    public ByteString name_;
    public static ByteString assignName(Event message, ByteString value) {
        message.name_ = value;
        return value;
    }
    public final boolean hasName() {
        return ((bits & 0x00000002) == 0x00000002);
    }
    public final ByteString getName() {
        return name_;
    }

    public ByteString payload_;
    public static ByteString assignPayload(Event message, ByteString value) {
        message.payload_ = value;
        return value;
    }
    public final boolean hasPayload() {
        return ((bits & 0x00000004) == 0x00000004);
    }
    public final ByteString getPayload() {
        return payload_;
    }

    public int code_;
    public static int assignCode(Event message, int value) {
        message.code_ = value;
        return value;
    }
    public final boolean hasCode() {
        return ((bits & 0x00000008) == 0x00000008);
    }
    public final int getCode() {
        return code_;
    }

    public ByteString extra_;
    public static ByteString assignExtra(Event message, ByteString value) {
        message.extra_ = value;
        return value;
    }
    public final boolean hasExtra() {
        return ((bits & 0x00000010) == 0x00000010);
    }
    public final ByteString getExtra() {
        return extra_;
    }

    public byte initialized = -1;
    /**
     * Event has no required fields, so the first call caches 1 and every call returns true.
     */
    public final boolean checkInitialized() {
        byte isInitialized = initialized;
        if (isInitialized != -1) return isInitialized == 1;

        initialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // The returned size is discarded; the call only makes sure memoizedSize is filled before
        // writing.
        getSerializedSize();
        // A set field is written even when it holds 0 or ByteString.EMPTY, since only the bit
        // decides.
        if (((bits & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, timestamp_);
        }
        if (((bits & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, name_);
        }
        if (((bits & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, payload_);
        }
        if (((bits & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, code_);
        }
        if (((bits & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, extra_);
        }
    }

    /**
     * -1 is the not-computed marker, since 0 is a valid size for an Event with nothing set. The
     * cache is never reset, so assign methods must not follow the first getSerializedSize() call.
     */
    public int memoizedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each term is the tag plus the value. Timestamp 5 costs 1 tag byte plus 1 varint byte,
        // which is 2. A 3-byte name costs 1 tag plus 1 length plus 3, which is 5, giving 7 for
        // both. A negative timestamp takes 10 varint bytes.
        if (((bits & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeInt64Size(1, timestamp_);
        }
        if (((bits & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, name_);
        }
        if (((bits & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, payload_);
        }
        if (((bits & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, code_);
        }
        if (((bits & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeBytesSize(5, extra_);
        }
        memoizedSize = size;
        return size;
    }

    public static EventBuilder newBuilder() {
        return EventBuilder.newBuilder();
    }
}
