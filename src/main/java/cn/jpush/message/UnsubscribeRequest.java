/*
 * Builds a type-31 packet whose WindowRecord carries field a as its start time, with the send time
 * as msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.WindowRecord;
import com.google.gson.annotations.Expose;

public class UnsubscribeRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        WindowRecord windowRecord = WindowRecord.newBuilder().setStartTime(a).build();
        return new Packet(31, 1, sendTime, sender, windowRecord);
    }
}
