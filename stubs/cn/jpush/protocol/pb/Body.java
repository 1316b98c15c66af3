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
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.IOException;

/**
 * The payload of a Frame: one optional message per packet type, the field number being the type, and meta (field 17).
 */
public final class Body extends com.google.protobuf.jpush.GeneratedMessageLite {
    public static final Body DEFAULT_INSTANCE = new Body();
    public int bitField;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public Envelope envelope;
    public Ack ack;
    public SpanInfo spanInfo;
    public TraceInfo traceInfo;
    public Event event;
    public Timestamp timestamp;
    public DataPacket dataPacket;
    public EventRecord eventRecord;
    public Heartbeat heartbeat;
    public SampleBatch sampleBatch;
    public Metrics metrics;
    public AliasTagRecord aliasTagRecord;
    public DeviceInfo statRecord;
    public AttributeList syncRecord;
    public AuthRecord authRecord;
    public Ping ping;
    public LinkRecord meta;
    public LongList longList;
    public PackedLongs packedLongs;
    public Ping pingRecord;
    public WindowRecord windowRecord;
    public StatusRecord statusRecord;
    public RangeRecord rangeRecord;
    public QueryRecord queryRecord;
    public CountRecord countRecord;
    public EmptyRecord emptyRecord;

    public Body(BodyBuilder builder) {
        super((byte) 0);
    }

    static {
        DEFAULT_INSTANCE.envelope = Envelope.getDefaultInstance();
        DEFAULT_INSTANCE.ack = Ack.getDefaultInstance();
        DEFAULT_INSTANCE.spanInfo = SpanInfo.getDefaultInstance();
        DEFAULT_INSTANCE.traceInfo = TraceInfo.getDefaultInstance();
        DEFAULT_INSTANCE.event = Event.getDefaultInstance();
        DEFAULT_INSTANCE.timestamp = Timestamp.getDefaultInstance();
        DEFAULT_INSTANCE.dataPacket = DataPacket.getDefaultInstance();
        DEFAULT_INSTANCE.eventRecord = EventRecord.getDefaultInstance();
        DEFAULT_INSTANCE.heartbeat = Heartbeat.getDefaultInstance();
        DEFAULT_INSTANCE.sampleBatch = SampleBatch.getDefaultInstance();
        DEFAULT_INSTANCE.metrics = Metrics.getDefaultInstance();
        DEFAULT_INSTANCE.aliasTagRecord = AliasTagRecord.getDefaultInstance();
        DEFAULT_INSTANCE.statRecord = DeviceInfo.getDefaultInstance();
        DEFAULT_INSTANCE.syncRecord = AttributeList.getDefaultInstance();
        DEFAULT_INSTANCE.authRecord = AuthRecord.getDefaultInstance();
        DEFAULT_INSTANCE.ping = Ping.getDefaultInstance();
        DEFAULT_INSTANCE.meta = LinkRecord.getDefaultInstance();
        DEFAULT_INSTANCE.longList = LongList.getDefaultInstance();
        DEFAULT_INSTANCE.packedLongs = PackedLongs.getDefaultInstance();
        DEFAULT_INSTANCE.pingRecord = Ping.getDefaultInstance();
        DEFAULT_INSTANCE.windowRecord = WindowRecord.getDefaultInstance();
        DEFAULT_INSTANCE.statusRecord = StatusRecord.getDefaultInstance();
        DEFAULT_INSTANCE.rangeRecord = RangeRecord.getDefaultInstance();
        DEFAULT_INSTANCE.queryRecord = QueryRecord.getDefaultInstance();
        DEFAULT_INSTANCE.countRecord = CountRecord.getDefaultInstance();
        DEFAULT_INSTANCE.emptyRecord = EmptyRecord.getDefaultInstance();
    }

    public Body(BodyBuilder builder, byte unused) {
        this(builder);
    }

    public Body() {
    }

