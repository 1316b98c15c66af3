// Stand-in for the push SDK's missing PushHelper2, written from its caller PushSdkManager.init:
// takes the enabled state stored by an earlier run.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.PushSdkManager;

public final class PushHelper2 {
    private PushHelper2() {
    }

    public static void init(Context context) {
        PushSdkManager.enabled = JPushUtil.isEnabled();
    }
}
