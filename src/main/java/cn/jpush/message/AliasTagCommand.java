/*
 * Turns the Gson-exposed sequence, alias and tag3 fields into an AliasTagRecord and wraps it in a
 * Packet with code 12 and the given packet id and username.
 */
package cn.jpush.message;

import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

import cn.jpush.protocol.AliasTagRecord;
import cn.jpush.protocol.AliasTagRecordBuilder;

public class AliasTagCommand extends Request {

    @Expose
    public long sequence;

    @Expose
    public String alias;

    @Expose
    public String tag3;

    @Override
    public final Packet build(long packetId, String username) {
        AliasTagRecordBuilder builder = AliasTagRecord.newBuilder().setSequence(sequence);

        // Null strings leave their field unset rather than empty.
        if (alias != null) {
            builder.setPayload(ByteString.copyFromUtf8(alias));
        }

        if (tag3 != null) {
            builder.setTrailer(ByteString.copyFromUtf8(tag3));
        }

        return new Packet(12, 1, packetId, username, builder.build());
    }
}
