/*
 * Builds a TraceInfo from protocol buffer input, from another TraceInfo, or from setter calls.
 * bitField tracks which of startTime (1), endpoint (2) and duration (4) have been assigned, and
 * buildPartial copies all values while giving the TraceInfo only those bits. When an endpoint is
 * already held, a new one is merged field by field through TagBuilder rather than replacing it,
 * both in readFrom and in mergeFrom. build runs buildPartial and then applies the isInitialized
 * check.
 */
package cn.jpush.protocol;

import com.google.protobuf.jpush.AbstractMessageLite;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.MessageLite;
import com.google.protobuf.jpush.UninitializedMessageException;

public final class TraceInfoBuilder extends GeneratedMessageLite.Builder {
    public int bitField;
    public long startTime;
    public long duration;
    /**
     * Starts as the shared default Tag; mergeFrom tests for that reference to decide whether to
     * merge or replace.
     */
    public Tag endpoint;

    public TraceInfoBuilder() {
        this.endpoint = Tag.getDefaultInstance();
    }

    // Reads fields until end of input or until a field cannot be skipped.
    private TraceInfoBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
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
                case 18:
                    // Loading the existing endpoint into the sub-builder first lets a repeated
                    // field 2 add to it instead of discarding it; setEndpoint then sets bit 2.
                    TagBuilder subBuilder = Tag.newBuilder();
                    if ((this.bitField & 2) == 2) {
                        subBuilder.mergeFrom(this.endpoint);
                    }
                    // readMessage reads the length prefix and parses exactly that many bytes into
                    // subBuilder.
                    input.readMessage(subBuilder, registry);
                    setEndpoint(subBuilder.buildPartial());
                    break;
                case 24:
                    this.bitField |= 4;
                    this.duration = input.readInt64();
            }
        }
    }

    public static TraceInfoBuilder create() {
        return new TraceInfoBuilder();
    }

    private TraceInfoBuilder copy() {
        // The copy has its own builder state but holds the same endpoint Tag reference.
        return new TraceInfoBuilder().mergeFrom(buildPartial());
    }

    public final TraceInfo build() {
        TraceInfo result = buildPartial();
        // With the TraceInfo.isInitialized shown here, which caches and returns true, build gives
        // the same result as buildPartial.
        if (!result.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    public final TraceInfoBuilder setStartTime(long value) {
        this.bitField |= 1;
        this.startTime = value;
        return this;
    }

    public final TraceInfoBuilder mergeFrom(TraceInfo other) {
        if (other == TraceInfo.getDefaultInstance()) {
            return this;
        }
        if (other.hasStartTime()) {
            setStartTime(other.getStartTime());
        }
        if (other.hasEndpoint()) {
            Tag tag = other.getEndpoint();
            // The incoming Tag is stored by reference unless this builder already holds a
            // non-default endpoint. Example: an existing label=p merged with an incoming name=q
            // gives a Tag with name=q and label=p.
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

    public final TraceInfoBuilder setEndpoint(Tag value) {
        // throw null raises NullPointerException; bit 2 is set only after the null check passes.
        if (value == null) {
            throw null;
        }
        this.endpoint = value;
        this.bitField |= 2;
        return this;
    }

    @Override
    public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite registry) {
        return readFrom(input, registry);
    }

    public final TraceInfo buildPartial() {
        TraceInfo result = new TraceInfo(this, (byte) 0);
        // i collects the has-bits; for example, bitField 1 gives i = 1, while the default Tag and
        // a duration of 0 are still copied.
        int i = 0;
        int j = this.bitField;
        if ((j & 1) == 1) {
            i = 0 | 1;
        }
        TraceInfo.setStartTime(result, this.startTime);
        if ((j & 2) == 2) {
            i |= 2;
        }
        TraceInfo.setEndpoint(result, this.endpoint);
        if ((j & 4) == 4) {
            i |= 4;
        }
        TraceInfo.setDuration(result, this.duration);
        TraceInfo.setBitField(result, i);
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
