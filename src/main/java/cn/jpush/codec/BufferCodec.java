/*
 * Converts between Java values and wire bytes: big-endian ints written into arrays, strings behind
 * a two-byte length (toLengthPrefixed writes them and readShortString reads them), strings behind
 * a length read by ByteBufferUtils, and raw byte runs. The charset set once in the static
 * initializer drives every length-prefixed encode and decode, while writeRawString uses the
 * platform default. Readers return null when a declared length is negative or exceeds the bytes
 * left.
 */
package cn.jpush.codec;

import cn.jpush.android.util.ByteBufferUtils;
import cn.jpush.im.core.model.ImResponse;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BufferCodec {
    public static final String charset;

    static {
        char[] cs = "".toCharArray();
        char[] chars = cs;
        int length = cs.length;
        int index = 0;

        // XOR-decode the literal with a five-character rotating key
        while (length > index) {
            int c = chars[index];
            char x = 0;

            switch (index % 5) {
                case 0:
                    x = 'e';
                    break;

                case 1:
                    x = 'N';
                    break;

                case 2:
                    x = 'X';
                    break;

                case 3:
                    x = '`';
                    break;

                default:
                    x = 'A';
            }

            chars[index] = (char) (c ^ x);
            index++;

            if (length == 0) {
                length = index;
            }
        }

        charset = new String(chars).intern();
    }

    /**
     * Copies the string's bytes into dest starting at offset with no length prefix; dest must have
     * room for all of them or arraycopy throws.
     */
    public static void writeRawString(byte[] dest, String string, int offset) {
        byte[] src = string.getBytes();

        System.arraycopy(src, 0, dest, offset, src.length);
    }

    /**
     * Writes the int big-endian into dest[offset..offset+3]; for example 0x01020304 becomes 01 02
     * 03 04.
     */
    public static void writeInt(byte[] dest, int length, int offset) {
        System.arraycopy(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16),
                (byte) (length >>> 8), (byte) (length)}, 0, dest, offset, 4);
    }

    public static String readString(ByteBuffer buf, ImResponse response) {
        int length = ByteBufferUtils.readLength(buf, response);

        if ((length < 0) || (length > buf.remaining())) {
            return null;
        }

        byte[] bytes = new byte[length];

        ByteBufferUtils.readBytes(buf, bytes, response);

        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException uee) {
            // unsupported charset: fall through to null
        }

        return null;
    }

    public static String readShortString(ByteBuffer buf) {
        short size = buf.getShort();

        // The two length bytes are already consumed on this null path; a size of 0x8000 or more
        // reads as negative and is rejected.
        if ((size < 0) || (size > buf.remaining())) {
            return null;
        }

        byte[] bytes = new byte[size];

        buf.get(bytes);

        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException uee) {
            // unsupported charset: fall through to null
        }

        return null;
    }

    public static byte[] readBytes(ByteBuffer buf) {
        byte[] bytes = new byte[buf.remaining()];

        buf.get(bytes);

        return bytes;
    }

    public static byte[] toLengthPrefixed(String string) {
        // Null and empty strings both encode as the same two zero bytes, so a reader cannot tell
        // them apart.
        if ((string == null) || ("".equals(string))) {
            return new byte[]{0, 0};
        }

        byte[] bytes = null;

        try {
            bytes = string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
        }

        short length = (short) bytes.length;
        byte[] result = new byte[length + 2];

        // Big-endian length prefix, as readShortString expects from a big-endian buffer; an
        // encoded length of 300 gives 0x01 0x2C.
        System.arraycopy(new byte[]{(byte) (length >>> 8), (byte) (length)}, 0, result, 0, 2);
        System.arraycopy(bytes, 0, result, 2, length);

        return result;
    }
}
