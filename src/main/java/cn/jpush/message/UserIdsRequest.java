/*
 * Copies the ids in list a into a LongList and returns it as a type-18 packet, with the send time
 * as msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.LongList;
import com.google.gson.annotations.Expose;
import java.util.List;

public class UserIdsRequest extends Request {

    @Expose
    public List<Long> a;

    @Override
    public final Packet build(long sendTime, String sender) {
        LongList idList = LongList.newBuilder().addAllValues(a).build();
        return new Packet(18, 1, sendTime, sender, idList);
    }
}
