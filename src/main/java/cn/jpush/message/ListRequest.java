/*
 * Builds a type-11 packet whose Metrics body holds timestamp a, the values of list b and their
 * count.
 */
package cn.jpush.message;

import cn.jpush.protocol.Metrics;
import com.google.gson.annotations.Expose;
import java.util.List;

public class ListRequest extends Request {

    @Expose
    public long a;

    @Expose
    public List<Long> b;

    @Override
    public final Packet build(long sendTime, String sender) {
        // b must be non-null, because its size() is read for the count before the values are
        // added.
        Metrics metrics = Metrics.newBuilder().setTimestamp(a).setCount(b.size()).
                addAllValues(b).build();
        return new Packet(11, 1, sendTime, sender, metrics);
    }
}
