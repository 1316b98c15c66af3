// Stand-in for the push SDK's native transport (cn.jpush.android.service.PushProtocol, a JNI
// library that is not in the repo), with the signatures its callers use. There is no push server
// to reach: no connection opens (InitConn gives 0), reads end at once, and sends report -1.
package cn.jpush.android.service;

public final class PushProtocol {
    /** The protocol version this stand-in speaks; PushSdkManager needs 200 or more. */
    private static final int SDK_VERSION = 200;
    private static final int NO_CONNECTION = -1;

    private PushProtocol() {
    }

    public static int GetSdkVersion() {
        return SDK_VERSION;
    }

    /** A connection handle; 0 is none. */
    public static long InitConn() {
        return 0L;
    }

    /** The handle after closing: 0. */
    public static long Close(long connection) {
        return 0L;
    }

    public static int Stop(long connection) {
        return 0;
    }

    /** Bytes of one frame read into buf; 0 or less ends the read loop. */
    public static int RecvPush(long connection, byte[] buf, int timeoutSeconds) {
        return NO_CONNECTION;
    }

    public static int HbJPush(long connection, long id, int sid, long time, short imLoginFlag) {
        return NO_CONNECTION;
    }

    public static int TagAlias(long connection, long id, int sid, long time, String appKey, String json) {
        return NO_CONNECTION;
    }

    public static int IMProtocol(long connection, byte[] data, int flag) {
        return NO_CONNECTION;
    }
}
