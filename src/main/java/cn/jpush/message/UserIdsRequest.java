package cn.jpush.message;

import cn.jpush.protocol.LongList;
import com.google.gson.jpush.annotations.Expose;
import java.util.List;

public class UserIdsRequest extends Request {

    @Expose
    public List<Long> a;

    @Override
    public final Packet build(long sendTime, String sender) {
        LongList idList = LongList.newBuilder().setValues(a).build();
        return new Packet(18, 1, sendTime, sender, idList);
    }
}
