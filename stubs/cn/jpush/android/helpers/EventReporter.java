// Stand-in for the push SDK's missing EventReporter, written from its callers: the push server
// that took these reports can't be reached here, so they are logged.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.util.Logger;

public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(Context context, boolean immediate, String source, boolean flagD, boolean flagC) {
        Logger.d(TAG, "service events from " + source);
        JPushUtil.markReported("events");
    }

    public static void report(Context context, String event) {
        Logger.d(TAG, event);
    }

    public static void reportEvent(String messageId, int code, Context context) {
        Logger.d(TAG, messageId + ": " + code);
    }

    public static void reportEvent(String messageId, int code, String params, Context context) {
        Logger.d(TAG, messageId + ": " + code + " " + params);
    }
}
