// Stand-in for the push SDK's missing PushHelper (also called helpers.h by its callers), written
// from them (PushSdkManager, ConnectionTask, ResponseDispatcher, PushMessageThread).
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.PushSdkManager;
import cn.jpush.android.service.ConnectionState;

public final class PushHelper {
    private PushHelper() {
    }

    /** Takes the enabled state stored by an earlier run. */
    public static void init(Context context) {
        PushSdkManager.enabled = JPushUtil.isEnabled();
    }

    /** IM packet types that the SDK answers itself, without tracking a reply: none are known. */
    public static boolean isHandled(int packetType) {
        return false;
    }

    public static void onDisconnected(Context context) {
        JPushUtil.setConnected(false);
        ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
    }
}
