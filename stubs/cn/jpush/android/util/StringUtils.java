// Stand-in for the push SDK's missing StringUtils, written from its callers.
package cn.jpush.android.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The value trimmed, or null when it is empty. */
    public static String normalize(String s) {
        return isEmpty(s) ? null : s.trim();
    }
}
