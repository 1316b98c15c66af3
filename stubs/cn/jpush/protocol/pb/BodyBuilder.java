// Stand-in for the push SDK's missing protocol message Body, written from its callers.
package cn.jpush.protocol.pb;

import cn.jpush.protocol.Ack;
import cn.jpush.protocol.AckBuilder;
import cn.jpush.protocol.AliasTagRecord;
import cn.jpush.protocol.AliasTagRecordBuilder;
import cn.jpush.protocol.CountRecord;
import cn.jpush.protocol.CountRecordBuilder;
import cn.jpush.protocol.DataPacket;
import cn.jpush.protocol.DataPacketBuilder;
import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.EnvelopeBuilder;
import cn.jpush.protocol.Event;
import cn.jpush.protocol.EventBuilder;
import cn.jpush.protocol.EventRecord;
import cn.jpush.protocol.EventRecordBuilder;
import cn.jpush.protocol.Heartbeat;
import cn.jpush.protocol.HeartbeatBuilder;
import cn.jpush.protocol.LinkRecord;
import cn.jpush.protocol.LinkRecordBuilder;
import cn.jpush.protocol.LongList;
import cn.jpush.protocol.LongListBuilder;
import cn.jpush.protocol.Metrics;
import cn.jpush.protocol.MetricsBuilder;
import cn.jpush.protocol.PackedLongs;
import cn.jpush.protocol.PackedLongsBuilder;
import cn.jpush.protocol.Ping;
import cn.jpush.protocol.PingBuilder;
import cn.jpush.protocol.RangeRecord;
import cn.jpush.protocol.RangeRecordBuilder;
import cn.jpush.protocol.SampleBatch;
import cn.jpush.protocol.SampleBatchBuilder;
import cn.jpush.protocol.SpanInfo;
import cn.jpush.protocol.SpanInfoBuilder;
import cn.jpush.protocol.Timestamp;
import cn.jpush.protocol.TimestampBuilder;
import cn.jpush.protocol.TraceInfo;
import cn.jpush.protocol.TraceInfoBuilder;
import cn.jpush.protocol.WindowRecord;
import cn.jpush.protocol.WindowRecordBuilder;
import cn.jpush.protocol.messages.AttributeList;
import cn.jpush.protocol.messages.AttributeListBuilder;
import cn.jpush.protocol.messages.DeviceInfo;
import cn.jpush.protocol.messages.DeviceInfoBuilder;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;

/**
 * Builder for Body. Setting a field also sets its presence bit.
 */
public final class BodyBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {
    public int bitField;
    public Envelope envelope = Envelope.getDefaultInstance();
    public Ack ack = Ack.getDefaultInstance();
    public SpanInfo spanInfo = SpanInfo.getDefaultInstance();
    public TraceInfo traceInfo = TraceInfo.getDefaultInstance();
    public Event event = Event.getDefaultInstance();
    public Timestamp timestamp = Timestamp.getDefaultInstance();
    public DataPacket dataPacket = DataPacket.getDefaultInstance();
    public EventRecord eventRecord = EventRecord.getDefaultInstance();
    public Heartbeat heartbeat = Heartbeat.getDefaultInstance();
    public SampleBatch sampleBatch = SampleBatch.getDefaultInstance();
    public Metrics metrics = Metrics.getDefaultInstance();
    public AliasTagRecord aliasTagRecord = AliasTagRecord.getDefaultInstance();
    public DeviceInfo statRecord = DeviceInfo.getDefaultInstance();
    public AttributeList syncRecord = AttributeList.getDefaultInstance();
    public AuthRecord authRecord = AuthRecord.getDefaultInstance();
    public Ping ping = Ping.getDefaultInstance();
    public LinkRecord meta = LinkRecord.getDefaultInstance();
    public LongList longList = LongList.getDefaultInstance();
    public PackedLongs packedLongs = PackedLongs.getDefaultInstance();
    public Ping pingRecord = Ping.getDefaultInstance();
    public WindowRecord windowRecord = WindowRecord.getDefaultInstance();
    public StatusRecord statusRecord = StatusRecord.getDefaultInstance();
    public RangeRecord rangeRecord = RangeRecord.getDefaultInstance();
    public QueryRecord queryRecord = QueryRecord.getDefaultInstance();
    public CountRecord countRecord = CountRecord.getDefaultInstance();
    public EmptyRecord emptyRecord = EmptyRecord.getDefaultInstance();

