/*
 * Holds one protocol message: a header of type, version, msgId and target, plus a typed protobuf
 * payload and optional link metadata. Outgoing packets come from the Request subclasses through
 * the field constructor and are serialised by toProto, which nests the header in a ConfigRecord
 * and the payload in the Body field chosen by type. Incoming bytes go the other way through the
 * byte-array constructor, which parses a Frame and picks the Body field by the same type codes.
 * Both switches use one type-to-field table, so a code added to one must be added to the other.
 */
package cn.jpush.message;

import cn.jpush.codec.ConsoleLogger;
import cn.jpush.protocol.Ack;
import cn.jpush.protocol.pb.AuthRecord;
import cn.jpush.protocol.pb.Body;
import cn.jpush.protocol.pb.BodyBuilder;
import cn.jpush.protocol.ConfigRecord;
import cn.jpush.protocol.ConfigRecordBuilder;
import cn.jpush.protocol.CountRecord;
import cn.jpush.protocol.DataPacket;
import cn.jpush.protocol.pb.EmptyRecord;
import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.AliasTagRecord;
import cn.jpush.protocol.Event;
import cn.jpush.protocol.EventRecord;
import cn.jpush.protocol.Frame;
import cn.jpush.protocol.pb.FrameBuilder;
import cn.jpush.protocol.Heartbeat;
import cn.jpush.protocol.LinkRecord;
import cn.jpush.protocol.LongList;
import cn.jpush.protocol.Metrics;
import cn.jpush.protocol.PackedLongs;
import cn.jpush.protocol.Ping;
import cn.jpush.protocol.messages.AttributeList;
import cn.jpush.protocol.pb.QueryRecord;
import cn.jpush.protocol.RangeRecord;
import cn.jpush.protocol.SampleBatch;
import cn.jpush.protocol.SpanInfo;
import cn.jpush.protocol.messages.DeviceInfo;
import cn.jpush.protocol.pb.StatusRecord;
import cn.jpush.protocol.Timestamp;
import cn.jpush.protocol.TraceInfo;
import cn.jpush.protocol.WindowRecord;
import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

public final class Packet {
    /**
     * Display and log texts filled by the static block; entries 0, 8 and 9 serve the unknown-type
     * messages and entries 1 to 7 are the labels in toString.
     */
    public static final String[] strings;
    /**
     * Type code that decides which Body field holds the payload, for example 6 for Timestamp or 33
     * for RangeRecord.
     */
    public int type;
    /**
     * Written to and read back from the header's retry-count field.
     */
    public int version;
    /**
     * Carried in the header's timestamp field; requests fill it with their send time.
     */
    public long msgId;
    /**
     * Requests pass their sender here; it is written as the UTF-8 header payload only when it is
     * not blank.
     */
    public String target;
    /**
     * Read only by toString, and shown there only when index is set.
     */
    public String extra;
    /**
     * Protobuf message whose class must match type, since toProto casts it by type; null when
     * parsing meets an unknown type code.
     */
    public Object payload;
    /**
     * A value of -1 means no index; toString prints index and extra only for values of 0 or above.
     */
    public int index = -1;
    /**
     * Optional link metadata copied to and from the Body's meta field; the field constructor
     * leaves it null.
     */
    public LinkRecord meta;

    /**
     * Builds an outgoing packet; meta and extra stay null and index stays -1.
     */
    public Packet(int type, int version, long msgId, String target, Object pro) {
        this.type = type;
        this.version = 1;
        this.msgId = msgId;
        this.target = target;
        this.payload = pro;
    }

    /**
     * Parses a serialised Frame; an InvalidProtocolBufferException from parsing propagates, so no
     * half-filled Packet is returned.
     */
    public Packet(byte[] data) throws InvalidProtocolBufferException {
        Frame frame = Frame.parseBytes(data);

        ConfigRecord head = frame.getHead();
        Body body = frame.getBody();

        // Header fields map back the way toProto wrote them: error code to type, retry count to
        // version, timestamp to msgId.
        this.type = head.getErrorCode();
        this.version = head.getRetryCount();
        this.msgId = head.getTimestamp();
        // A null header payload leaves target null instead of decoding it.
        if (head.getPayload() != null) {
            this.target = head.getPayload().toStringUtf8();
        }
        this.meta = body.getMeta();

        // Each code reads exactly one Body field; codes 17, 20 to 22 and 24 to 30 are not listed
        // and fall to the default branch.
        switch (type) {
            case 1:
                payload = body.getEnvelope();
                break;
            case 2:
                payload = body.getAck();
                break;
            case 3:
                payload = body.getSpanInfo();
                break;
            case 4:
                payload = body.getTraceInfo();
                break;
            case 5:
                payload = body.getEvent();
                break;
            case 6:
                payload = body.getTimestamp();
                break;
            case 7:
                payload = body.getDataPacket();
                break;
            case 8:
                payload = body.getEventRecord();
                break;
            case 9:
                payload = body.getHeartbeat();
                break;
            case 10:
                payload = body.getSampleBatch();
                break;
            case 11:
                payload = body.getMetrics();
                break;
            case 12:
                payload = body.getAliasTagRecord();
                break;
            case 13:
                payload = body.getStatRecord();
                break;
            case 14:
                payload = body.getSyncRecord();
                break;
            case 15:
                payload = body.getAuthRecord();
                break;
            case 16:
                payload = body.getPing();
                break;
            case 18:
                payload = body.getLongList();
                break;
            case 19:
                payload = body.getPackedLongs();
                break;
            case 23:
                payload = body.getPingRecord();
                break;
            case 31:
                payload = body.getWindowRecord();
                break;
            case 32:
                payload = body.getStatusRecord();
                break;
            case 33:
                payload = body.getRangeRecord();
                break;
            case 34:
                payload = body.getQueryRecord();
                break;
            case 35:
                payload = body.getCountRecord();
                break;
            case 36:
                payload = body.getEmptyRecord();
                break;

            // An unknown type is printed to standard output and gives a null payload rather than
            // an exception, so readers of payload must check it.
            default:
                String unknownPacket = new StringBuilder(strings[8]).append(this.type).toString();
                System.out.println(new StringBuilder(strings[9]).append(unknownPacket).toString());
                payload = null;
                break;
        }
    }


