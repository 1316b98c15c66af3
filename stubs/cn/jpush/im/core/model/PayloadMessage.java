// Stand-in for the push SDK's missing IM reply PayloadMessage, written from its callers: a reply
// that carries a request id and a Packet.
package cn.jpush.im.core.model;

import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.message.Packet;

public class PayloadMessage extends ImResponse {
    public final RequestPacket envelope;

    public PayloadMessage(int command, RequestPacket envelope) {
        super(command);
        this.envelope = envelope;
    }

    public RequestPacket getEnvelope() {
        return envelope;
    }

    public Packet getPacket() {
        return envelope.getPacket();
    }
}
