// Stand-in for the push SDK's missing protocol message DeviceInfo, written from its callers.
package cn.jpush.protocol.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * Four optional strings: brand, model, region and version (fields 1 to 4). Packet type 13.
 */
public final class DeviceInfo extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public ByteString brand;
    public ByteString model;
    public ByteString region;
    public ByteString version;

    public DeviceInfo(DeviceInfoBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.brand = ByteString.EMPTY;
        DEFAULT_INSTANCE.model = ByteString.EMPTY;
        DEFAULT_INSTANCE.region = ByteString.EMPTY;
        DEFAULT_INSTANCE.version = ByteString.EMPTY;
    }

    public DeviceInfo(DeviceInfoBuilder builder, byte unused) {
        this(builder);
    }

    public DeviceInfo() {
    }

    public static DeviceInfoBuilder newBuilder() {
        return DeviceInfoBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.brand);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.model);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.region);
        }
        if ((this.bitField & 8) == 8) {
            output.writeBytes(4, this.version);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, this.brand);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.model);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.region);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.version);
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasBrand() {
        return (this.bitField & 1) == 1;
    }

    public final ByteString getBrand() {
        return this.brand;
    }

    public final boolean hasModel() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getModel() {
        return this.model;
    }

    public final boolean hasRegion() {
        return (this.bitField & 4) == 4;
    }

    public final ByteString getRegion() {
        return this.region;
    }

    public final boolean hasVersion() {
        return (this.bitField & 8) == 8;
    }

    public final ByteString getVersion() {
        return this.version;
    }

    /**
     * No field is required, so this always returns true and caches 1.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
