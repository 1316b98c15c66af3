/*
 * Holds one weekly post with title, text, time, week info and an optional photo list, and can be
 * passed through an Android Parcel.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Recipe implements Parcelable {
	public String id;

	public ArrayList<Photo> list;// 超级相册的图片List

	/** 如果没有图片，则显示纯文字 */
	public boolean haveImg;

	public String title;
	public String text;

	/** yyyy-MM-dd hh:mm */
	public String time;
	public boolean isCurrentWeek;
	public int week;

	public Recipe() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(title);
		out.writeString(text);
		out.writeInt(haveImg ? 1 : 0);
		out.writeString(time);
		// The photo list travels as a Parcelable array. A null or empty list is written as null,
		// so after reading it back the list is null, never empty.
		Photo[] photoArr = null;
		if (null != list && !list.isEmpty()) {
			photoArr = new Photo[list.size()];
			out.writeParcelableArray(list.toArray(photoArr), flags);
		} else {
			out.writeParcelableArray(null, flags);
		}

		out.writeInt(isCurrentWeek ? 1 : 0);
		out.writeInt(week);

	}

	public static final Parcelable.Creator<Recipe> CREATOR = new Parcelable.Creator<Recipe>() {
		public Recipe createFromParcel(Parcel in) {
			Recipe o = new Recipe();
			o.id = in.readString();
			o.title = in.readString();
			o.text = in.readString();
			o.haveImg = in.readInt() == 1 ? true : false;
			o.time = in.readString();

			// Elements are cast back to Photo; when the array was null, list stays null.
			Parcelable[] photoArr = in.readParcelableArray(Recipe.class.getClassLoader());
			if (null != photoArr) {
				o.list = new ArrayList<Photo>();
				for (Parcelable photo : photoArr) {
					o.list.add((Photo) photo);
				}
			}

			o.isCurrentWeek = in.readInt() == 1 ? true : false;
			o.week = in.readInt();

			return o;
		}

		public Recipe[] newArray(int size) {
			return new Recipe[size];
		}
	};

}