    /**
     * Writes the header first, then the meta, then the payload into the Body field named by type.
     */
    public final Frame toProto() {
        ConfigRecordBuilder headBuilder = ConfigRecord.newBuilder()
                .setErrorCode(type)
                .setRetryCount(version)
                .setTimestamp(msgId);
        // A null or whitespace-only target is left out of the header.
        if (target != null && !"".equalsIgnoreCase(target.trim())) {
            headBuilder.setPayload(ByteString.copyFromUtf8(target));
        }
        FrameBuilder builder = Frame.newBuilder().setHead(headBuilder.build());
        int response = type;
        Object body = payload;
        LinkRecord metaRecord = meta;
        BodyBuilder bodyBuilder = Body.newBuilder();

        // Meta is optional and copied only when set.
        if (metaRecord != null) {
            bodyBuilder.setMeta(metaRecord);
        }

        // A null payload yields a Body holding at most the meta, whatever the type.
        if (body != null) {
            // Each case casts payload to the class tied to its type, so a payload of another class
            // throws ClassCastException here.
            switch (response) {
                case 1:
                    bodyBuilder.setEnvelope((Envelope) body);
                    break;
                case 2:
                    bodyBuilder.setAck((Ack) body);
                    break;
                case 3:
                    bodyBuilder.setSpanInfo((SpanInfo) body);
                    break;
                case 4:
                    bodyBuilder.setTraceInfo((TraceInfo) body);
                    break;
                case 5:
                    bodyBuilder.setEvent((Event) body);
                    break;
                case 6:
                    bodyBuilder.setTimestamp((Timestamp) body);
                    break;
                case 7:
                    bodyBuilder.setDataPacket((DataPacket) body);
                    break;
                case 8:
                    bodyBuilder.setEventRecord((EventRecord) body);
                    break;
                case 9:
                    bodyBuilder.setHeartbeat((Heartbeat) body);
                    break;
                case 10:
                    bodyBuilder.setSampleBatch((SampleBatch) body);
                    break;
                case 11:
                    bodyBuilder.setMetrics((Metrics) body);
                    break;
                case 12:
                    bodyBuilder.setAliasTagRecord((AliasTagRecord) body);
                    break;
                case 13:
                    bodyBuilder.setStatRecord((DeviceInfo) body);
                    break;
                case 14:
                    bodyBuilder.setSyncRecord((AttributeList) body);
                    break;
                case 15:
                    bodyBuilder.setAuthRecord((AuthRecord) body);
                    break;
                case 16:
                    bodyBuilder.setPing((Ping) body);
                    break;
                case 18:
                    bodyBuilder.setLongList((LongList) body);
                    break;
                case 19:
                    bodyBuilder.setPackedLongs((PackedLongs) body);
                    break;
                // Type 23 takes the same Ping class as type 16 but is stored in the separate
                // pingRecord field.
                case 23:
                    bodyBuilder.setPingRecord((Ping) body);
                    break;
                case 31:
                    bodyBuilder.setWindowRecord((WindowRecord) body);
                    break;
                case 32:
                    bodyBuilder.setStatusRecord((StatusRecord) body);
                    break;
                case 33:
                    bodyBuilder.setRangeRecord((RangeRecord) body);
                    break;
                case 34:
                    bodyBuilder.setQueryRecord((QueryRecord) body);
                    break;
                case 35:
                    bodyBuilder.setCountRecord((CountRecord) body);
                    break;
                case 36:
                    bodyBuilder.setEmptyRecord((EmptyRecord) body);
                    break;

                // An unknown type is only logged, and the Frame is still built with a Body that
                // has no payload field.
                default:
                    ConsoleLogger.info(new StringBuilder(strings[0]).append(response).toString());
                    break;
            }
        }

        builder.setBody(bodyBuilder.build());
        return builder.build();

    }

    public final int getType() {
        return type;
    }

    @Override
    public final String toString() {
        // Index and extra appear only when index is 0 or more, and extra also needs to be
        // non-null; for example index 2 with a null extra prints the index part but not the extra
        // part.
        return new StringBuilder(strings[5])
                .append(type).append(strings[6])
                .append(version).append(strings[7])
                .append(msgId).append(strings[2])
                .append(target)
                .append(index >= 0 ? new StringBuilder(strings[3]).append(index).toString() : "")
                .append(index >= 0 && extra != null ? new StringBuilder(strings[4]).append(extra).toString() : "")
                .append(payload != null ? new StringBuilder(strings[1]).append(payload.toString()).toString() : "")
                .toString();
    }

    // The message strings are stored XOR-masked and decoded once at class load.
    static {
        // Each entry of encoded is decoded into the same position of strArr, so the indices used
        // in this class stay fixed.
        String[] strArr = new String[10];
        String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        for (int element = 0; element < encoded.length; element++) {
            char[] charArray = encoded[element].toCharArray();
            int length = charArray.length;
            int i = 0;
            while (length > i) {
                int key;
                // The key repeats every five characters, and positions 3 and 4 both take the
                // default key.
                switch (i % 5) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 42;
                        break;
                    default:
                        key = 55;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ key);
                i++;
            }
            // intern() returns the pooled copy of each decoded text.
            strArr[element] = new String(charArray).intern();
        }
        strings = strArr;
    }
}
