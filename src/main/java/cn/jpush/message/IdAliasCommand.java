/*
 * Builds a code-3 Packet around a SpanInfo whose start time carries sequence and whose endpoint,
 * when alias is set, is a Tag named with alias's UTF-8 bytes.
 */
package cn.jpush.message;

import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.protocol.SpanInfo;
import cn.jpush.protocol.SpanInfoBuilder;
import cn.jpush.protocol.Tag;

public class IdAliasCommand extends Request {

    public static final String EMPTY = "";

    @Expose
    public long sequence;

    @Expose
    public String alias;

    @Override
    public final Packet build(long packetId, String hashKey) {
        SpanInfoBuilder sbuilder = SpanInfo.newBuilder().setStartTime(sequence);

        if (alias != null) {
            sbuilder.setEndpoint(Tag.newBuilder().setName(ByteString.copyFromUtf8(alias)).build());
        }

        // hashKey fills the argument slot that the other commands fill with a username.
        Packet packet = new Packet(3, 1, packetId, hashKey,
                sbuilder.build());

        return packet;
    }
}
