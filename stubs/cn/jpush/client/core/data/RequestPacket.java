// Stand-in for the push SDK's missing IM request RequestPacket (also called im.core.model.Envelope
// by its callers), written from them: a request id and the Packet it carries.
package cn.jpush.client.core.data;

import cn.jpush.message.Packet;

public class RequestPacket {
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
    public String toString() {
        return "RequestPacket{id=" + id + ", packet=" + packet + "}";
    }
}
