// Stand-in for the push SDK's missing MessageHelper, written from its caller ConnectionTask: the
// handling of a pushed message (command 3). The message format is the push server's, and none is
// received here (PushProtocol's stand-in reaches no server), so the message is only logged.
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.util.Logger;
import cn.jpush.im.core.model.ImResponse;

public final class MessageHelper {
    private MessageHelper() {
    }

    public static void handle(Context context, Handler handler, long connection, ImResponse response) {
        Logger.d("MessageHelper", "pushed message on " + connection + ": " + response);
    }
}
