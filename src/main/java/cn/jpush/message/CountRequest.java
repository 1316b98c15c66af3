/*
 * Builds a type-9 packet whose Heartbeat body carries field a as its timestamp, with the send time
 * as msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.Heartbeat;
import com.google.gson.annotations.Expose;

public class CountRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        Heartbeat heartbeat = Heartbeat.newBuilder().setTimestamp(a).build();
        return new Packet(9, 1, sendTime, sender, heartbeat);
    }
}
