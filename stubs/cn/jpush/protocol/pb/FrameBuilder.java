// Stand-in for the push SDK's missing builder of Frame, written from its callers.
package cn.jpush.protocol.pb;

import cn.jpush.protocol.ConfigRecord;
import cn.jpush.protocol.ConfigRecordBuilder;
import cn.jpush.protocol.Frame;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

/**
 * Builder for Frame: head (field 1, bit 1) and body (field 2, bit 2).
 */
public final class FrameBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public ConfigRecord head = ConfigRecord.getDefaultInstance();
    public Body body = Body.getDefaultInstance();

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private FrameBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A repeated head (tag 10) or body (tag 18) replaces the earlier value here, whereas
            // protobuf-generated builders merge a repeated message field into the value already
            // held.
            if (tag == 10) {
                ConfigRecordBuilder sub = ConfigRecord.newBuilder();
                input.readMessage(sub, registry);
                setHead(sub.buildPartial());
            } else if (tag == 18) {
                BodyBuilder sub = Body.newBuilder();
                input.readMessage(sub, registry);
                setBody(sub.buildPartial());
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static FrameBuilder create() {
        return new FrameBuilder();
    }

    /**
     * The parsed frame; one that is not initialized is refused as invalid bytes.
     */
    public static Frame buildParsed(FrameBuilder builder) throws InvalidProtocolBufferException {
        Frame result = builder.buildPartial();
        if (!result.isInitialized()) {
            throw new InvalidProtocolBufferException("Message was missing required fields.");
        }
        return result;
    }

    private FrameBuilder copyBuilder() {
        return new FrameBuilder().mergeFrom(buildPartial());
    }

    public final FrameBuilder mergeFrom(Frame other) {
        if (other == Frame.getDefaultInstance()) {
            return this;
        }
        // Head and body from other replace the values held here, whereas protobuf-generated
        // builders merge each one into the value already set.
        if (other.hasHead()) {
            setHead(other.getHead());
        }
        if (other.hasBody()) {
            setBody(other.getBody());
        }
        return this;
    }

    public final FrameBuilder setHead(ConfigRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 1;
        this.head = value;
        return this;
    }

    public final FrameBuilder setBody(Body value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2;
        this.body = value;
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

    public final Frame build() {
        Frame result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    public final Frame buildPartial() {
        Frame result = new Frame(this, (byte) 0);
        Frame.setHead(result, this.head);
        Frame.setBody(result, this.body);
        Frame.setFlags(result, this.bitField);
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
