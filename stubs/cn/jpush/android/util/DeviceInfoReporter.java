// Stand-in for the push SDK's missing DeviceInfoReporter, written from its caller PushService
// (after a heartbeat ack): the push server can't be reached here, so the device description is
// logged and the report time stored.
package cn.jpush.android.util;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.JPushUtil;

public final class DeviceInfoReporter {
    private DeviceInfoReporter() {
    }

    public static void report(Context context) {
        Logger.d("DeviceInfoReporter", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " " + AndroidUtils.getDeviceId(context));
        JPushUtil.markReported("deviceInfo");
    }
}
