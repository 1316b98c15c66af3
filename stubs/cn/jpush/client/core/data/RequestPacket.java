// Stand-in for the push SDK's missing IM request RequestPacket (also called im.core.model.Envelope
// by its callers), written from them: a request id and the Packet it carries.
package cn.jpush.client.core.data;

import cn.jpush.message.Packet;
import cn.jpush.proto.common.messages.ImMessage;

public class RequestPacket extends ImMessage {
    public final long id;
    public final Packet packet;

    public RequestPacket(long id, Packet packet) {
        this.id = id;
        this.packet = packet;
    }

    public long getId() {
        return id;
    }

    public Packet getPacket() {
        return packet;
    }

    @Override
    public int getCommand() {
        return 100;
    }

    @Override
    public byte[] toBytes() {
        return packet.toProto().toByteArray();
    }

    @Override
    public String toString() {
        return "RequestPacket{id=" + id + ", packet=" + packet + "}";
    }
}
