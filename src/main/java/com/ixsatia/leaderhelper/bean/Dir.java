/*
 * Plain data holder for an entry with id, name, length, text and path.
 */
package com.ixsatia.leaderhelper.bean;

public class Dir {
	public String id;
	public String name;
	public int length;
	public String text;
	public String path;
}
