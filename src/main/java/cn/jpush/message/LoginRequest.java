/*
 * Builds the type-1 packet from an Envelope in which count c is always set, while strings a, b and
 * d become the UTF-8 keys, values and extra only when present.
 */
package cn.jpush.message;

import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.EnvelopeBuilder;
import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class LoginRequest extends Request {

    @Expose
    public String a;
    @Expose
    public String b;
    @Expose
    public int c;
    @Expose
    public String d;

    @Override
    public final Packet build(long sendTime, String sender) {
        EnvelopeBuilder record = Envelope.newBuilder().setCount(c);
        // Null strings are skipped rather than encoded, so fields absent from the JSON stay unset
        // in the message.
        if (a != null) {
            record.setKeys(ByteString.copyFromUtf8(a));
        }
        if (b != null) {
            record.setValues(ByteString.copyFromUtf8(b));
        }
        if (d != null) {
            record.setExtra(ByteString.copyFromUtf8(d));
        }

        return new Packet(1, 1, sendTime, sender, record.build());
    }
}
