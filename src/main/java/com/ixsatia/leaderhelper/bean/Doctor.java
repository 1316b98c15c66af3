/*
 * Plain data holder for a doctor's name, rank, hospital, room, text and path.
 */
package com.ixsatia.leaderhelper.bean;

public class Doctor {
	public String text;
	public String rank;
	public String name;
	public String hospital;
	public String room;
	public String path;
}
