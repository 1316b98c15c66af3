/*
 * Describes a parent entry within a grade and class, with a selection flag; it can be parcelled
 * and sorted by grade.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentInfo implements Parcelable,Comparable<ParentInfo> {
	
	public int gradeId;
	public String gradeName;
	public int classId;
	public String name;
	public boolean isChosed;
	public int describeContents() {
		return 0;
	}	
	
	/**
	 * Write order is int, string, int, string, flag; the creator reads in that same order, and the
	 * flag travels as 1 or 0.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(gradeId);
		out.writeString(gradeName);
		out.writeInt(classId);
		out.writeString(name);
		out.writeInt(isChosed ? 1 : 0);
	}
	public static final Parcelable.Creator<ParentInfo> CREATOR = new Parcelable.Creator<ParentInfo>() {
		public ParentInfo createFromParcel(Parcel in)
		{
			ParentInfo o = new ParentInfo();
			o.gradeId = in.readInt();
			o.gradeName = in.readString();
			o.classId = in.readInt();
			o.name = in.readString();
			o.isChosed = in.readInt() == 1 ? true : false;
						
			return o;
		}

		public ParentInfo[] newArray(int size) {
			return new ParentInfo[size];
		}
	};

	/**
	 * Ties on gradeId return 0, so parents of different classes in one grade are not ordered
	 * against each other.
	 */
	@Override
	public int compareTo(ParentInfo another) {
		if(this.gradeId < another.gradeId){
			return -1;
		} else if(this.gradeId == another.gradeId){
			return 0;
		}
		return 1;
	}

}
