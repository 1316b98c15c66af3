/*
 * Collects the fields of a SpanInfo from protocol buffer input, from another SpanInfo, or from
 * setter calls, and then creates the SpanInfo. bitField marks which of startTime (1), endpoint (2)
 * and duration (4) were assigned, and buildPartial copies all three values but gives the SpanInfo
 * only those bits. An endpoint that is already present is merged rather than replaced, both while
 * parsing and in mergeFrom, with TagBuilder doing the field-by-field merge. build runs
 * buildPartial and then adds the isInitialized check.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class SpanInfoBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public long startTime;
    public long duration;
    /**
     * Starts as the shared default Tag; mergeFrom checks for that reference to choose between
     * replacing the endpoint and merging into it.
     */
    public Tag endpoint;

    public SpanInfoBuilder() {
        this.endpoint = Tag.getDefaultInstance();
    }

    // Reads fields until end of input or until a field cannot be skipped.
    private SpanInfoBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    continue;
                case 0:
                    return this;
                // Tags 8 and 24 are fields 1 and 3 as varints; 18 is field 2 (2<<3|2) as a
                // length-delimited message.
                case 8:
                    this.bitField |= 1;
                    this.startTime = input.readInt64();
                    break;
                // An endpoint that was already read is loaded into the sub-builder first, so the
                // fields read now overlay it instead of discarding it; setEndpoint then sets bit
                // 2.
                case 18:
                    TagBuilder subBuilder = Tag.newBuilder();
                    if ((this.bitField & 2) == 2) {
                        subBuilder.mergeFrom(this.endpoint);
                    }
                    // readMessage reads the length prefix and parses that many bytes into
                    // subBuilder, passing the registry down.
                    input.readMessage(subBuilder, registry);
                    setEndpoint(subBuilder.buildPartial());
                    break;
                case 24:
                    this.bitField |= 4;
                    this.duration = input.readInt64();
            }
        }
    }

    public static SpanInfoBuilder create() {
        return new SpanInfoBuilder();
    }

    private SpanInfoBuilder copy() {
        // The copy has its own builder state but holds the same endpoint Tag reference.
        return new SpanInfoBuilder().mergeFrom(buildPartial());
    }

    public final SpanInfo build() {
        SpanInfo result = buildPartial();
        // With the SpanInfo.isInitialized shown here, which caches and returns true, build gives
        // the same result as buildPartial.
        if (!result.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final SpanInfoBuilder setStartTime(long value) {
        this.bitField |= 1;
        this.startTime = value;
        return this;
    }

    public final SpanInfoBuilder setEndpoint(Tag value) {
        // throw null raises NullPointerException; bit 2 is set only after the null check passes.
        if (value == null) {
            throw null;
        }
        this.endpoint = value;
        this.bitField |= 2;
        return this;
    }

    public final SpanInfoBuilder mergeFrom(SpanInfo other) {
        if (other == SpanInfo.getDefaultInstance()) {
            return this;
        }
        if (other.hasStartTime()) {
            setStartTime(other.getStartTime());
        }
        if (other.hasEndpoint()) {
            Tag tag = other.getEndpoint();
            // The two Tags are merged only when this builder holds a non-default endpoint;
            // otherwise the incoming Tag is stored by reference. Example: an existing name=a
            // merged with an incoming Tag having only value=b gives a Tag holding both name and
            // value.
            this.endpoint = (this.bitField & 2) == 2 && this.endpoint != Tag.getDefaultInstance()
                    ? Tag.newBuilder(this.endpoint).mergeFrom(tag).buildPartial()
                    : tag;
            this.bitField |= 2;
        }
        if (other.hasDuration()) {
            long value = other.getDuration();
            this.bitField |= 4;
            this.duration = value;
        }
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    public final SpanInfo buildPartial() {
        SpanInfo result = new SpanInfo(this, (byte) 0);
        // i collects the has-bits; for example, bitField 6 gives i = 6, while startTime is still
        // copied with its default of 0.
        int i = 0;
        int j = this.bitField;
        if ((j & 1) == 1) {
            i = 0 | 1;
        }
        SpanInfo.setStartTime(result, this.startTime);
        if ((j & 2) == 2) {
            i |= 2;
        }
        SpanInfo.setEndpoint(result, this.endpoint);
        if ((j & 4) == 4) {
            i |= 4;
        }
        SpanInfo.setDuration(result, this.duration);
        SpanInfo.setBitField(result, i);
        return result;
    }

    @Override
    public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    @Override
    public final GeneratedMessageLite.Builder c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final AbstractMessageLite.Builder d() {
        return copy();
    }
}
