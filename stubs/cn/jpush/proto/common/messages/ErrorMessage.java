// Stand-in for the push SDK's missing ErrorMessage, written from its caller ConnectionTask: the push
// server's error reply (command 19) and its code (2: session invalid).
package cn.jpush.proto.common.messages;

import cn.jpush.im.core.model.ImResponse;

public class ErrorMessage extends ImResponse {
    private final int code;

    public ErrorMessage(int code) {
        super(19);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
