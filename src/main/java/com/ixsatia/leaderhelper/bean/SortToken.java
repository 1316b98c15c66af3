/*
 * Holds the spelling forms of a name; the constructor sets every part to an empty string rather
 * than null.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 排序时使用
 */
public class SortToken {
	/** 简拼 */
	public String simpleSpell;
	/** 全拼 */
	public String wholeSpell;
	/** 汉字 */
	public String chName;

	public SortToken() {
		this.simpleSpell = "";
		this.wholeSpell = "";
		this.chName = "";
	}
}
