// Stand-in for the push SDK's missing logger (cn.jpush.android.util.Logger), written from its
// callers. The SDK calls it under three sets of names (d/v/i/w/e, debug/verbose/..., trace...);
// each level's names share one body. Calls without arguments have no text to log. Messages go
// to android.util.Log; debug and verbose ones only in debug mode (JPushInterface.setDebugMode).
package cn.jpush.android.util;

import android.util.Log;

import cn.jpush.android.PushSdkManager;

public final class Logger {
    private Logger() {
    }

    private static void log(int level, String tag, String msg, Throwable t) {
        if (level < Log.INFO && !PushSdkManager.debugMode) {
            return;
        }
        Log.println(level, tag == null ? "PushSdk" : tag, t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t));
    }

    public static void v() { }
    public static void d() { }
    public static void i() { }
    public static void w() { }
    public static void e() { }
    public static void vv() { }
    public static void dd() { }
    public static void verbose() { }
    public static void debug() { }
    public static void info() { }
    public static void warn() { }
    public static void error() { }
    public static void exception() { }
    public static void trace() { }
    public static void traceVerbose() { }
    public static void traceDebug() { }
    public static void traceWarn() { }
    public static void traceError() { }
    public static void traceException() { }

    public static void v(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }
    public static void v(String tag, String msg, Throwable t) { log(Log.VERBOSE, tag, msg, t); }
    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg, Throwable t) { log(Log.DEBUG, tag, msg, t); }
    public static void i(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void w(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg, null); }
    public static void verbose(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }
    public static void debug(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void log(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void info(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void warn(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void error(String tag, String msg) { log(Log.ERROR, tag, msg, null); }
}
