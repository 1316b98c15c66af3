/*
 * Entity with only a nullable Long id, set through the constructor or the setter.
 */
package com.ixsatia.leaderhelper.bean;

/** 日志记录（表 LOG_INFO，只有主键） */
public class LogInfo {
	public Long id;

	public LogInfo() {
	}

	public LogInfo(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
