/*
 * Builds a type-36 packet around an EmptyRecord with no fields set; it reads no JSON fields beyond
 * those of Request.
 */
package cn.jpush.message;

import cn.jpush.protocol.pb.EmptyRecord;

public class FetchRequest extends Request {
    @Override
    public final Packet build(long sendTime, String sender) {
        EmptyRecord fetchRequest = EmptyRecord.newBuilder().build();
        return new Packet(36, 1, sendTime, sender, fetchRequest);
    }
}
