/*
 * Parcelable record of a class's ranking and score, along with its id and name.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassInteraction implements Parcelable {
	public int ranking;
	public int score;
	public int classId;
	public String className;

	
	public static final Creator<ClassInteraction> CREATOR = new Creator<ClassInteraction>() {
		@Override
		public ClassInteraction[] newArray(int size) {
			return new ClassInteraction[size];
		}

		@Override
		public ClassInteraction createFromParcel(Parcel source) {
			// The fields are read in the order writeToParcel writes them: ranking, score, classId,
			// className. Changing the order in only one of the two methods would mix up values
			// across the three int fields.
			ClassInteraction classInteraction = new ClassInteraction();
			classInteraction.ranking=source.readInt();
			classInteraction.score=source.readInt();
			classInteraction.classId=source.readInt();
			classInteraction.className=source.readString();
			return classInteraction;
		}

	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ranking);
		dest.writeInt(score);
		dest.writeInt(classId);
		dest.writeString(className);
		
		
	}
}
