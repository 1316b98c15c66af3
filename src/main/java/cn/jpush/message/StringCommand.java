/*
 * Wraps content as UTF-8 data in a Ping and returns it in a code-23 Packet for the given packet id
 * and username; null content leaves data unset.
 */
package cn.jpush.message;

import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.protocol.Ping;
import cn.jpush.protocol.PingBuilder;

public class StringCommand extends Request {

    @Expose
    public String content;

    @Override
    public final Packet build(long packetId, String username) {

        PingBuilder builder = Ping.newBuilder();

        if (content != null) {
            builder.setData(ByteString.copyFromUtf8(content));
        }

        return new Packet(23, 1,
                packetId, username, builder.build());
    }
}
