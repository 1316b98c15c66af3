/*
 * Runnable that opens one push connection through PushProtocol, registers and logs in when needed,
 * then reads packets in a loop until it is stopped or a read fails. State is shared through static
 * fields: connectionId holds the native connection handle that other classes read, and closing is
 * set while a close is in progress. Progress reaches the service handler as numbered messages:
 * 7304 connected, 7302 a packet to forward, 7303 an invalid session, 7306 a positive login result
 * and 7301 closed.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.PushSdkManager;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.MessageHelper;
import cn.jpush.android.helpers.PushHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.im.core.model.ImResponse;
import cn.jpush.im.core.model.PayloadMessage;
import cn.jpush.message.Packet;
import cn.jpush.message.ResponseDispatcher;
import cn.jpush.proto.common.messages.ErrorMessage;
import cn.jpush.proto.common.messages.MessageParser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionTask implements Runnable {
    /**
     * Log texts, unmasked once when the class loads; the indexes below refer to this table.
     */
    public static final String[] STRINGS = decode(new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    });

    /**
     * Zero means no open connection; run and closeConnection replace it with whatever the native
     * calls return.
     */
    public static AtomicLong connectionId = new AtomicLong(0);
    /**
     * True only while a native close runs. PushMessageThread queues new requests instead of
     * sending them while it is set, and disconnect or handler message 7307 clear it.
     */
    public static AtomicBoolean closing = new AtomicBoolean(false);
    public Handler handler;
    public Context context;
    public boolean registerRequired;
    /**
     * Volatile because stop is called on another thread than the one running run.
     */
    public volatile boolean stopRequested = false;

    public ConnectionTask(Context context, Handler handler, boolean registerRequired) {
        this.context = context;
        this.handler = handler;
        this.registerRequired = registerRequired;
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
                return 16;
            case 1:
                return 18;
            case 2:
                return 88;
            case 3:
                return 53;
            default:
                return 111;
        }
    }

    /**
     * With id 0 there is nothing open, so nothing is closed or reported. Otherwise the handle is
     * closed and 7301 goes out with the id that Close returned.
     */
    private void closeConnection() {
        Logger.debug(STRINGS[2], STRINGS[1] + connectionId.get());
        if (0 == connectionId.get()) {
            Logger.traceDebug();
        } else {
            try {
                closing.set(true);
                connectionId.set(PushProtocol.Close(connectionId.get()));
                Logger.debug(STRINGS[2], STRINGS[0] + connectionId.get());
                closing.set(false);
            } catch (Exception e) {
                Logger.traceException();
            }
            Message msg = Message.obtain(handler, 7301);
            ConnectingHelper.sendConnectionToHandler(msg, connectionId.get());
        }
    }

    /**
     * Sets the flag that the loop checks before each receive and passes the current id to
     * PushProtocol.Stop; run then leaves the loop and closes the connection.
     */
    public final void stop() {
        Logger.debug(STRINGS[2], STRINGS[3] + connectionId.get());
        stopRequested = true;
        PushProtocol.Stop(connectionId.get());
    }

    @Override
    public final void run() {
        Logger.info(STRINGS[2], STRINGS[14] + Thread.currentThread().getId());
        // A fresh native handle replaces any previous id before any other step uses it.
        connectionId.set(PushProtocol.InitConn());
        new StringBuilder(STRINGS[17]).append(connectionId.get());
        Logger.traceDebug();
        SisInfo sisInfo = null;

        // Server info may be null; openConnection receives it either way.
        sisInfo = ConnectingHelper.sendSis(context);
        if (null != sisInfo) {
            sisInfo.configure();
        }

        // Each failing setup step closes the connection and returns, so the handler hears 7301 for
        // a nonzero id.
        if (!ConnectingHelper.openConnection(context, connectionId.get(), sisInfo)) {
            closeConnection();
            return;
        }

        if (!JPushUtil.isRegistered()) {
            if (!ConnectingHelper.register(context, connectionId.get(), registerRequired)) {
                int nextTime = JPushUtil.getRetryInterval();
                Logger.traceVerbose();
                // When the retry interval equals 86400, message 1001 after 100 ms makes
                // PushHandler stop the service and broadcast DISCONNECTED.
                if (86400 == nextTime) {
                    handler.sendEmptyMessageDelayed(1001, 100);
                }
                closeConnection();
                return;
            }
        }

        int errorCode = ConnectingHelper.login(context, connectionId.get());
        // A negative login result just closes. A positive result is reported as 7306 and then
        // closes. Zero continues to the read loop.
        if (errorCode < 0) {
            closeConnection();
            return;
        } else {
            if (errorCode > 0) {
                long connectionID = connectionId.get();
                new StringBuilder(STRINGS[8]).append(errorCode);
                Logger.traceVerbose();
                Message msg = Message.obtain(handler, 7306);
                ConnectingHelper.sendConnectionToHandler(msg, connectionID);
                closeConnection();
                return;
            }
        }

        // A close on another thread may have zeroed the id, leaving nothing to read or close.
        if (0 == connectionId.get()) {
            Logger.traceWarn();
            return;
        }

        long connectionID = connectionId.get();
        Logger.verbose(STRINGS[2], STRINGS[5] + connectionID);
        Message msg = Message.obtain(handler, 7304);
        ConnectingHelper.sendConnectionToHandler(msg, connectionID);
        // One buffer is reused for every read; each packet is copied out at its length below, so
        // the next read cannot overwrite it.
        byte[] buf = new byte[8192];
        int recvLen = 0;
        boolean packageHandled = false;
        while (!stopRequested) {
            Logger.debug(STRINGS[2], STRINGS[13]);
            recvLen = PushProtocol.RecvPush(connectionId.get(), buf, 86400);
            Logger.debug(STRINGS[2],
                    STRINGS[11] + recvLen +
                            STRINGS[19] + connectionId.get() +
                            STRINGS[16] + PushSdkManager.packageName
            );
            // If the connection was closed meanwhile the id reads 0, and the loop returns without
            // closing a second time.
            if (0 == connectionId.get()) {
                Logger.warn(STRINGS[2], STRINGS[9]);
                return;
            }

            // -994 keeps the loop running; any other non-positive result ends it
            if (recvLen == -994) {
                Logger.traceDebug();
                continue;
            }

            // A zero or negative result, for example -1, ends the loop and falls through to
            // closeConnection.
            if (recvLen <= 0) {
                Logger.debug(STRINGS[2], STRINGS[12] + recvLen);
                break;
            }

            byte[] r = new byte[recvLen];
            System.arraycopy(buf, 0, r, 0, recvLen);

            ImResponse response = MessageParser.parse(r);
            // Packets that do not parse are skipped, and the loop reads again.
            if (null == response) {
                Logger.traceError();
                continue;
            }

            Logger.debug(STRINGS[2], STRINGS[7] + response.getCommand());
            Logger.verbose(STRINGS[2], response.toString());

            // Decides whether the packet also goes to the message thread as 7302. Payloads of
            // command 100 whose type PushHelper handles, every command 3, and a command 19 with
            // code 2 or 10 stay here; anything else, for example a 19 with code 5, is forwarded.
            packageHandled = false;
            switch (response.getCommand()) {
                case 100:
                    PayloadMessage pm = (PayloadMessage) response;
                    Packet payload = pm.getPacket();
                    if (null == payload) {
                        Logger.traceError();
                    } else {
                        packageHandled = PushHelper.isHandled(payload.getType());
                    }
                    break;
                case 3:
                    packageHandled = true;
                    break;
                case 19:
                    ErrorMessage em = (ErrorMessage) response;
                    if (em.getCode() == 10
                            || em.getCode() == 2) {
                        packageHandled = true;
                    }
                    break;
                default:
                    break;
            }

            if (!packageHandled) {
                msg = Message.obtain(handler, 7302, response);
                ConnectingHelper.sendConnectionToHandler(msg, connectionId.get());
            }

            // A response carrying an error code may still have been forwarded above, but it gets
            // no local handling.
            if (response.errorCode != 0) {
                Logger.warn(STRINGS[2], STRINGS[10] + response.errorCode
                        + STRINGS[18] + response.errorMessage);
                continue;
            }

            switch (response.getCommand()) {
                case 3:
                    MessageHelper.handle(context, handler, connectionId.get(), response);
                    break;
                case 100:
                    ResponseDispatcher.handleResponse(context, handler, response, r);
                    break;
                case 19:
                    long cid = connectionId.get();
                    ErrorMessage em = (ErrorMessage) response;
                    int emCode = em.getCode();
                    switch (emCode) {
                        // Error code 2 tells the service, through 7303 with the current id, that
                        // the session is invalid.
                        case 2:
                            Logger.traceDebug();
                            Message m = Message.obtain(handler, 7303);
                            ConnectingHelper.sendConnectionToHandler(m, cid);
                            break;
                        case 10:
                            Logger.traceDebug();
                            break;
                        default:
                            new StringBuilder(STRINGS[4]).append(emCode);
                            Logger.traceWarn();
                            break;
                    }
                    break;
                case 10:
                    Logger.traceWarn();
                    break;
                default:
                    new StringBuilder(STRINGS[15]).append(response.getCommand());
                    Logger.traceWarn();
                    break;
            }
        }
        // Reached after a stop request or a failed read; both paths close the connection.
        if (stopRequested) {
            Logger.debug(STRINGS[2], STRINGS[6] + connectionId.get());
        }
        closeConnection();
    }

}
