/*
 * Builds a type-4 packet from a TraceInfo with start time a and, when string b is present, an
 * endpoint Tag named by b's UTF-8 bytes.
 */
package cn.jpush.message;

import cn.jpush.protocol.Tag;
import cn.jpush.protocol.TraceInfo;
import cn.jpush.protocol.TraceInfoBuilder;
import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class PhoneRequest extends Request {

    @Expose
    public long a;
    @Expose
    public String b;

    @Override
    public final Packet build(long sendTime, String sender) {

        TraceInfoBuilder builder = TraceInfo.newBuilder().setStartTime(a);

        // Without b the endpoint stays unset instead of getting an empty name.
        if (b != null) {
            builder.setEndpoint(Tag.newBuilder().setName(ByteString.copyFromUtf8(b)).build());
        }
        return new Packet(4, 1, sendTime, sender, builder.build());
    }
}
