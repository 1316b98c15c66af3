// Stand-in for the push SDK's missing protocol message AttributeList (packet type 14), written
// from its callers. Its attributes are EventRecords (key, value, type, flags).
package cn.jpush.protocol.messages;

import cn.jpush.protocol.EventRecord;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Repeated message field 1, attributes. An empty list writes nothing.
 */
public final class AttributeList extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final AttributeList DEFAULT_INSTANCE = new AttributeList();
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public List<EventRecord> attributes = Collections.emptyList();

    public AttributeList(AttributeListBuilder builder) {
        super((byte) 0);
    }

    public AttributeList(AttributeListBuilder builder, byte unused) {
        this(builder);
    }

    public AttributeList() {
    }

    public static AttributeListBuilder newBuilder() {
        return AttributeListBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        for (int i = 0; i < this.attributes.size(); i++) {
            output.writeMessage(1, this.attributes.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int k = 0; k < this.attributes.size(); k++) {
            size += CodedOutputStream.computeMessageSize(1, this.attributes.get(k));
        }
        this.memoizedSize = size;
        return size;
    }

    public final List<EventRecord> getAttributes() {
        return this.attributes;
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

    public static AttributeList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
