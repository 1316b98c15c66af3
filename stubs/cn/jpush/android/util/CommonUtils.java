// Stand-in for the push SDK's missing CommonUtils, written from its caller PushSdkManager.init:
// keeps the application context that the SDK's preferences (JPushUtil) are read from.
package cn.jpush.android.util;

import android.content.Context;

public final class CommonUtils {
    public static Context appContext;

    private CommonUtils() {
    }

    public static void init(Context context) {
        appContext = context;
    }
}
