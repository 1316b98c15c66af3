package cn.jpush.codec;

public final class ConsoleLogger {
    public static final String logPrefix;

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
                    x = '\u0004';
                    break;

                case 1:
                    x = 'I';
                    break;

                case 2:
                    x = 'n';
                    break;

                case 3:
                    x = '\u0005';
                    break;

                default:
                    x = '\u0012';
            }

            chars[index] = (char) (c ^ x);
            index++;

            if (length == 0) {
                length = index;
            }
        }

        logPrefix = new String(chars).intern();
    }

    public static void info(String msg) {
        System.out.println(logPrefix + msg);
    }

    public static void warn(String msg) {
        System.out.println(logPrefix + msg);
    }
}
