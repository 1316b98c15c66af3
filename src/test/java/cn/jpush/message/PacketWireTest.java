/*
 * Round-trips requests through the SDK's packet encoding. A JSON request and a type number become
 * a RequestPacket addressed to "user-1", and its Packet is turned into protobuf bytes. A new
 * Packet is then parsed from those bytes so that its fields and typed payload can be compared. The
 * type number picks the payload message: here 5 gives Event, 3 gives SpanInfo and 18 gives
 * LongList.
 */
package cn.jpush.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.protocol.Event;
import cn.jpush.protocol.LongList;
import cn.jpush.protocol.LongListBuilder;
import cn.jpush.protocol.SpanInfo;
import java.util.Arrays;
import org.junit.Test;

/** The protobuf wire rules, through the SDK's own requests, Packet, Frame and Body. */
public class PacketWireTest {

    private static Packet sent(String json, int type) {
        RequestPacket request = Request.create(json, type).toBuffer("user-1");
        return request.getPacket();
    }

    private static byte[] wire(String json, int type) {
        return sent(json, type).toProto().toByteArray();
    }

    @Test
    public void requestWrittenAndParsedBackEqual() throws Exception {
        // Event: int64, string, int32 (negative: ten-byte varint) fields, inside Frame/Body
        Packet sent = sent("{\"g\":7,\"h_3\":42,\"a\":1700000000000,\"b\":\"name\",\"c\":\"\u4f60\u597d\",\"d\":-3}", 5);
        // The packet is parsed back from the bytes alone, so every value checked below must have
        // survived the wire.
        Packet packet = new Packet(sent.toProto().toByteArray());
        assertEquals(5, packet.getType());
        assertEquals(42, packet.msgId);
        assertEquals("user-1", packet.target);
        Event event = (Event) packet.payload;
        assertEquals(1700000000000L, event.getTimestamp());
        assertEquals("name", event.getName().toStringUtf8());
        assertEquals("\u4f60\u597d", event.getPayload().toStringUtf8());
        assertEquals(-3, event.getCode());
        assertFalse(event.hasExtra());
        // Re-encoding the parsed Event gives the same bytes as the sent one, so no field was
        // dropped or changed in size.
        assertArrayEquals(((Event) sent.payload).toByteArray(), event.toByteArray());

        // a nested message inside the payload, and a field this reader does not know is skipped
        byte[] bytes = wire("{\"sequence\":300,\"alias\":\"alias-1\"}", 3);
        byte[] extended = Arrays.copyOf(bytes, bytes.length + 2);
        // (9 << 3) is the tag for field 9 with wire type 0, a varint, and the next byte is its
        // value 1; both go after the whole packet.
        extended[bytes.length] = (byte) (9 << 3);
        extended[bytes.length + 1] = 1;
        SpanInfo span = (SpanInfo) new Packet(extended).payload;
        assertEquals(300, span.getStartTime());
        assertEquals("alias-1", span.getEndpoint().getName().toStringUtf8());
    }

    @Test
    public void listReadPackedOrOneTagPerElement() throws Exception {
        // field 1, length-delimited: 1, 300, -1
        byte[] packed = {0x0A, 13, 1, (byte) 0xAC, 0x02,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01};
        LongList list = ((LongListBuilder) LongList.newBuilder().mergeFrom(packed, 0, packed.length)).build();
        assertEquals(Arrays.asList(1L, 300L, -1L), LongList.valuesOf(list));

        // The same values written by the SDK itself must come back in the same order, with -1
        // intact.
        Packet packet = new Packet(wire("{\"a\":[1,300,-1]}", 18));
        assertEquals(Arrays.asList(1L, 300L, -1L), LongList.valuesOf((LongList) packet.payload));
    }
}
