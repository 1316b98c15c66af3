/*
 * Parcelable base type carrying an int Id, a string id, text and content. Subclasses can reuse the
 * static readFromParcel to fill their own instances in the same order.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Bean implements Parcelable {

	public int Id;
	public String id;
	public String text;
	public String content;

	public static final Creator<Bean> CREATOR = new Creator<Bean>() {
		@Override
		public Bean[] newArray(int size) {
			return new Bean[size];
		}

		@Override
		public Bean createFromParcel(Parcel source) {
			return readFromParcel(source, new Bean());
		}
	};

	/**
	 * The reads must follow the same order as writeToParcel: Id, id, text, content. A null dest
	 * returns null, and a null source returns dest with its fields untouched.
	 */
	public static <T extends Bean> T readFromParcel(Parcel source, T dest) {
		if (dest == null) {
			return null;
		}
		if (source == null) {
			return dest;
		}
		dest.Id = source.readInt();
		dest.id = source.readString();
		dest.text = source.readString();
		dest.content = source.readString();
		return dest;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Id);
		dest.writeString(id);
		dest.writeString(text);
		dest.writeString(content);
	}
	
	
}
