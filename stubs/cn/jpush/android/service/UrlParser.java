// Stand-in for the push SDK's missing UrlParser, written from its caller PushReceiver: turns the
// package of an install broadcast into the event that EventReporter logs.
package cn.jpush.android.service;

public final class UrlParser {
    private UrlParser() {
    }

    public static String parseOpenUrl(String packageName) {
        return "installed " + packageName;
    }

    public static String parseDownloadUrl(String packageName) {
        return "removed " + packageName;
    }
}
