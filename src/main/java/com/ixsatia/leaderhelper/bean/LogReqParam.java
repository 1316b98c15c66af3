/*
 * Pairs a request body of any type with a LogDevice. Both are stored by reference through plain
 * getters, setters or the public fields.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 请求参数
 */
public class LogReqParam {
    /**
     * 请求参数
     */
    public Object body;

    /**
     * 设备信息
     */
    public LogDevice device;

    public Object getBody() {
        return body;
    }

    public LogDevice getDevice() {
        return device;
    }

    public void setBody(Object object) {
        this.body = object;
    }

    public void setDevice(LogDevice device) {
        this.device = device;
    }
}
