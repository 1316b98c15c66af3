/*
 * Builds a type-8 packet from an EventRecord with flags c and type d always set, and key a and
 * value b added as UTF-8 bytes only when non-null.
 */
package cn.jpush.message;

import cn.jpush.protocol.EventRecord;
import cn.jpush.protocol.EventRecordBuilder;
import com.google.gson.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class SubscribeRequest extends Request {

    @Expose
    public String a;
    @Expose
    public String b;
    @Expose
    public int c;
    @Expose
    public int d;

    @Override
    public final Packet build(long sendTime, String sender) {
        // Ints c and d stay 0 when absent from the JSON, and they are still written.
        EventRecordBuilder builder = EventRecord.newBuilder().setFlags(c).setType(d);
        if (a != null) {
            builder.setKey(ByteString.copyFromUtf8(a));
        }
        if (b != null) {
            builder.setValue(ByteString.copyFromUtf8(b));
        }
        return new Packet(8, 1, sendTime, sender, builder.build());
    }
}
