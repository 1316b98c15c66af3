/*
 * Process-wide setup: onCreate restores user info, configures the image loader, publishes the
 * static instance, then starts push and the shared HTTP client, and on API 28 or later runs
 * reflection on framework classes. initJPush and initHttpRequests read the static instance rather
 * than taking a context, so they only work after instance is assigned, while initImageLoader gets
 * its context as an argument. exitApp destroys the loader and notifies analytics before killing
 * its own process.
 */
package com.ixsatia.leaderhelper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.http.client.HttpRequests;
import app.http.client.header.RequestHeaders;
import app.util.CommonUtils;
import app.util.ImageConfig;
import app.util.UserInfoStore;
import app.net.task.BaseCallback;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends Application {

    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserInfoStore.loadUserInfo(this);
        initImageLoader(this);
        instance = this;

        //关闭Debug Log
        setLogEnabled(false);
        //开启极光推送
        initJPush();

        //初始化HttpRequests
        initHttpRequests();
        //解除限制反射
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            disableHiddenApiWarning();
        }
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        // Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3); LIFO order serves the
        // most recently requested image first, disc cache files are named by MD5 hash, and only
        // one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        // Runs only after the global ImageLoader has been configured.
        ImageConfig.init();
    }

    /**
     * 初始化极光推送服务
     */
    public static void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(instance);
    }

    public static void initHttpRequests() {
        HttpRequests.init(instance);
        RequestHeaders headers = new RequestHeaders();
        // Produces, for example, "ExampleKinderApp/<versionName> (Linux; Android <release>;
        // <manufacturer> Build/<build id>)", sent as a common header on every request.
        headers.addHeader("Agent", String.format("%s/%s (Linux; Android %s; %s Build/%s)",
                "ExampleKinderApp",CommonUtils.getVersionName(instance),
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.ID));
        HttpRequests httpRequests = HttpRequests.getInstance();
        httpRequests.setTag("OkHttpUtils");
        // Connect, read and write timeouts are all 20000 ms, that is 20 seconds.
        httpRequests.setConnectTimeout(20000);
        httpRequests.setReadTimeout(20000);
        httpRequests.setWriteTimeout(20000);
        httpRequests.setCommonHeaders(headers);
    }

    /**
     * 解除Android P针对反射的限制
     * */
    public final void disableHiddenApiWarning() {
        // Each reflection step has its own try, so a failure in the first still lets the second
        // run; exceptions are printed and otherwise ignored.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field field = clazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            // Sets mHiddenApiWarningShown to true on the ActivityThread instance returned by
            // currentActivityThread.
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitApp() {

        ImageConfig.imageLoader.destroy();
        MobclickAgent.onKillProcess(MyApplication.this);

        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());

        System.exit(0);
    }

    /**
     * 设置是否开启日志输出
     */
    public final void setLogEnabled(boolean logEnabled) {
        // Passes the negated flag, so setLogEnabled(false) calls setShowDetailedError(true).
        BaseCallback.setShowDetailedError(!logEnabled);
    }
}
