/*
 * Builds a type-35 packet around a CountRecord with no fields set, so the request reads no JSON
 * fields beyond those of Request.
 */
package cn.jpush.message;

import cn.jpush.protocol.CountRecord;

public class EmptyRequest extends Request {
    @Override
    public final Packet build(long sendTime, String sender) {
        CountRecord countRecord = CountRecord.newBuilder().build();
        return new Packet(35, 1, sendTime, sender, countRecord);
    }
}
