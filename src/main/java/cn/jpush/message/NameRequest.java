/*
 * Builds a type-2 packet carrying an Ack whose data is string a encoded as UTF-8; when a is null
 * the Ack goes out with no data set.
 */
package cn.jpush.message;

import cn.jpush.protocol.Ack;
import cn.jpush.protocol.AckBuilder;
import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class NameRequest extends Request {

    @Expose
    public String a;

    @Override
    public final Packet build(long sendTime, String sender) {
        AckBuilder builder = Ack.newBuilder();
        if (a != null) {
            builder.setData(ByteString.copyFromUtf8(a));
        }
        return new Packet(2, 1, sendTime, sender, builder.build());
    }
}
