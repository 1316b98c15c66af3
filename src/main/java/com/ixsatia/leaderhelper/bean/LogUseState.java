/*
 * Holds one usage session as public boxed fields with plain accessors: user and record ids, open
 * and close modes and times, and a duration.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 使用情况信息实体类
 */
public class LogUseState {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 记录ID
     */
    public String recordId;
    /**
     * 打开模式
     */
    public Long openMode;
    /**
     * 打开时间
     */
    public Long openTime;
    /**
     * 关闭模式
     */
    public Long closeMode;
    /**
     * 关闭时间
     */
    public Long closeTime;
    /**
     * 操作时长
     */
    public Long during;

    public LogUseState() {
    }

    /**
     * Arguments map by position. The four Long parameters from openMode through closeTime share a
     * type, so passing them out of order still compiles.
     */
    public LogUseState(String userId, String recordId, Long openMode, Long openTime, Long closeMode, Long closeTime, Long during) {
        this.userId = userId;
        this.recordId = recordId;
        this.openMode = openMode;
        this.openTime = openTime;
        this.closeMode = closeMode;
        this.closeTime = closeTime;
        // during is taken as passed and is not derived from openTime and closeTime.
        this.during = during;
    }

    /**
     * Every Long getter may return null for a field never set, so callers should check before
     * unboxing.
     */
    public Long getCloseMode() {
        return closeMode;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public Long getDuring() {
        return during;
    }

    public Long getOpenMode() {
        return openMode;
    }

    public Long getOpenTime() {
        return openTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters overwrite with no range or order check, so closeTime may be set earlier than
     * openTime.
     */
    public void setCloseMode(Long closeMode) {
        this.closeMode = closeMode;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setDuring(Long during) {
        this.during = during;
    }

    public void setOpenMode(Long openMode) {
        this.openMode = openMode;
    }

    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
