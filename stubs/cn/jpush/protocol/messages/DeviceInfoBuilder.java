// Stand-in for the push SDK's missing protocol message DeviceInfo, written from its callers.
package cn.jpush.protocol.messages;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for DeviceInfo. Setting a field also sets its presence bit.
 */
public final class DeviceInfoBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public ByteString brand = ByteString.EMPTY;
    public ByteString model = ByteString.EMPTY;
    public ByteString region = ByteString.EMPTY;
    public ByteString version = ByteString.EMPTY;

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private DeviceInfoBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.bitField |= 1;
                this.brand = input.readBytes();
            } else if (tag == 18) {
                this.bitField |= 2;
                this.model = input.readBytes();
            } else if (tag == 26) {
                this.bitField |= 4;
                this.region = input.readBytes();
            } else if (tag == 34) {
                this.bitField |= 8;
                this.version = input.readBytes();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static DeviceInfoBuilder create() {
        return new DeviceInfoBuilder();
    }

    private DeviceInfoBuilder copyBuilder() {
        return new DeviceInfoBuilder().mergeFrom(buildPartial());
    }

    public final DeviceInfoBuilder mergeFrom(DeviceInfo other) {
        if (other == DeviceInfo.getDefaultInstance()) {
            return this;
        }
        if (other.hasBrand()) {
            setBrand(other.getBrand());
        }
        if (other.hasModel()) {
            setModel(other.getModel());
        }
        if (other.hasRegion()) {
            setRegion(other.getRegion());
        }
        if (other.hasVersion()) {
            setVersion(other.getVersion());
        }
        return this;
    }

    public final DeviceInfoBuilder setBrand(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 1;
        this.brand = value;
        return this;
    }

    public final DeviceInfoBuilder setModel(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2;
        this.model = value;
        return this;
    }

    public final DeviceInfoBuilder setRegion(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 4;
        this.region = value;
        return this;
    }

    public final DeviceInfoBuilder setVersion(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 8;
        this.version = value;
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

    public final DeviceInfo build() {
        DeviceInfo result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final DeviceInfo buildPartial() {
        DeviceInfo result = new DeviceInfo(this, (byte) 0);
        result.brand = this.brand;
        result.model = this.model;
        result.region = this.region;
        result.version = this.version;
        result.bitField = this.bitField;
        return result;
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
