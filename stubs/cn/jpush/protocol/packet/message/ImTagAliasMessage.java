// Stand-in for the push SDK's missing ImTagAliasMessage (also called cn.jpush.b.a.a.l by its
// callers), written from PushService and PushMessageThread: a tag/alias request, sent as JSON.
package cn.jpush.protocol.packet.message;

import cn.jpush.proto.common.messages.ImMessage;

import java.nio.charset.StandardCharsets;

public class ImTagAliasMessage extends ImMessage {
    private final long id;
    private final String appKey;
    private final String json;

    public ImTagAliasMessage(long id, String appKey, String json) {
        this.id = id;
        this.appKey = appKey;
        this.json = json;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getCommand() {
        return 10;
    }

    public String getJson() {
        return json;
    }

    @Override
    public byte[] toBytes() {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ImTagAliasMessage{id=" + id + ", appKey=" + appKey + ", json=" + json + "}";
    }
}
