/*
 * Builds a type-10 packet whose SampleBatch holds start time a, every sample in list b and a count
 * equal to b's size, so b must be non-null.
 */
package cn.jpush.message;

import cn.jpush.protocol.SampleBatch;
import com.google.gson.annotations.Expose;
import java.util.List;

public class MembersRequest extends Request {

    @Expose
    public long a;
    @Expose
    public List<Long> b;

    @Override
    public final Packet build(long sendTime, String sender) {
        SampleBatch sampleBatch = SampleBatch.newBuilder().setStartTime(a).addAllSamples(b)
                .setCount(b.size()).build();
        return new Packet(10, 1, sendTime, sender, sampleBatch);
    }
}
