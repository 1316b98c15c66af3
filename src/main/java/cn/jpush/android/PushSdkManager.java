/*
 * Holds the push SDK's process-wide state in static fields and fills them once, through init. init
 * first checks the native protocol version, then reads the package name, icon, label and version
 * from the PackageManager and validates the manifest app key through checkMetaData. It then
 * optionally registers lifecycle callbacks and binds PushService with the shared
 * PushServiceConnection, which later stores the remote interface in remoteService. A failed check
 * returns false without setting initialized, so init can be retried. A successful call sets the
 * flag, and later calls return true at once.
 */
package cn.jpush.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.ApiBootstrap;
import cn.jpush.android.helpers.PushHelper;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.CommonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushSdkManager
{
    /**
     * Filled by the static initializer with 22 entries used as log text and meta-data keys. Index
     * 2 is the first argument of every Logger call in this class that takes arguments.
     */
    public static final String[] STRINGS;
    public static String packageName;
    public static int appIcon;
    public static String appLabel;
    public static int versionCode;
    public static String versionName;
    public static String appKey;
    public static boolean debugMode;
    public static Context appContext;
    public static boolean enabled;
    /**
     * Set to true only at the end of a successful init. init is also synchronized, so two threads
     * cannot both pass the check and bind twice.
     */
    public static AtomicBoolean initialized;
    public static ServiceConnection serviceConnection;
    /**
     * Null until the bind started by init connects; PushServiceConnection sets it on connect and
     * clears it on disconnect.
     */
    public static PushServiceInterface remoteService;
    public static long startTime;
    public static String sessionId;
    public static boolean serviceRunning;
    public static boolean paused;
    public static boolean ready;

    /**
     * Asks the native protocol library for its version and requires at least 200, so 199 gives
     * false and 200 gives true. If the native method cannot be linked, the UnsatisfiedLinkError is
     * caught and sdkVersion stays 0, so the result is false rather than a crash.
     */
    public static boolean isSdkVersionSupported() {
        int sdkVersion = 0;
        try {
            sdkVersion = PushProtocol.GetSdkVersion();
            new StringBuilder(PushSdkManager.STRINGS[1]).append(sdkVersion);
            Logger.v();
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            Logger.e(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[0]);
            unsatisfiedLinkError.printStackTrace();
        }
        return sdkVersion >= 200;
    }

    /**
     * Returns true if the SDK is ready and false if a required check fails. Fields assigned before
     * a failing step keep their values.
     */
    public static synchronized boolean init(final Context context) {
        if (PushSdkManager.initialized.get()) {
            return true;
        }
        Logger.d();
        // These helpers are initialized before the version check, so they run even when init later
        // returns false.
        CommonUtils.init(context.getApplicationContext());
        PushHelper.init(context);
        if (!isSdkVersionSupported()) {
            Logger.e(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[9]);
            return false;
        }
        PushSdkManager.packageName = context.getPackageName();
        PushSdkManager.appContext = context.getApplicationContext();
        PushSdkManager.startTime = JPushUtil.loadStartTime();
        PushSdkManager.sessionId = JPushUtil.loadSessionId();
        final ApplicationInfo appInfo = getAppInfo(context);
        if (appInfo == null) {
            Logger.e(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[8]);
            return false;
        }
        PushSdkManager.appIcon = appInfo.icon;
        // A missing icon (0) is only logged; init continues.
        if (PushSdkManager.appIcon == 0) {
            Logger.e(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[7]);
        }
        PushSdkManager.appLabel = context.getPackageManager().getApplicationLabel(appInfo).toString();
        // Any Exception here, including a null versionName, is caught and logged, and versionCode
        // and versionName keep their earlier values.
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            PushSdkManager.versionCode = packageInfo.versionCode;
            PushSdkManager.versionName = packageInfo.versionName;
            // Caps the name at 30 characters: a 35-character name keeps its first 30.
            if (PushSdkManager.versionName.length() > 30) {
                PushSdkManager.versionName = PushSdkManager.versionName.substring(0, 30);
            }
        }
        catch (Exception ex) {
            Logger.d(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[6]);
        }
        if (!checkMetaData(context)) {
            return false;
        }
        // lifecycleTrackingEnabled is assigned only when both earlier conditions hold. Because &&
        // short-circuits, on older platforms or with a non-Application context the field keeps its
        // prior value and no callbacks are registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && context instanceof Application && (ApiBootstrap.lifecycleTrackingEnabled = AndroidUtils.isLifecycleTrackingEnabled(context))) {
            ApiBootstrap.registerLifecycleCallbacks((Application)context.getApplicationContext());
        }
        // These two system properties are set only on API level 8.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
            System.setProperty(PushSdkManager.STRINGS[10], PushSdkManager.STRINGS[5]);
            System.setProperty(PushSdkManager.STRINGS[3], PushSdkManager.STRINGS[4]);
        }
        // Set before binding, so a second init call returns early instead of binding again while
        // the first connection is still pending.
        PushSdkManager.initialized.set(true);
        final Context applicationContext = context.getApplicationContext();
        final Intent intent = new Intent();
        intent.setClass(applicationContext, PushService.class);
        // BIND_AUTO_CREATE starts PushService if needed. The connection arrives later,
        // asynchronously, so remoteService may still be null when init returns true.
        applicationContext.bindService(intent, PushSdkManager.serviceConnection, Context.BIND_AUTO_CREATE);
        Logger.v();
        return true;
    }

    /**
     * Returns null instead of throwing when the package cannot be found; init treats null as
     * failure.
     */
    public static ApplicationInfo getAppInfo(final Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.d(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[19], ex);
            return null;
        }
    }

    /**
     * Requires the manifest meta-data to hold a non-empty app key of exactly 24 characters. It
     * stores that key lowercased and persists it, then saves a second, optional meta-data value
     * only when it is non-empty after normalizing. A missing second value still returns true.
     */
    public static boolean checkMetaData(final Context context) {
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                Logger.d(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[11]);
                return false;
            }
            final Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                Logger.d(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[12]);
                return false;
            }
            PushSdkManager.appKey = metaData.getString(PushSdkManager.STRINGS[21]);
            if (StringUtils.isEmpty(PushSdkManager.appKey)) {
                Logger.e(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[16]);
                return false;
            }
            // The key is rejected unless it has exactly 24 characters. A rejected key stays in
            // appKey unchanged, and error code 1008 is recorded.
            if (PushSdkManager.appKey.length() != 24) {
                Logger.e(PushSdkManager.STRINGS[2], new StringBuilder(PushSdkManager.STRINGS[20]).append(PushSdkManager.appKey).append(PushSdkManager.STRINGS[15]).toString());
                JPushUtil.setErrorCode(context, 1008);
                return false;
            }
            // Lowercasing uses the default locale, and the lowercased key is what gets saved and
            // used afterwards.
            PushSdkManager.appKey = PushSdkManager.appKey.toLowerCase(Locale.getDefault());
            Logger.d(PushSdkManager.STRINGS[2], new StringBuilder(PushSdkManager.STRINGS[17]).append(PushSdkManager.appKey).toString());
            JPushUtil.saveAppKey(PushSdkManager.appKey);
            final String metaValue = StringUtils.normalize(metaData.getString(PushSdkManager.STRINGS[13]));
            if (StringUtils.isEmpty(metaValue)) {
                Logger.d(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[14]);
            }
            else {
                Logger.d(PushSdkManager.STRINGS[2], new StringBuilder(PushSdkManager.STRINGS[18]).append(metaValue).toString());
                JPushUtil.saveMetaValue(metaValue);
            }
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.v(PushSdkManager.STRINGS[2], PushSdkManager.STRINGS[19], ex);
            return false;
        }
    }

    static {
        // Decodes each string by XOR-ing its characters with a five-value key cycle
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // One slot for each of the 22 encoded entries; each result is interned.
        final String[] strings = new String[22];
        for (int n = 0; n < 22; n++) {
            final char[] charArray = encoded[n].toCharArray();
            final int length = charArray.length;
            int i = 0;
            while (length > i) {
                int key;
                // The key depends on the character's position modulo 5: index 7 gives 7 % 5 = 2
                // and uses 20, and index 10 restarts the cycle at 8.
                switch (i % 5) {
                    case 0: {
                        key = 8;
                        break;
                    }
                    case 1: {
                        key = 9;
                        break;
                    }
                    case 2: {
                        key = 20;
                        break;
                    }
                    case 3: {
                        key = 55;
                        break;
                    }
                    default: {
                        key = 125;
                        break;
                    }
                }
                charArray[i] = (char)(charArray[i] ^ key);
                i++;
            }
            strings[n] = new String(charArray).intern();
        }
        STRINGS = strings;
        // Defaults before any init call: everything off except ready. A single connection instance
        // is created here and reused by init.
        PushSdkManager.debugMode = false;
        PushSdkManager.initialized = new AtomicBoolean(false);
        PushSdkManager.startTime = 0L;
        PushSdkManager.sessionId = "";
        PushSdkManager.serviceRunning = false;
        PushSdkManager.paused = false;
        PushSdkManager.enabled = false;
        PushSdkManager.ready = true;
        PushSdkManager.serviceConnection = new PushServiceConnection();
    }
}
