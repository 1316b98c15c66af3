// Stand-in for the push SDK's missing ApiBootstrap, written from its caller PushSdkManager.init:
// follows the app's activities and logs how many are in the foreground.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.util.Logger;

public final class ApiBootstrap {
    public static boolean lifecycleTrackingEnabled;
    public static int resumedActivities;

    private ApiBootstrap() {
    }

    public static void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { Logger.v("ApiBootstrap", "foreground: " + ++resumedActivities); }
            @Override public void onActivityPaused(Activity activity) { Logger.v("ApiBootstrap", "foreground: " + --resumedActivities); }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
