/*
 * Packs sequence as the id, alias as the payload and tag4 as the extra of a DataPacket, then wraps
 * it in a code-7 Packet with the given packet id and username.
 */
package cn.jpush.message;

import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.protocol.DataPacket;
import cn.jpush.protocol.DataPacketBuilder;

public class TagAliasCommand extends Request {

    @Expose
    public long sequence;

    @Expose
    public String alias;

    @Expose
    public String tag4;

    @Override
    public final Packet build(long packetId, String username) {
        DataPacketBuilder builder = DataPacket.newBuilder().setId(sequence);

        // Each null string is left out instead of being sent empty.
        if (alias != null) {
            builder.setPayload(ByteString.copyFromUtf8(alias));
        }

        if (tag4 != null) {
            builder.setExtra(ByteString.copyFromUtf8(tag4));
        }

        Packet packet = new Packet(7, 1, packetId, username, builder.build());

        return packet;
    }
}
