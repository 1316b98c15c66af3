// Stand-in for the push SDK's missing ConnectingHelper, written from its callers (ConnectionTask,
// PushService, PushHandler, PushMessageThread). Its server lookup, connect, register and login
// went through natives that PushProtocol's stand-in doesn't have: with no push server to reach,
// they fail for a connection that isn't open. It also hands connection ids to handlers and tells
// the app about connection changes.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushHandler;
import cn.jpush.android.service.SisInfo;
import cn.jpush.android.util.Logger;

public final class ConnectingHelper {
    private static short imLoginFlag = 0;

    private ConnectingHelper() {
    }

    /** The push server's address, from the lookup service; none can be reached here. */
    public static SisInfo sendSis(Context context) {
        return null;
    }

    public static boolean openConnection(Context context, long connection, SisInfo sis) {
        if (connection == 0L) {
            Logger.w("ConnectingHelper", "no connection to the push server");
            return false;
        }
        return sis != null;
    }

    public static boolean register(Context context, long connection, boolean required) {
        return connection != 0L;
    }

    /** Less than 0: failed; more than 0: the server's refusal code; 0: logged in. */
    public static int login(Context context, long connection) {
        return connection == 0L ? -1 : 0;
    }

    public static void sendConnectionToHandler(Message msg, long connection) {
        msg.getData().putLong(PushHandler.STRINGS[2], connection);
        msg.sendToTarget();
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state == ConnectionState.CONNECTED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static short getIMLoginFlag() {
        return imLoginFlag;
    }
}
