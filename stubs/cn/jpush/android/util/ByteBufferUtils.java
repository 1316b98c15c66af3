// Stand-in for the push SDK's missing ByteBufferUtils, written from its caller BufferCodec: reads
// that note a short buffer on the reply being read instead of throwing.
package cn.jpush.android.util;

import cn.jpush.im.core.model.ImResponse;
import java.nio.ByteBuffer;

public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    private static void underflow(ImResponse response, int needed, ByteBuffer buf) {
        if (response != null) {
            response.errorCode = -1;
            response.errorMessage = "needed " + needed + " bytes, " + buf.remaining() + " left";
        }
    }

    /** A 4-byte big-endian length, or -1 when fewer than 4 bytes are left. */
    public static int readLength(ByteBuffer buf, ImResponse response) {
        if (buf.remaining() < 4) {
            underflow(response, 4, buf);
            return -1;
        }
        return buf.getInt();
    }

    /** Fills dest from buf; leaves dest alone when buf holds too few bytes. */
    public static void readBytes(ByteBuffer buf, byte[] dest, ImResponse response) {
        if (buf.remaining() < dest.length) {
            underflow(response, dest.length, buf);
            return;
        }
        buf.get(dest);
    }
}
