// Stand-in for the push SDK's missing result codes, written from its caller PushMessageThread:
// the codes that JPushInterface reports to a TagAliasCallback.
package cn.jpush.android.api;

public final class TagAliasResult {
    /** The SDK didn't start (see PushSdkManager.init), so the request was not sent. */
    public static final int NOT_STARTED = 1001;
    /** No reply from the push server in time. */
    public static final int TIMEOUT = 1002;

    private TagAliasResult() {
    }
}
