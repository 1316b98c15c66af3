/*
 * Parcelable record of a work name with its count and score.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Interaction implements Parcelable{
	public String workName;
	public int num;
	public int score;
	
	public static final Creator<Interaction>CREATOR = new Creator<Interaction>() {
		/**创建一个Interaction数组**/
		@Override
		public Interaction[] newArray(int size) {
			return new Interaction[size];
		}
        /**根据一个递交过来的parcel创建一个Interaction**/
		@Override
		public Interaction createFromParcel(Parcel source) {
			// The fields are read as string, int, int in the same order that writeToParcel writes
			// workName, num and score.
			Interaction interaction =new Interaction();
			interaction.workName=source.readString();
			interaction.num=source.readInt();
			interaction.score=source.readInt();
			return interaction;
		}

	};
	@Override
	public int describeContents() {
		return 0;
	}

	/**将成员加入到写入序列中**/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(workName);
		dest.writeInt(num);
		dest.writeInt(score);	
		
	}
}
