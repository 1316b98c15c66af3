// Stand-in for the push SDK's missing request base ImMessage (also called cn.jpush.b.a.a.g/f and
// protocol.packet.message.Envelope by its callers), written from PushMessageThread,
// PendingRequest, PushService and PushHandler: a request to the push server, tracked by its id
// until its reply comes.
package cn.jpush.proto.common.messages;

public abstract class ImMessage {
    public int sid;
    public long time;
    private Long requestId;

    public abstract long getId();

    /** getId() as one Long object: handler messages that carry it are removed by identity. */
    public final synchronized Long getRequestId() {
        if (requestId == null) {
            requestId = getId();
        }
        return requestId;
    }

    /** 2 heartbeat, 10 tag/alias, 100 IM request. */
    public abstract int getCommand();

    public abstract byte[] toBytes();

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
