// Stand-in for the push SDK's missing JPushUtil, written from its callers: the SDK's stored state
// (app key, session, connection settings, alias, tags, report times) in the app's SharedPreferences.
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.util.CommonUtils;

public final class JPushUtil {
    private static final String PREFS = "cn.jpush.android.prefs";
    private static final long REPORT_INTERVAL_MS = 24L * 3600L * 1000L;
    private static volatile boolean connected;

    private JPushUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = CommonUtils.appContext != null ? CommonUtils.appContext : PushSdkManager.appContext;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void clearAppData() { prefs().edit().clear().apply(); }

    public static String getSavedAppKey() { return prefs().getString("appKey", null); }
    public static void saveAppKey(String appKey) { prefs().edit().putString("appKey", appKey).apply(); }
    public static void saveMetaValue(String value) { prefs().edit().putString("channel", value).apply(); }

    public static long loadStartTime() { return prefs().getLong("startTime", 0L); }
    public static String loadSessionId() { return prefs().getString("sessionId", ""); }
    public static Long getSessionId() { return prefs().getLong("uid", 0L); }
    public static boolean isRegistered() { return prefs().getLong("uid", 0L) > 0L; }

    public static int getConnectMode() { return prefs().getInt("sid", 0); }
    public static long getKeepAlive() { return System.currentTimeMillis() / 1000L; }
    public static int getHeartbeatInterval() { return prefs().getInt("heartbeat", 290); }
    public static int getRetryInterval() { return prefs().getInt("retry", 0); }
    public static long getLastServiceCheckTime() { return prefs().getLong("serviceCheck", -1L); }
    public static void setLastServiceCheckTime(long seconds) { prefs().edit().putLong("serviceCheck", seconds).apply(); }

    public static int getConnectFlag(Context context) { return prefs().getInt("connectFlag", 0); }
    public static void setConnectFlag(Context context, int flag) { prefs().edit().putInt("connectFlag", flag).apply(); }
    public static void setConnected(boolean value) { connected = value; }
    public static void onConnected() { prefs().edit().putLong("lastLogin", System.currentTimeMillis()).apply(); }
    public static void setEnabled(Context context, boolean enabled) { prefs().edit().putBoolean("enabled", enabled).apply(); }
    public static boolean isEnabled() { return prefs().getBoolean("enabled", true); }
    public static void setErrorCode(Context context, int code) { prefs().edit().putInt("errorCode", code).apply(); }

    public static void saveAlias(Context context, String alias) { prefs().edit().putString("alias", alias).apply(); }
    public static void saveTags(Context context, String tags, String extra) {
        prefs().edit().putString("tags", tags).putString("tagsExtra", extra).apply();
    }
    public static void saveSequence(Context context, int sequence) { prefs().edit().putInt("sequence", sequence).apply(); }
    public static void saveMobileNumber(Context context, String number) { prefs().edit().putString("mobile", number).apply(); }

    public static boolean isEventReportEnabled(Context context) { return prefs().getBoolean("eventReport", true); }
    public static boolean shouldReportStatistics() { return isReportDue("statistics"); }
    public static boolean shouldReportDeviceInfo() { return isReportDue("deviceInfo"); }
    public static boolean shouldReportEvents() { return isReportDue("events"); }

    private static boolean isReportDue(String name) {
        return System.currentTimeMillis() - prefs().getLong("reported." + name, 0L) >= REPORT_INTERVAL_MS;
    }

    public static void markReported(String name) {
        prefs().edit().putLong("reported." + name, System.currentTimeMillis()).apply();
    }
}
