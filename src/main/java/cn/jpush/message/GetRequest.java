/*
 * Wraps field a as the timestamp of a Timestamp message and sends it as packet type 6, with the
 * send time as msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.Timestamp;
import cn.jpush.protocol.TimestampBuilder;
import com.google.gson.annotations.Expose;

public class GetRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        TimestampBuilder builder = Timestamp.newBuilder().setTimestamp(a);
        return new Packet(6, 1, sendTime, sender, builder.build());
    }
}
