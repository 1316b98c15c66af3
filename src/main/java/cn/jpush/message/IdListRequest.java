package cn.jpush.message;

import cn.jpush.protocol.PackedLongs;
import com.google.gson.jpush.annotations.Expose;
import java.util.List;

public class IdListRequest extends Request {

    @Expose
    public List<Long> a;

    @Override
    public final Packet build(long sendTime, String sender) {
        PackedLongs packedLongs = PackedLongs.newBuilder().setValues(a).build();
        return new Packet(19, 1, sendTime, sender, packedLongs);
    }
}
