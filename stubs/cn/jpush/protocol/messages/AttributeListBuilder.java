// Stand-in for the push SDK's missing builder of AttributeList, written from its callers.
package cn.jpush.protocol.messages;

import cn.jpush.protocol.EventRecord;
import cn.jpush.protocol.EventRecordBuilder;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for AttributeList. attributes is this builder's own list until buildPartial hands it on.
 */
public final class AttributeListBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public List<EventRecord> attributes = new ArrayList<>();

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private AttributeListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                EventRecordBuilder sub = EventRecord.newBuilder();
                input.readMessage(sub, registry);
                addAttribute(sub.buildPartial());
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static AttributeListBuilder create() {
        return new AttributeListBuilder();
    }

    private AttributeListBuilder copyBuilder() {
        return new AttributeListBuilder().mergeFrom(buildPartial());
    }

    public final AttributeListBuilder mergeFrom(AttributeList other) {
        for (EventRecord attribute : other.getAttributes()) {
            addAttribute(attribute);
        }
        return this;
    }

    public final AttributeListBuilder addAttribute(EventRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.attributes.add(value);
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

    public final AttributeList build() {
        AttributeList result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // The built list is unmodifiable; the builder goes on with a copy.
    public final AttributeList buildPartial() {
        AttributeList result = new AttributeList(this, (byte) 0);
        result.attributes = Collections.unmodifiableList(this.attributes);
        this.attributes = new ArrayList<>(this.attributes);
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
