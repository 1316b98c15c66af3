/*
 * Holds one page visit or event record, with its ids, timing fields, free-form parameters and an
 * attached LogDevice. The constructor fills every field by position. Otherwise fields are set one
 * by one, through setters or directly, since all are public.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 页面事件实体类
 */
public class LogPageEvent {

    /**
     * 类型
     */
    public String type;

    /**
     * 记录ID
     */
    public String recordId;
    /**
     * 事件类型id
     */
    public String eventId;
    /**
     * 用户标识,用户code
     */
    public String userId;
    /**
     * 页面编号或者事件参数
     */
    public String pageId;
    /**
     * 进入时间
     */
    public Long startTime;
    /**
     * 离开时间
     */
    public Long endTime;
    /**
     * 在该页面的停留时间
     */
    public Long during;
    /**
     * 事件参数
     */
    public String parameters;

    /**
     * 设备信息
     */
    public LogDevice device;

    public LogPageEvent() {
    }

    /**
     * Six of the ten parameters are Strings, and five of them are adjacent, so swapping two
     * compiles unnoticed. The three time values are boxed Longs and may be null.
     */
    public LogPageEvent(String type, String recordId, String eventId, String userId, String pageId, Long startTime, Long endTime, Long during, String parameters, LogDevice device) {
        this.type = type;
        this.recordId = recordId;
        this.eventId = eventId;
        this.userId = userId;
        this.pageId = pageId;
        this.startTime = startTime;
        this.endTime = endTime;
        // during is stored as given and never computed from startTime and endTime, so callers must
        // keep the three consistent themselves.
        this.during = during;
        this.parameters = parameters;
        this.device = device;
    }

    /**
     * Returns the same LogDevice reference that was stored, so later changes to that device show
     * up through this event too.
     */
    public LogDevice getDevice() {
        return device;
    }

    public Long getDuring() {
        return during;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getParameters() {
        return parameters;
    }

    public String getRecordId() {
        return recordId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the reference, not a copy. Events that share one LogDevice all see its later edits.
     */
    public void setDevice(LogDevice device) {
        this.device = device;
    }

    public void setDuring(Long during) {
        this.during = during;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
