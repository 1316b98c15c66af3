/*
 * Builds a type-32 packet whose StatusRecord carries field a as its id, with the send time as
 * msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.pb.StatusRecord;
import com.google.gson.annotations.Expose;

public class StatusRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        StatusRecord statusRecord = StatusRecord.newBuilder().setId(a).build();
        return new Packet(32, 1, sendTime, sender, statusRecord);
    }
}
