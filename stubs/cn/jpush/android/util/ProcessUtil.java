// Stand-in for the push SDK's missing ProcessUtil, written from its caller PushReceiver: notes
// that the push service was stopped, before PushReceiver restarts it.
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static void onServiceKilled(Context context) {
        Logger.w("ProcessUtil", "push service stopped");
        ServiceInterface.setServiceRunning(context, false);
    }
}
