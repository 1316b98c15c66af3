/*
 * Service-side Handler that routes numbered messages from ConnectionTask, PushMessageThread and
 * the service to PushService actions. It holds the service weakly, so queued messages cannot keep
 * a destroyed service alive. It drops every message once the service is gone or its message thread
 * has stopped. Connection messages are read back with their connection id from the data bundle
 * under STRINGS[2].
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.messages.ImMessage;

import java.lang.ref.WeakReference;

public final class PushHandler extends Handler {
    /**
     * Log texts and the bundle key, unmasked once when the class loads.
     */
    public static final String[] STRINGS = decode(new String[] {
            "",
            "",
            ""
    });

    /**
     * The handler can outlive the service, so it is never referenced strongly here.
     */
    public final WeakReference<PushService> serviceRef;

    public PushHandler(PushService service) {
        this.serviceRef = new WeakReference<PushService>(service);
    }

    // Each character is XOR-masked with a key that repeats every five positions.
    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ maskAt(j));
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    private static int maskAt(int position) {
        switch (position % 5) {
            case 0:
                return 108;
            case 1:
                return 92;
            case 2:
                return 10;
            case 3:
                return 76;
            default:
                return 24;
        }
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        new StringBuilder(STRINGS[0]).append(msg.toString());
        Logger.traceVerbose();
        final PushService service = this.serviceRef.get();
        // After the service stops or its message thread dies, late messages are ignored.
        if (null == service || null == PushService.getMessageThread(service)
                || !PushService.getMessageThread(service).isAlive()) {
            Logger.traceWarn();
            return;
        }

        final Context context = service.getApplicationContext();
        switch (msg.what) {
            case 1011:
                PushService.triggerConnect(service);
                break;
            case 1003:
                service.stopSelf();
                break;
            case 1004:
                PushService.sendHeartbeat(service, true);
                break;
            case 1005:
                PushService.sendHeartbeat(service, false);
                break;
            case 1022:
                PushService.onHeartbeatTimeout(service);
                break;
            // 7304 connected, 7302 a packet for the message thread and 7301 closed; each passes on
            // the connection id carried in its bundle.
            case 7304:
                PushService.onConnected(service, msg.getData().getLong(STRINGS[2]));
                break;
            case 7302:
                PushService.getMessageThread(service).sendConnectionMessage(
                        msg.getData().getLong(STRINGS[2]), msg.obj);
                break;
            case 7301:
                PushService.onDisconnected(service, msg.getData().getLong(STRINGS[2]));
                break;

            case 1002:
                EventReporter.report(context, true, PushService.serviceTag,
                        PushService.flagD, PushService.flagC);
                break;

            // 1007 schedules 1010 after 200 ms, which stops the executor. A 1006 arriving in
            // between cancels that and reconnects with 1011 after 3000 ms instead.
            case 1007:
                sendEmptyMessageDelayed(1010,
                        200);
                break;
            case 1006:
                // Removing pending 1011 and 1010 first means repeated 1006 messages collapse into
                // one reconnect 3000 ms after the last.
                removeMessages(1011);
                removeMessages(1010);
                sendEmptyMessageDelayed(1011,
                        3000);
                break;
            case 1010:
                PushService.stopExecutor(service,
                        PushService.getExecutor(service));
                break;

            // Sent by ConnectionTask when registration fails and the retry interval is 86400.
            case 1001:
                Logger.traceDebug();
                service.stopSelf();

                ConnectingHelper
                        .sendConnectionChanged(
                                context,
                                ConnectionState.DISCONNECTED);
                break;


            case 7306:
                PushService.logConnectionStatus(service, msg.getData().getLong(STRINGS[2]), msg.arg2);
                break;
            case 7303:
                PushService.onInvalidSession(service, msg.getData().getLong(STRINGS[2]));
                break;


            // Both 7501 and 7502 pass a 0 ms budget. The request is therefore sent once, gets no
            // overall expiry, and fails if its single 9800 ms send timeout passes.
            case 7501:
                PushService.getMessageThread(service).sendRequest((ImMessage) msg.obj,
                        0);
                break;
            case 7502:
                PushService.getMessageThread(service).sendRequest((ImMessage) msg.obj,
                        0);
                break;
            // Uses the connection current now, unlike 7302, which uses the id stored in the
            // message.
            case 1009:
                long connectionID = ConnectionTask.connectionId.get();
                PushService.getMessageThread(service).sendConnectionMessage(connectionID,
                        msg.obj);
                break;
            case 7307:
                // Clears the closing flag so PushMessageThread sends new requests directly again.
                ConnectionTask.closing.set(false);
                break;

            default:
                new StringBuilder(STRINGS[1]).append(msg.what);
                Logger.traceVerbose();
                break;
        }
    }

}
