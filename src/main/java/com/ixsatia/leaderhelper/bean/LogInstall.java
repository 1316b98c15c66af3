/*
 * Holds one install record (user, download channel, install type and time, and app version) with
 * plain getters and setters over public fields.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 安装信息实体类
 */
public class LogInstall {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 下载渠道ID
     */
    public String downLoadChannel;
    /**
     * 安装类型
     */
    public Long installType;
    /**
     * 安装时间
     */
    public Long installTime;
    /**
     * 应用版本号
     */
    public String appVersion;

    public LogInstall() {
    }

    /**
     * Arguments map by position. userId, downLoadChannel and appVersion are all Strings, so their
     * order must match the declaration.
     */
    public LogInstall(String userId, String downLoadChannel, Long installType, Long installTime, String appVersion) {
        this.userId = userId;
        this.downLoadChannel = downLoadChannel;
        this.installType = installType;
        this.installTime = installTime;
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDownLoadChannel() {
        return downLoadChannel;
    }

    /**
     * installTime and installType are boxed Longs that stay null unless set, so unboxing them
     * needs a null check first.
     */
    public Long getInstallTime() {
        return installTime;
    }

    public Long getInstallType() {
        return installType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters store the value unchanged, with no checks; the fields can also be assigned
     * directly.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDownLoadChannel(String downLoadChannel) {
        this.downLoadChannel = downLoadChannel;
    }

    public void setInstallTime(Long installTime) {
        this.installTime = installTime;
    }

    public void setInstallType(Long installType) {
        this.installType = installType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
