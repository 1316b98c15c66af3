/*
 * Builds a type-33 packet carrying a RangeRecord whose start time is field a; the send time
 * becomes the packet's msgId and the sender its target.
 */
package cn.jpush.message;

import cn.jpush.protocol.RangeRecord;
import com.google.gson.annotations.Expose;

public class DeleteRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        RangeRecord rangeRecord = RangeRecord.newBuilder().setStartTime(a).build();
        return new Packet(33, 1, sendTime, sender, rangeRecord);
    }
}
