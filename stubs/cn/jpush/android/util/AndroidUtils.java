// Stand-in for the push SDK's missing AndroidUtils, written from its callers: network state,
// permissions, wake lock, broadcasts to the app and the intents that open a downloaded task.
package cn.jpush.android.util;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import cn.jpush.android.data.ApkDownloadTask;
import cn.jpush.android.data.BaseMessage;
import cn.jpush.android.data.FileDownloadTask;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AndroidUtils {
    private static final String TAG = "AndroidUtils";
    private static PowerManager.WakeLock wakeLock;

    private AndroidUtils() {
    }

    public static synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push:service");
        }
        wakeLock.acquire(10000L);
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager type of the active network (1 is Wi-Fi), or -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** A TelephonyManager network type as its generation. */
    public static String getNetworkTypeName(int telephonyType) {
        switch (telephonyType) {
            case 1: case 2: case 4: case 7: case 11:
                return "2G";
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
                return "3G";
            case 13:
                return "4G";
            case 20:
                return "5G";
            default:
                return "unknown";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** With forBroadcast, whether a receiver of this app takes the action, else the permission check. */
    public static boolean hasPermission(Context context, String action, boolean forBroadcast) {
        if (!forBroadcast) {
            return hasPermission(context, action);
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static boolean hasNotificationPermission(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    public static void reportMissingPermission(Context context) {
        Logger.e(TAG, "no receiver of " + context.getPackageName() + " takes the push broadcasts");
    }

    /** The manifest declares the push service. */
    public static boolean isConfigValid(Context context) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, PushService.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "PushService is not in the manifest");
            return false;
        }
    }

    public static boolean isLifecycleTrackingEnabled(Context context) {
        return context instanceof Application;
    }

    /** The push services that installed apps declare. */
    public static List<ComponentName> getPushServiceComponents(Context context) {
        List<ComponentName> result = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES)) {
            if (info.services == null) {
                continue;
            }
            for (ServiceInfo service : info.services) {
                if (PushService.class.getName().equals(service.name)) {
                    result.add(new ComponentName(service.packageName, service.name));
                }
            }
        }
        return result;
    }

    public static void onServiceCreated(Context context) {
        Logger.d(TAG, "push service created");
    }

    public static void onServiceDestroyed(Context context) {
        ServiceInterface.setServiceRunning(context, false);
    }

    public static void onNetworkStateChanged(Context context, boolean connected) {
        Logger.d(TAG, "network connected: " + connected);
    }

    /** Broadcasts a result to this app's receivers. */
    public static void dispatch(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void dispatch(Context context, String action, String key, byte[] data) {
        Bundle extras = new Bundle();
        extras.putByteArray(key, data);
        dispatch(context, action, extras);
    }

    public static String buildEventParams(Context context, String source) {
        return "network=" + getNetworkType(context) + ";source=" + source;
    }

    public static Intent buildTaskIntent(Context context, BaseMessage task, boolean newTask) {
        Intent intent;
        if (task.isApkTask() && ((ApkDownloadTask) task).apkPath != null) {
            intent = installIntent(((ApkDownloadTask) task).apkPath);
        } else if (task.isFileTask() && ((FileDownloadTask) task).filePath != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(((FileDownloadTask) task).filePath)));
        } else if (task.resultPath != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(task.resultPath)));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (newTask && intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openTask(Context context, BaseMessage task) {
        Intent intent = buildTaskIntent(context, task, true);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static Intent installIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApk(Context context, String path) {
        context.startActivity(installIntent(path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The package is installed and, when a version is expected, has it. */
    public static boolean verifyDownload(Context context, String packageName, String expectedVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return StringUtils.isEmpty(expectedVersion) || expectedVersion.equals(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