    // Reads tagged fields until the end tag or a field that cannot be skipped.
    private BodyBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // When a tag for a field that is already set shows up again, this stub replaces the
            // held message with the newly read one. Protobuf instead merges a repeated embedded
            // message field into the value it already holds.
            if (tag == 10) {
                EnvelopeBuilder sub = Envelope.newBuilder();
                input.readMessage(sub, registry);
                setEnvelope(sub.buildPartial());
            } else if (tag == 18) {
                AckBuilder sub = Ack.newBuilder();
                input.readMessage(sub, registry);
                setAck(sub.buildPartial());
            } else if (tag == 26) {
                SpanInfoBuilder sub = SpanInfo.newBuilder();
                input.readMessage(sub, registry);
                setSpanInfo(sub.buildPartial());
            } else if (tag == 34) {
                TraceInfoBuilder sub = TraceInfo.newBuilder();
                input.readMessage(sub, registry);
                setTraceInfo(sub.buildPartial());
            } else if (tag == 42) {
                EventBuilder sub = Event.newBuilder();
                input.readMessage(sub, registry);
                setEvent(sub.buildPartial());
            } else if (tag == 50) {
                TimestampBuilder sub = Timestamp.newBuilder();
                input.readMessage(sub, registry);
                setTimestamp(sub.buildPartial());
            } else if (tag == 58) {
                DataPacketBuilder sub = DataPacket.newBuilder();
                input.readMessage(sub, registry);
                setDataPacket(sub.buildPartial());
            } else if (tag == 66) {
                EventRecordBuilder sub = EventRecord.newBuilder();
                input.readMessage(sub, registry);
                setEventRecord(sub.buildPartial());
            } else if (tag == 74) {
                HeartbeatBuilder sub = Heartbeat.newBuilder();
                input.readMessage(sub, registry);
                setHeartbeat(sub.buildPartial());
            } else if (tag == 82) {
                SampleBatchBuilder sub = SampleBatch.newBuilder();
                input.readMessage(sub, registry);
                setSampleBatch(sub.buildPartial());
            } else if (tag == 90) {
                MetricsBuilder sub = Metrics.newBuilder();
                input.readMessage(sub, registry);
                setMetrics(sub.buildPartial());
            } else if (tag == 98) {
                AliasTagRecordBuilder sub = AliasTagRecord.newBuilder();
                input.readMessage(sub, registry);
                setAliasTagRecord(sub.buildPartial());
            } else if (tag == 106) {
                DeviceInfoBuilder sub = DeviceInfo.newBuilder();
                input.readMessage(sub, registry);
                setStatRecord(sub.buildPartial());
            } else if (tag == 114) {
                AttributeListBuilder sub = AttributeList.newBuilder();
                input.readMessage(sub, registry);
                setSyncRecord(sub.buildPartial());
            } else if (tag == 122) {
                AuthRecordBuilder sub = AuthRecord.newBuilder();
                input.readMessage(sub, registry);
                setAuthRecord(sub.buildPartial());
            } else if (tag == 130) {
                PingBuilder sub = Ping.newBuilder();
                input.readMessage(sub, registry);
                setPing(sub.buildPartial());
            } else if (tag == 138) {
                LinkRecordBuilder sub = LinkRecord.newBuilder();
                input.readMessage(sub, registry);
                setMeta(sub.build());
            } else if (tag == 146) {
                LongListBuilder sub = LongList.newBuilder();
                input.readMessage(sub, registry);
                setLongList(sub.buildPartial());
            } else if (tag == 154) {
                PackedLongsBuilder sub = PackedLongs.newBuilder();
                input.readMessage(sub, registry);
                setPackedLongs(sub.buildPartial());
            } else if (tag == 186) {
                PingBuilder sub = Ping.newBuilder();
                input.readMessage(sub, registry);
                setPingRecord(sub.buildPartial());
            } else if (tag == 250) {
                WindowRecordBuilder sub = WindowRecord.newBuilder();
                input.readMessage(sub, registry);
                setWindowRecord(sub.buildPartial());
            } else if (tag == 258) {
                StatusRecordBuilder sub = StatusRecord.newBuilder();
                input.readMessage(sub, registry);
                setStatusRecord(sub.buildPartial());
            } else if (tag == 266) {
                RangeRecordBuilder sub = RangeRecord.newBuilder();
                input.readMessage(sub, registry);
                setRangeRecord(sub.buildPartial());
            } else if (tag == 274) {
                QueryRecordBuilder sub = QueryRecord.newBuilder();
                input.readMessage(sub, registry);
                setQueryRecord(sub.buildPartial());
            } else if (tag == 282) {
                CountRecordBuilder sub = CountRecord.newBuilder();
                input.readMessage(sub, registry);
                setCountRecord(sub.buildPartial());
            } else if (tag == 290) {
                EmptyRecordBuilder sub = EmptyRecord.newBuilder();
                input.readMessage(sub, registry);
                setEmptyRecord(sub.buildPartial());
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static BodyBuilder create() {
        return new BodyBuilder();
    }

    private BodyBuilder copyBuilder() {
        return new BodyBuilder().mergeFrom(buildPartial());
    }

    public final BodyBuilder mergeFrom(Body other) {
        if (other == Body.getDefaultInstance()) {
            return this;
        }
        // Every field present in other replaces the value held here outright. Protobuf's merge
        // rule for a singular embedded message instead merges the incoming message into the
        // existing one when that field is already set, so fields set only on this side survive
        // there but not here.
        if (other.hasEnvelope()) {
            setEnvelope(other.getEnvelope());
        }
        if (other.hasAck()) {
            setAck(other.getAck());
        }
        if (other.hasSpanInfo()) {
            setSpanInfo(other.getSpanInfo());
        }
        if (other.hasTraceInfo()) {
            setTraceInfo(other.getTraceInfo());
        }
        if (other.hasEvent()) {
            setEvent(other.getEvent());
        }
        if (other.hasTimestamp()) {
            setTimestamp(other.getTimestamp());
        }
        if (other.hasDataPacket()) {
            setDataPacket(other.getDataPacket());
        }
        if (other.hasEventRecord()) {
            setEventRecord(other.getEventRecord());
        }
        if (other.hasHeartbeat()) {
            setHeartbeat(other.getHeartbeat());
        }
        if (other.hasSampleBatch()) {
            setSampleBatch(other.getSampleBatch());
        }
        if (other.hasMetrics()) {
            setMetrics(other.getMetrics());
        }
        if (other.hasAliasTagRecord()) {
            setAliasTagRecord(other.getAliasTagRecord());
        }
        if (other.hasStatRecord()) {
            setStatRecord(other.getStatRecord());
        }
        if (other.hasSyncRecord()) {
            setSyncRecord(other.getSyncRecord());
        }
        if (other.hasAuthRecord()) {
            setAuthRecord(other.getAuthRecord());
        }
        if (other.hasPing()) {
            setPing(other.getPing());
        }
        if (other.hasMeta()) {
            setMeta(other.getMeta());
        }
        if (other.hasLongList()) {
            setLongList(other.getLongList());
        }
        if (other.hasPackedLongs()) {
            setPackedLongs(other.getPackedLongs());
        }
        if (other.hasPingRecord()) {
            setPingRecord(other.getPingRecord());
        }
        if (other.hasWindowRecord()) {
            setWindowRecord(other.getWindowRecord());
        }
        if (other.hasStatusRecord()) {
            setStatusRecord(other.getStatusRecord());
        }
        if (other.hasRangeRecord()) {
            setRangeRecord(other.getRangeRecord());
        }
        if (other.hasQueryRecord()) {
            setQueryRecord(other.getQueryRecord());
        }
        if (other.hasCountRecord()) {
            setCountRecord(other.getCountRecord());
        }
        if (other.hasEmptyRecord()) {
            setEmptyRecord(other.getEmptyRecord());
        }
        return this;
    }

    public final BodyBuilder setEnvelope(Envelope value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 1;
        this.envelope = value;
        return this;
    }

    public final BodyBuilder setAck(Ack value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2;
        this.ack = value;
        return this;
    }

    public final BodyBuilder setSpanInfo(SpanInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 4;
        this.spanInfo = value;
        return this;
    }

    public final BodyBuilder setTraceInfo(TraceInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 8;
        this.traceInfo = value;
        return this;
    }

    public final BodyBuilder setEvent(Event value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 16;
        this.event = value;
        return this;
    }

    public final BodyBuilder setTimestamp(Timestamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 32;
        this.timestamp = value;
        return this;
    }

    public final BodyBuilder setDataPacket(DataPacket value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 64;
        this.dataPacket = value;
        return this;
    }

    public final BodyBuilder setEventRecord(EventRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 128;
        this.eventRecord = value;
        return this;
    }

    public final BodyBuilder setHeartbeat(Heartbeat value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 256;
        this.heartbeat = value;
        return this;
    }

    public final BodyBuilder setSampleBatch(SampleBatch value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 512;
        this.sampleBatch = value;
        return this;
    }

    public final BodyBuilder setMetrics(Metrics value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 1024;
        this.metrics = value;
        return this;
    }

    public final BodyBuilder setAliasTagRecord(AliasTagRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2048;
        this.aliasTagRecord = value;
        return this;
    }

    public final BodyBuilder setStatRecord(DeviceInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 4096;
        this.statRecord = value;
        return this;
    }

    public final BodyBuilder setSyncRecord(AttributeList value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 8192;
        this.syncRecord = value;
        return this;
    }

    public final BodyBuilder setAuthRecord(AuthRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 16384;
        this.authRecord = value;
        return this;
    }

    public final BodyBuilder setPing(Ping value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 32768;
        this.ping = value;
        return this;
    }

    public final BodyBuilder setMeta(LinkRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 65536;
        this.meta = value;
        return this;
    }

    public final BodyBuilder setLongList(LongList value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 131072;
        this.longList = value;
        return this;
    }

    public final BodyBuilder setPackedLongs(PackedLongs value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 262144;
        this.packedLongs = value;
        return this;
    }

    public final BodyBuilder setPingRecord(Ping value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 524288;
        this.pingRecord = value;
        return this;
    }

    public final BodyBuilder setWindowRecord(WindowRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 1048576;
        this.windowRecord = value;
        return this;
    }

    public final BodyBuilder setStatusRecord(StatusRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2097152;
        this.statusRecord = value;
        return this;
    }

    public final BodyBuilder setRangeRecord(RangeRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 4194304;
        this.rangeRecord = value;
        return this;
    }

    public final BodyBuilder setQueryRecord(QueryRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 8388608;
        this.queryRecord = value;
        return this;
    }

    public final BodyBuilder setCountRecord(CountRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 16777216;
        this.countRecord = value;
        return this;
    }

    public final BodyBuilder setEmptyRecord(EmptyRecord value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 33554432;
        this.emptyRecord = value;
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

    public final Body build() {
        Body result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.jpush.UninitializedMessageException();
    }

    // Every value is copied; the copied bits alone mark presence.
    public final Body buildPartial() {
        Body result = new Body(this, (byte) 0);
        result.envelope = this.envelope;
        result.ack = this.ack;
        result.spanInfo = this.spanInfo;
        result.traceInfo = this.traceInfo;
        result.event = this.event;
        result.timestamp = this.timestamp;
        result.dataPacket = this.dataPacket;
        result.eventRecord = this.eventRecord;
        result.heartbeat = this.heartbeat;
        result.sampleBatch = this.sampleBatch;
        result.metrics = this.metrics;
        result.aliasTagRecord = this.aliasTagRecord;
        result.statRecord = this.statRecord;
        result.syncRecord = this.syncRecord;
        result.authRecord = this.authRecord;
        result.ping = this.ping;
        result.meta = this.meta;
        result.longList = this.longList;
        result.packedLongs = this.packedLongs;
        result.pingRecord = this.pingRecord;
        result.windowRecord = this.windowRecord;
        result.statusRecord = this.statusRecord;
        result.rangeRecord = this.rangeRecord;
        result.queryRecord = this.queryRecord;
        result.countRecord = this.countRecord;
        result.emptyRecord = this.emptyRecord;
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
