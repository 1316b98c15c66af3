/*
 * Search history entry with a boxed id, content and search time. Boxed Longs let id and searchTime
 * stay null until they are set.
 */
package com.ixsatia.leaderhelper.bean;

/** 搜索历史纪录 */
public class HKSearchHistory {
	public Long id;
	public String content;
	public Long searchTime;

	public HKSearchHistory() {
	}

	/**
	 * Sets only the id; content and searchTime stay null.
	 */
	public HKSearchHistory(Long id) {
		this.id = id;
	}

	public HKSearchHistory(Long id, String content, Long searchTime) {
		this.id = id;
		this.content = content;
		this.searchTime = searchTime;
	}

	public String getContent() {
		return content;
	}

	public Long getId() {
		return id;
	}

	public Long getSearchTime() {
		return searchTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSearchTime(Long searchTime) {
		this.searchTime = searchTime;
	}

}