    public static BodyBuilder newBuilder() {
        return BodyBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.envelope);
        }
        if ((this.bitField & 2) == 2) {
            output.writeMessage(2, this.ack);
        }
        if ((this.bitField & 4) == 4) {
            output.writeMessage(3, this.spanInfo);
        }
        if ((this.bitField & 8) == 8) {
            output.writeMessage(4, this.traceInfo);
        }
        if ((this.bitField & 16) == 16) {
            output.writeMessage(5, this.event);
        }
        if ((this.bitField & 32) == 32) {
            output.writeMessage(6, this.timestamp);
        }
        if ((this.bitField & 64) == 64) {
            output.writeMessage(7, this.dataPacket);
        }
        if ((this.bitField & 128) == 128) {
            output.writeMessage(8, this.eventRecord);
        }
        if ((this.bitField & 256) == 256) {
            output.writeMessage(9, this.heartbeat);
        }
        if ((this.bitField & 512) == 512) {
            output.writeMessage(10, this.sampleBatch);
        }
        if ((this.bitField & 1024) == 1024) {
            output.writeMessage(11, this.metrics);
        }
        if ((this.bitField & 2048) == 2048) {
            output.writeMessage(12, this.aliasTagRecord);
        }
        if ((this.bitField & 4096) == 4096) {
            output.writeMessage(13, this.statRecord);
        }
        if ((this.bitField & 8192) == 8192) {
            output.writeMessage(14, this.syncRecord);
        }
        if ((this.bitField & 16384) == 16384) {
            output.writeMessage(15, this.authRecord);
        }
        if ((this.bitField & 32768) == 32768) {
            output.writeMessage(16, this.ping);
        }
        if ((this.bitField & 65536) == 65536) {
            output.writeMessage(17, this.meta);
        }
        if ((this.bitField & 131072) == 131072) {
            output.writeMessage(18, this.longList);
        }
        if ((this.bitField & 262144) == 262144) {
            output.writeMessage(19, this.packedLongs);
        }
        if ((this.bitField & 524288) == 524288) {
            output.writeMessage(23, this.pingRecord);
        }
        if ((this.bitField & 1048576) == 1048576) {
            output.writeMessage(31, this.windowRecord);
        }
        if ((this.bitField & 2097152) == 2097152) {
            output.writeMessage(32, this.statusRecord);
        }
        if ((this.bitField & 4194304) == 4194304) {
            output.writeMessage(33, this.rangeRecord);
        }
        if ((this.bitField & 8388608) == 8388608) {
            output.writeMessage(34, this.queryRecord);
        }
        if ((this.bitField & 16777216) == 16777216) {
            output.writeMessage(35, this.countRecord);
        }
        if ((this.bitField & 33554432) == 33554432) {
            output.writeMessage(36, this.emptyRecord);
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
            size += CodedOutputStream.computeMessageSize(1, this.envelope);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, this.ack);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, this.spanInfo);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, this.traceInfo);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeMessageSize(5, this.event);
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeMessageSize(6, this.timestamp);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeMessageSize(7, this.dataPacket);
        }
        if ((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeMessageSize(8, this.eventRecord);
        }
        if ((this.bitField & 256) == 256) {
            size += CodedOutputStream.computeMessageSize(9, this.heartbeat);
        }
        if ((this.bitField & 512) == 512) {
            size += CodedOutputStream.computeMessageSize(10, this.sampleBatch);
        }
        if ((this.bitField & 1024) == 1024) {
            size += CodedOutputStream.computeMessageSize(11, this.metrics);
        }
        if ((this.bitField & 2048) == 2048) {
            size += CodedOutputStream.computeMessageSize(12, this.aliasTagRecord);
        }
        if ((this.bitField & 4096) == 4096) {
            size += CodedOutputStream.computeMessageSize(13, this.statRecord);
        }
        if ((this.bitField & 8192) == 8192) {
            size += CodedOutputStream.computeMessageSize(14, this.syncRecord);
        }
        if ((this.bitField & 16384) == 16384) {
            size += CodedOutputStream.computeMessageSize(15, this.authRecord);
        }
        if ((this.bitField & 32768) == 32768) {
            size += CodedOutputStream.computeMessageSize(16, this.ping);
        }
        if ((this.bitField & 65536) == 65536) {
            size += CodedOutputStream.computeMessageSize(17, this.meta);
        }
        if ((this.bitField & 131072) == 131072) {
            size += CodedOutputStream.computeMessageSize(18, this.longList);
        }
        if ((this.bitField & 262144) == 262144) {
            size += CodedOutputStream.computeMessageSize(19, this.packedLongs);
        }
        if ((this.bitField & 524288) == 524288) {
            size += CodedOutputStream.computeMessageSize(23, this.pingRecord);
        }
        if ((this.bitField & 1048576) == 1048576) {
            size += CodedOutputStream.computeMessageSize(31, this.windowRecord);
        }
        if ((this.bitField & 2097152) == 2097152) {
            size += CodedOutputStream.computeMessageSize(32, this.statusRecord);
        }
        if ((this.bitField & 4194304) == 4194304) {
            size += CodedOutputStream.computeMessageSize(33, this.rangeRecord);
        }
        if ((this.bitField & 8388608) == 8388608) {
            size += CodedOutputStream.computeMessageSize(34, this.queryRecord);
        }
        if ((this.bitField & 16777216) == 16777216) {
            size += CodedOutputStream.computeMessageSize(35, this.countRecord);
        }
        if ((this.bitField & 33554432) == 33554432) {
            size += CodedOutputStream.computeMessageSize(36, this.emptyRecord);
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasEnvelope() {
        return (this.bitField & 1) == 1;
    }

    public final Envelope getEnvelope() {
        return this.envelope;
    }

    public final boolean hasAck() {
        return (this.bitField & 2) == 2;
    }

    public final Ack getAck() {
        return this.ack;
    }

    public final boolean hasSpanInfo() {
        return (this.bitField & 4) == 4;
    }

    public final SpanInfo getSpanInfo() {
        return this.spanInfo;
    }

    public final boolean hasTraceInfo() {
        return (this.bitField & 8) == 8;
    }

    public final TraceInfo getTraceInfo() {
        return this.traceInfo;
    }

    public final boolean hasEvent() {
        return (this.bitField & 16) == 16;
    }

    public final Event getEvent() {
        return this.event;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 32) == 32;
    }

    public final Timestamp getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasDataPacket() {
        return (this.bitField & 64) == 64;
    }

    public final DataPacket getDataPacket() {
        return this.dataPacket;
    }

    public final boolean hasEventRecord() {
        return (this.bitField & 128) == 128;
    }

    public final EventRecord getEventRecord() {
        return this.eventRecord;
    }

    public final boolean hasHeartbeat() {
        return (this.bitField & 256) == 256;
    }

    public final Heartbeat getHeartbeat() {
        return this.heartbeat;
    }

    public final boolean hasSampleBatch() {
        return (this.bitField & 512) == 512;
    }

    public final SampleBatch getSampleBatch() {
        return this.sampleBatch;
    }

    public final boolean hasMetrics() {
        return (this.bitField & 1024) == 1024;
    }

    public final Metrics getMetrics() {
        return this.metrics;
    }

    public final boolean hasAliasTagRecord() {
        return (this.bitField & 2048) == 2048;
    }

    public final AliasTagRecord getAliasTagRecord() {
        return this.aliasTagRecord;
    }

    public final boolean hasStatRecord() {
        return (this.bitField & 4096) == 4096;
    }

    public final DeviceInfo getStatRecord() {
        return this.statRecord;
    }

    public final boolean hasSyncRecord() {
        return (this.bitField & 8192) == 8192;
    }

    public final AttributeList getSyncRecord() {
        return this.syncRecord;
    }

    public final boolean hasAuthRecord() {
        return (this.bitField & 16384) == 16384;
    }

    public final AuthRecord getAuthRecord() {
        return this.authRecord;
    }

    public final boolean hasPing() {
        return (this.bitField & 32768) == 32768;
    }

    public final Ping getPing() {
        return this.ping;
    }

    public final boolean hasMeta() {
        return (this.bitField & 65536) == 65536;
    }

    public final LinkRecord getMeta() {
        return this.meta;
    }

    public final boolean hasLongList() {
        return (this.bitField & 131072) == 131072;
    }

    public final LongList getLongList() {
        return this.longList;
    }

    public final boolean hasPackedLongs() {
        return (this.bitField & 262144) == 262144;
    }

    public final PackedLongs getPackedLongs() {
        return this.packedLongs;
    }

    public final boolean hasPingRecord() {
        return (this.bitField & 524288) == 524288;
    }

    public final Ping getPingRecord() {
        return this.pingRecord;
    }

    public final boolean hasWindowRecord() {
        return (this.bitField & 1048576) == 1048576;
    }

    public final WindowRecord getWindowRecord() {
        return this.windowRecord;
    }

    public final boolean hasStatusRecord() {
        return (this.bitField & 2097152) == 2097152;
    }

    public final StatusRecord getStatusRecord() {
        return this.statusRecord;
    }

    public final boolean hasRangeRecord() {
        return (this.bitField & 4194304) == 4194304;
    }

    public final RangeRecord getRangeRecord() {
        return this.rangeRecord;
    }

    public final boolean hasQueryRecord() {
        return (this.bitField & 8388608) == 8388608;
    }

    public final QueryRecord getQueryRecord() {
        return this.queryRecord;
    }

    public final boolean hasCountRecord() {
        return (this.bitField & 16777216) == 16777216;
    }

    public final CountRecord getCountRecord() {
        return this.countRecord;
    }

    public final boolean hasEmptyRecord() {
        return (this.bitField & 33554432) == 33554432;
    }

    public final EmptyRecord getEmptyRecord() {
        return this.emptyRecord;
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

    public static Body getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
