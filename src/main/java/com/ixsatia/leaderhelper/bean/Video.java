/*
 * Plain record for one video with its paths, text, doctor details, time and like state.
 */
package com.ixsatia.leaderhelper.bean;

public class Video {
	public String id;
	public String path;
	public String imgPath;
	public String text;
	public String doctorName;
	public String doctorId;
	public String doctorRoom;
	public String time;
	public int zanCount;
	public boolean isZan;
}
