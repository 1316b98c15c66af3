// Stand-in for the push SDK's missing IM reply ImResponse, written from its callers: the command
// it answers and the error that reading it met, if any.
package cn.jpush.im.core.model;

public class ImResponse {
    public int command;
    public int errorCode;
    public String errorMessage;
    public long requestId;

    public ImResponse(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "ImResponse{command=" + command + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
