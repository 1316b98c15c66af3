/*
 * Runs a periodic check that restarts push service components when enough time has passed since
 * the last recorded check. It reads the stored check time, compares it with the current time in
 * seconds, and returns early if the gap is within the configured interval. Otherwise it stores the
 * current time and starts each push service component found for the application. A
 * SecurityException from the lookup or from starting a service is logged and swallowed.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;

import java.util.List;

public final class ConnectionCheckTask implements Runnable {
    /**
     * Decoded once at class initialization, and run uses these entries by index for log text.
     */
    public static final String[] STRINGS = decode(new String[] {
            "",
            "",
            "",
            "",
            "",
    });

    public final PushService service;
    public final long intervalSeconds;

    public ConnectionCheckTask(final PushService service, final long intervalSeconds) {
        this.service = service;
        this.intervalSeconds = intervalSeconds;
    }

    // Each character is XOR-masked with a key that repeats every five positions.
    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ maskAt(j));
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * The mask depends only on position mod 5; for example, position 7 gives 7 % 5 = 2, which
     * returns 52.
     */
    private static int maskAt(int position) {
        switch (position % 5) {
            case 0:
                return 52;
            case 1:
                return 89;
            case 2:
                return 52;
            case 3:
                return 1;
            default:
                return 76;
        }
    }

    @Override
    public final void run() {
        try {
            final long currentTimeSeconds = System.currentTimeMillis() / 1000;
            final long lastReceivedDate = JPushUtil.getLastServiceCheckTime();
            new StringBuilder(STRINGS[2]).append(currentTimeSeconds).append(STRINGS[0]).append(lastReceivedDate);
            Logger.traceDebug();

            // A stored value of -1 skips the interval test, so the services are always started.
            if (-1 != lastReceivedDate) {
                final long difference = currentTimeSeconds - lastReceivedDate;
                // The absolute value also skips a stored time up to the interval ahead of now. For
                // example, with an interval of 60 and a last check at 1000, now=1030 returns
                // early, while now=1100 proceeds.
                if (Math.abs(difference) <= intervalSeconds) {
                    new StringBuilder(STRINGS[1]).append(difference);
                    Logger.traceVerbose();
                    return;
                }
            }

            List<ComponentName> services = AndroidUtils.getPushServiceComponents(service.getApplicationContext());

            // The time is stored before any service starts, so a failure inside the loop still
            // counts as a check.
            JPushUtil.setLastServiceCheckTime(currentTimeSeconds);
            final int size = null != services ? services.size() : 0;
            for (int i = 0; i < size; i++) {
                final Intent intent = new Intent();
                intent.setComponent(services.get(i));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    // Starting with API 12, this flag lets the intent reach components in stopped
                    // packages.
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }

                service.startService(intent);
            }
        } catch (SecurityException e) {
            Logger.warn(STRINGS[4], STRINGS[3]);
            e.printStackTrace();
        }
    }
}
