/*
 * Builds a type-34 packet whose QueryRecord carries field a as its id, with the send time as msgId
 * and the sender as target.
 */
package cn.jpush.message;

import cn.jpush.protocol.pb.QueryRecord;
import com.google.gson.annotations.Expose;

public class QueryRequest extends Request {

    @Expose
    public long a;

    @Override
    public final Packet build(long sendTime, String sender) {
        QueryRecord queryRecord = QueryRecord.newBuilder().setId(a).build();
        return new Packet(34, 1, sendTime, sender, queryRecord);
    }
}
