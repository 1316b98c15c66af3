// Stand-in for the push SDK's missing JPushInterface, written from the app's callers
// (MyApplication, StartActivity, LoginActivity, MineFragment, JPushReceiver): the app's entry to
// the SDK. The action and extra names are this stand-in's own; the manifest's JPushReceiver
// filter uses them.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.PushSdkManager;
import cn.jpush.android.service.PushMessageThread;
import cn.jpush.android.service.PushService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.JPushInterface.ACTION_REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.JPushInterface.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.JPushInterface.ACTION_CONNECTION_CHANGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.JPushInterface.EXTRA_REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.JPushInterface.EXTRA_EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.api.JPushInterface.EXTRA_CONNECTION_CHANGE";

    private static final AtomicLong requestIds = new AtomicLong(System.currentTimeMillis());
    private static final Map<Long, PendingAlias> pending = new ConcurrentHashMap<>();
    private static BroadcastReceiver resultReceiver;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        PushSdkManager.debugMode = debug;
    }

    public static void init(Context context) {
        PushSdkManager.init(context);
    }

    /** Sends the alias ("" clears it) through PushService; failures go to the callback. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (!PushSdkManager.initialized.get()) {
            if (callback != null) {
                callback.gotResult(TagAliasResult.NOT_STARTED, alias, null);
            }
            return;
        }
        long requestId = requestIds.incrementAndGet();
        if (callback != null) {
            pending.put(requestId, new PendingAlias(alias, callback));
            registerResultReceiver(context.getApplicationContext());
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(PushService.STRINGS[32]);
        intent.putExtra(PushService.STRINGS[17], alias);
        intent.putExtra(PushService.STRINGS[26], requestId);
        context.startService(intent);
    }

    /** PushMessageThread broadcasts a tag/alias request that got no reply in time. */
    private static synchronized void registerResultReceiver(Context context) {
        if (resultReceiver != null) {
            return;
        }
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                PendingAlias request = pending.remove(intent.getLongExtra(PushMessageThread.z_2[0], 0L));
                if (request != null) {
                    request.callback.gotResult(intent.getIntExtra(PushMessageThread.z_2[1], TagAliasResult.TIMEOUT), request.alias, null);
                }
            }
        };
        IntentFilter filter = new IntentFilter(PushMessageThread.z_2[3]);
        filter.addCategory(PushSdkManager.packageName);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(resultReceiver, filter);
        }
    }

    private static final class PendingAlias {
        final String alias;
        final TagAliasCallback callback;

        PendingAlias(String alias, TagAliasCallback callback) {
            this.alias = alias;
            this.callback = callback;
        }
    }
}
