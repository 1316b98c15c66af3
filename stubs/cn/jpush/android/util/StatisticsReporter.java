// Stand-in for the push SDK's missing StatisticsReporter, written from its caller PushService
// (after a heartbeat ack): the push server that took the report can't be reached here, so the
// report is logged and its time stored.
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.JPushUtil;

public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void report(Context context) {
        Logger.d("StatisticsReporter", "network type " + AndroidUtils.getNetworkType(context));
        JPushUtil.markReported("statistics");
    }
}
