/*
 * Describes an available app update: its version, download link, notes and update type.
 */
package com.ixsatia.leaderhelper.bean;

public class UpdateInfo {

	public String versionNum;
	public String downloadUrl;
	public String description;
	public int type;//如果type为2，则为强制升级
}
