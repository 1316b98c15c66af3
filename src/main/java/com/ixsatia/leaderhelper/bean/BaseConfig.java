/*
 * Entity row that BaseConfigDao reads and writes through its getters and the three-argument
 * constructor. Only name has a setter, so status and content change through the public fields.
 */
package com.ixsatia.leaderhelper.bean;

/** 应用基础配置项，name 为主键，status 0 表示启用，content 为 JSON 文本 */
public class BaseConfig {
	public String name;
	public Integer status;
	public String content;

	public BaseConfig() {
	}

	public BaseConfig(String name, Integer status, String content) {
		this.name = name;
		this.status = status;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public Integer getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public void setName(String name) {
		this.name = name;
	}
}
