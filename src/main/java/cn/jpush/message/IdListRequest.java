/*
 * Copies the ids in list a into a PackedLongs message and returns it as a type-19 packet, with the
 * send time as msgId and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.PackedLongs;
import com.google.gson.annotations.Expose;
import java.util.List;

public class IdListRequest extends Request {

    @Expose
    public List<Long> a;

    @Override
    public final Packet build(long sendTime, String sender) {
        PackedLongs packedLongs = PackedLongs.newBuilder().addAllValues(a).build();
        return new Packet(19, 1, sendTime, sender, packedLongs);
    }
}
