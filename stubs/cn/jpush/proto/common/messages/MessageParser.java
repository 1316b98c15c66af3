// Stand-in for the push SDK's missing MessageParser, written from its caller ConnectionTask: reads
// one frame that PushProtocol.RecvPush returned. The frame format was the native library's, so
// this stand-in has its own: command (int), id of the request answered (long), then for command
// 19 the error code (int), for command 100 the Packet's bytes.
package cn.jpush.proto.common.messages;

import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.im.core.model.ImResponse;
import cn.jpush.im.core.model.PayloadMessage;
import cn.jpush.message.Packet;

import java.nio.ByteBuffer;

public final class MessageParser {
    private MessageParser() {
    }

    /** The reply, or null for a frame too short or a Packet that doesn't parse. */
    public static ImResponse parse(byte[] frame) {
        ByteBuffer buf = ByteBuffer.wrap(frame);
        if (buf.remaining() < 12) {
            return null;
        }
        int command = buf.getInt();
        long requestId = buf.getLong();
        ImResponse response;
        try {
            if (command == 19 && buf.remaining() >= 4) {
                response = new ErrorMessage(buf.getInt());
            } else if (command == 100) {
                byte[] packet = new byte[buf.remaining()];
                buf.get(packet);
                response = new PayloadMessage(command, new RequestPacket(requestId, new Packet(packet)));
            } else {
                response = new ImResponse(command);
            }
        } catch (Exception e) {
            return null;
        }
        response.requestId = requestId;
        return response;
    }
}
