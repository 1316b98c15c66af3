/*
 * Describes one grade and class entry with a confirm count and a selection flag; it can be
 * parcelled and sorted by grade.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectInfo implements Parcelable,Comparable<ObjectInfo> {
	
	public int gradeId;
	public String gradeName;
	public int classId;
	public String className;
	public int confirmNum;
	public boolean isChosed;
	public int describeContents() {
		return 0;
	}	
	
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(gradeId);
		out.writeString(gradeName);
		out.writeInt(classId);
		out.writeString(className);
		out.writeInt(confirmNum);
		// The flag is written as 1 or 0 and read back as true only for 1.
		out.writeInt(isChosed ? 1 : 0);
	}
	public static final Parcelable.Creator<ObjectInfo> CREATOR = new Parcelable.Creator<ObjectInfo>() {
		public ObjectInfo createFromParcel(Parcel in)
		{
			ObjectInfo o = new ObjectInfo();
			o.gradeId = in.readInt();
			o.gradeName = in.readString();
			o.classId = in.readInt();
			o.className = in.readString();
			o.confirmNum = in.readInt();
			o.isChosed = in.readInt() == 1 ? true : false;
						
			return o;
		}

		public ObjectInfo[] newArray(int size) {
			return new ObjectInfo[size];
		}
	};

	/**
	 * Orders by gradeId only, so entries in the same grade compare as 0 whatever their class, and
	 * a stable sort keeps their incoming order.
	 */
	@Override
	public int compareTo(ObjectInfo another) {
		if(this.gradeId < another.gradeId){
			return -1;
		} else if(this.gradeId == another.gradeId){
			return 0;
		}
		return 1;
	}

}
