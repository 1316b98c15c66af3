/*
 * Holds a protobuf-lite message with six optional fields, numbered 1 to 6 on the wire: an int32
 * error code, an int32 retry count, an int64 timestamp, a byte payload, a nested IdList and an
 * int32 level. ConfigRecordBuilder fills a record through the static setters, which write the
 * values and the presence mask separately. The bits in bitField decide which fields writeTo emits
 * and getSerializedSize counts. The size is cached after its first computation, so a record's
 * fields must be final before it is sized or written.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

public final class ConfigRecord extends com.google.protobuf.jpush.GeneratedMessageLite {
    /**
     * Shared empty record. The static block gives it empty payload bytes and a default extra, so
     * its getters return empty values rather than null.
     */
    public static final ConfigRecord DEFAULT_INSTANCE = new ConfigRecord();
    /**
     * Presence mask: bit 1 error code, 2 retry count, 4 timestamp, 8 payload, 16 extra, 32 level.
     * A field counts as set only when its bit is on, whatever its value.
     */
    public int bitField;
    public int errorCode;
    /**
     * Cached result of isInitialized: -1 means not yet checked, 1 means initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached wire size; -1 means it has not been computed yet.
     */
    public int memoizedSize = -1;
    public IdList extra;
    public int retryCount;
    public int level;
    public ByteString payload;
    public long timestamp;

    /**
     * Ignores the builder, so every field stays at its Java default, with payload and extra null,
     * until ConfigRecordBuilder.buildPartial assigns each one through the static setters.
     */
    public ConfigRecord(ConfigRecordBuilder builder) {
        super((byte) 0);
    }

    static {
        // Runs after DEFAULT_INSTANCE has been created, because static initializers execute in
        // textual order.
        DEFAULT_INSTANCE.errorCode = 0;
        DEFAULT_INSTANCE.retryCount = 0;
        DEFAULT_INSTANCE.timestamp = 0;
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
        DEFAULT_INSTANCE.extra = IdList.getDefaultInstance();
        DEFAULT_INSTANCE.level = 0;
    }

    public ConfigRecord(ConfigRecordBuilder builder, byte unused) {
        this(builder);
    }

    public ConfigRecord() {
    }

    public static ConfigRecordBuilder newBuilder() {
        return ConfigRecordBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSize before any bytes are written; the returned value itself is not used
        // here.
        getSerializedSize();
        // Fields go out in ascending field number, each only if its presence bit is set, so an
        // unset field costs no bytes.
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.errorCode);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.retryCount);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.timestamp);
        }
        if ((this.bitField & 8) == 8) {
            // Written as a length-delimited field: the tag, the byte length, then the bytes.
            output.writeBytes(4, this.payload);
        }
        if ((this.bitField & 16) == 16) {
            output.writeMessage(5, this.extra);
        }
        if ((this.bitField & 32) == 32) {
            output.writeInt32(6, this.level);
        }
    }

    public final boolean hasErrorCode() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached total once one exists, so fields must not change after the first
        // call.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // Example: with only errorCode = 5 set, one tag byte plus one varint byte gives size
            // 2. A negative int32 is sign-extended to a 10-byte varint, which gives 11.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.errorCode);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.retryCount);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.timestamp);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.payload);
        }
        if ((this.bitField & 16) == 16) {
            // Counts the tag, the length prefix and the nested IdList's own serialized size.
            size += CodedOutputStream.computeMessageSize(5, this.extra);
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(6, this.level);
        }
        this.memoizedSize = size;
        return size;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final boolean hasRetryCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 4) == 4;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasPayload() {
        return (this.bitField & 8) == 8;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasExtra() {
        return (this.bitField & 16) == 16;
    }

    public final IdList getExtra() {
        return this.extra;
    }

    public final boolean hasLevel() {
        return (this.bitField & 32) == 32;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean isInitialized() {
        // The first call stores 1 and returns true, because this message checks no required
        // fields; later calls answer from the stored byte.
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1 ? true : false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    public static ConfigRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts a fresh builder and copies the record's set fields into it, leaving the record itself
     * unchanged.
     */
    public static ConfigRecordBuilder toBuilder(ConfigRecord configRecord) {
        return ConfigRecordBuilder.create().mergeFrom(configRecord);
    }

    /**
     * Each static setter writes one field without touching bitField and returns the value it
     * stored. buildPartial calls them, then sets the whole mask once through setBitField.
     */
    public static IdList setExtra(ConfigRecord configRecord, IdList idList) {
        configRecord.extra = idList;
        return idList;
    }

    public static ByteString setPayload(ConfigRecord configRecord, ByteString value) {
        configRecord.payload = value;
        return value;
    }

    public static int setRetryCount(ConfigRecord configRecord, int i) {
        configRecord.retryCount = i;
        return i;
    }

    public static int setLevel(ConfigRecord configRecord, int i) {
        configRecord.level = i;
        return i;
    }

    public static int setBitField(ConfigRecord configRecord, int i) {
        configRecord.bitField = i;
        return i;
    }

    public static int setErrorCode(ConfigRecord configRecord, int i) {
        configRecord.errorCode = i;
        return i;
    }

    public static long setTimestamp(ConfigRecord configRecord, long j) {
        configRecord.timestamp = j;
        return j;
    }
}
