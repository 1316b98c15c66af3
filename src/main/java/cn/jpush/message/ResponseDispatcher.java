/*
 * Handles each decoded PayloadMessage by its packet type: codes 1 and 2 update JPushUtil's
 * connected flag, code 13 rebuilds a DeviceInfo and code 14 an AttributeList, each rebuilt packet
 * being posted to the Handler inside a RequestPacket paired with the envelope id. After the
 * switch, every response that carried a packet, whatever its type, is also passed with its raw
 * bytes to AndroidUtils.dispatch. The literals table supplies log text and dispatch arguments by
 * fixed index.
 */
package cn.jpush.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.helpers.PushHelper;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.im.core.model.ImResponse;
import cn.jpush.im.core.model.PayloadMessage;
import cn.jpush.protocol.EventRecord;
import cn.jpush.protocol.messages.AttributeList;
import cn.jpush.protocol.messages.AttributeListBuilder;
import cn.jpush.protocol.messages.DeviceInfo;
import cn.jpush.protocol.LinkRecord;

public final class ResponseDispatcher {

    /**
     * Nine entries read by position throughout the class, so reordering them changes which text
     * each call uses.
     */
    public static final String[] literals;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        // Each entry is decoded on its own, so the key restarts at position zero for every string.
        for (int n = 0; n < encoded.length; n++) {
            char[] cs = encoded[n].toCharArray();
            int length = cs.length;
            int i = 0;

            // XOR-decode each literal with a five-character rotating key
            while (length > i) {
                int c = cs[i];
                char x;

                switch (i % 5) {
                    case 0:
                        x = 'a';
                        break;

                    case 1:
                        x = '\f';
                        break;

                    case 2:
                        x = '1';
                        break;

                    case 3:
                        x = 's';
                        break;

                    default:
                        x = 'Q';
                }

                cs[i] = (char) (c ^ x);
                i++;
            }

            decoded[n] = new String(cs).intern();
        }

        literals = decoded;
    }

    /**
     * The payload must be an AttributeList; every attribute's key, value, type and flags are
     * copied into a new list, which replaces the payload before the packet is posted with code
     * 7502.
     */
    public static void handleQueryResult(Handler handler, long id, Packet packet) {
        new StringBuilder(literals[1]).append(id);
        Logger.debug();

        AttributeList queryResult = (AttributeList) packet.payload;
        AttributeListBuilder builder = AttributeList.newBuilder();

        for (EventRecord attribute : queryResult.getAttributes()) {
            new StringBuilder(literals[0]).append(attribute.getKey());
            Logger.verbose();

            builder.addAttribute(EventRecord.newBuilder()
                    .setKey(attribute.getKey())
                    .setValue(attribute.getValue())
                    .setType(attribute.getType())
                    .setFlags(attribute.getFlags())
                    .build());
        }

        packet.payload = builder.build();

        Message message = Message.obtain(handler, 7502, new RequestPacket(id, packet));

        message.sendToTarget();
    }

    public static void handleResponse(Context context, Handler handler, ImResponse response, byte[] bytes) {
        PayloadMessage psim = (PayloadMessage) response;
        Packet packet = psim.getPacket();

        // Returning here also skips the dispatch at the end, so packet-less responses are not
        // forwarded.
        if (packet == null) {
            Logger.error();
            return;
        }

        int cmd = packet.type;
        long id = psim.getEnvelope().getId();

        Logger.log(literals[5], literals[7] + cmd + literals[6] + id);

        switch (cmd) {
            case 1:
                LinkRecord meta = packet.meta;

                // Only a present meta with status 0 marks the link connected and runs onConnected;
                // anything else clears the flag.
                if ((meta != null) && (meta.getStatus() == 0)) {
                    Logger.debug();
                    JPushUtil.setConnected(true);
                    JPushUtil.onConnected();
                } else {
                    Logger.debug();
                    JPushUtil.setConnected(false);
                }
                break;
            case 2:
                // A disconnect with any other status leaves the connected flag as it was.
                if ((packet.meta != null) && (packet.meta.getStatus() == 0)) {
                    Logger.debug();
                    JPushUtil.setConnected(false);
                    PushHelper.onDisconnected(context);
                } else {
                    Logger.error();
                }
                break;
            case 13:
                DeviceInfo info = (DeviceInfo) packet.payload;

                new StringBuilder(literals[8]).append(id).append(literals[3]).append(info.getBrand());
                Logger.debug();

                // Only these four fields go into the copy that is posted with code 7501.
                DeviceInfo newInfo = DeviceInfo.newBuilder()
                        .setBrand(info.getBrand())
                        .setModel(info.getModel())
                        .setRegion(info.getRegion())
                        .setVersion(info.getVersion())
                        .build();

                packet.payload = newInfo;
                Message.obtain(handler, 7501, new RequestPacket(id, packet)).sendToTarget();
                break;
            case 14:
                handleQueryResult(handler, id, packet);
                break;
        }

        // Runs for every packet type, including ones the switch does not list, after any handler
        // message has been queued.
        AndroidUtils.dispatch(context, literals[4], literals[2], bytes);
    }
}
