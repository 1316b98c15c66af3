/*
 * Describes a teacher within a grade, with a selection flag; it can be parcelled and sorted by
 * grade.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInfo implements Parcelable,Comparable<TeacherInfo> {
	
	public int gradeId;
	public String gradeName;
	public int teacherId;
	public String userName;
	public boolean isChosed;
	public int describeContents() {
		return 0;
	}	
	
	/**
	 * Writes int, string, int, string, then the flag as 1 or 0; the creator reads in the same
	 * order and treats only 1 as true.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(gradeId);
		out.writeString(gradeName);
		out.writeInt(teacherId);
		out.writeString(userName);
		out.writeInt(isChosed ? 1 : 0);
	}
	public static final Parcelable.Creator<TeacherInfo> CREATOR = new Parcelable.Creator<TeacherInfo>() {
		public TeacherInfo createFromParcel(Parcel in)
		{
			TeacherInfo o = new TeacherInfo();
			o.gradeId = in.readInt();
			o.gradeName = in.readString();
			o.teacherId = in.readInt();
			o.userName = in.readString();
			o.isChosed = in.readInt() == 1 ? true : false;
						
			return o;
		}

		public TeacherInfo[] newArray(int size) {
			return new TeacherInfo[size];
		}
	};

	/**
	 * Compares gradeId alone, so teachers in one grade compare as 0 regardless of teacherId.
	 */
	@Override
	public int compareTo(TeacherInfo another) {
		if(this.gradeId < another.gradeId){
			return -1;
		} else if(this.gradeId == another.gradeId){
			return 0;
		}
		return 1;
	}

}
