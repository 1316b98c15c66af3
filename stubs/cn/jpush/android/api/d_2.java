// Stand-in for the push SDK's missing result codes (cn.jpush.android.api.d_2, as its caller
// PushMessageThread names it) that JPushInterface reports to a TagAliasCallback.
package cn.jpush.android.api;

public final class d_2 {
    /** The SDK didn't start (see PushSdkManager.init), so the request was not sent. */
    public static int a = 1001;
    /** No reply from the push server in time. */
    public static int b = 1002;

    private d_2() {
    }
}
