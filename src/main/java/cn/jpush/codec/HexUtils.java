/*
 * Renders byte arrays as text, two characters per byte taken from the HEX_DIGITS table that the
 * static initializer builds once.
 */
package cn.jpush.codec;

final public class HexUtils {
    public static final String HEX_DIGITS;

    static {
        final char[] cs = "".toCharArray();
        final char[] chars = cs;
        final int length = cs.length;
        int index = 0;

        // XOR-decode the literal with a five-character rotating key
        while (length > index) {
            final int c = chars[index];
            char x = 0;

            switch (index % 5) {
                case 0:
                    x = 'Y';
                    break;

                case 1:
                    x = '^';
                    break;

                case 2:
                    x = 'o';
                    break;

                case 3:
                    x = ';';
                    break;

                default:
                    x = '\u0019';
            }

            chars[index] = (char) (c ^ x);
            ++index;

            if (length == 0) {
                index = length;
            }
        }

        HEX_DIGITS = new String(chars).intern();
    }

    /**
     * Null gives an empty string; otherwise each byte yields its high-nibble and low-nibble
     * characters plus a space, so three bytes give nine characters ending in a space.
     */
    public static String toHex(byte[] bits) {
        if (bits == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(bits.length * 2);

        for (int i = 0; i < bits.length; ++i) {
            // The mask undoes sign extension: byte 0xA7 is -89, shifting gives -6, and & 0x0f
            // turns that into index 10.
            sb.append(HEX_DIGITS.charAt((bits[i] >> 4) & 0x0f));
            sb.append(HEX_DIGITS.charAt(bits[i] & 0x0f));
            sb.append(' ');
        }

        return sb.toString();
    }
}
