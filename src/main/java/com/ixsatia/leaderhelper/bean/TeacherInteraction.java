/*
 * Carries one teacher's ranking entry (name, id, picture, rank, score and class) and can be passed
 * through an Android Parcel.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInteraction implements Parcelable {
	
	public String teacherName;
	public int teacherId;
	public String headPic;
	public int ranking;
	public int score;
	public String classId;
	public String className;
	
	public int describeContents() {
		return 0;
	}	
	
	/**
	 * Seven values are written in declaration order: teacherName, teacherId, headPic, ranking,
	 * score, classId, className. The creator must read them in the same order, since the Parcel
	 * stores no field names.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(teacherName);
		out.writeInt(teacherId);
		out.writeString(headPic);
		out.writeInt(ranking);
		out.writeInt(score);
		out.writeString(classId);
		out.writeString(className);
	}
	public static final Parcelable.Creator<TeacherInteraction> CREATOR = new Parcelable.Creator<TeacherInteraction>() {
		public TeacherInteraction createFromParcel(Parcel in)
		{
			TeacherInteraction o = new TeacherInteraction();
			o.teacherName = in.readString();
			o.teacherId = in.readInt();
			o.headPic = in.readString();
			o.ranking = in.readInt();
			o.score = in.readInt();
			o.classId = in.readString();
			o.className = in.readString();			
			return o;
		}
		public TeacherInteraction[] newArray(int size) {
			return new TeacherInteraction[size];
		}
	};

}
