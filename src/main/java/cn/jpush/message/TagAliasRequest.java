/*
 * Builds a type-5 packet from an Event holding timestamp a and code d, plus name b, payload c and
 * extra e as UTF-8 bytes for each of these strings that is non-null.
 */
package cn.jpush.message;

import cn.jpush.protocol.Event;
import cn.jpush.protocol.EventBuilder;
import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class TagAliasRequest extends Request {
    @Expose
    public long a;
    @Expose
    public String b;
    @Expose
    public String c;
    @Expose
    public int d;
    @Expose
    public String e;

    @Override
    public final Packet build(long sendTime, String sender) {
        EventBuilder eventBuilder = Event.newBuilder()
                .setTimestamp(a)
                .setCode(d);
        // Each optional string is checked on its own, so any of them may be absent independently
        // of the others.
        if (this.b != null) {
            eventBuilder.setName(ByteString.copyFromUtf8(b));
        }
        if (this.c != null) {
            eventBuilder.setPayload(ByteString.copyFromUtf8(c));
        }
        if (this.e != null) {
            eventBuilder.setExtra(ByteString.copyFromUtf8(e));
        }

        return new Packet(5, 1, sendTime, sender, eventBuilder.build());
    }
}
