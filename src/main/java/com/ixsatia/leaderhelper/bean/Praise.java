/*
 * Records one like: its id, the liking person's id and their role. It can be passed through an
 * Android Parcel.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Praise implements Parcelable {
	public String PraiseId;
	/** 人员身份id */
	public String PraiseUserId;
	/** student student mama 、dad、homemaster、grandfa、grandma */
	public String PraiseUserIdentity;

	public Praise() {
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Three strings are written in declaration order, and createFromParcel reads them back in the
	 * same order.
	 */
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(PraiseId);
		out.writeString(PraiseUserId);
		out.writeString(PraiseUserIdentity);
	}

	public static final Parcelable.Creator<Praise> CREATOR = new Parcelable.Creator<Praise>() {
		public Praise createFromParcel(Parcel in) {
			Praise o = new Praise();
			o.PraiseId = in.readString();
			o.PraiseUserId = in.readString();
			o.PraiseUserIdentity = in.readString();
			return o;
		}

		public Praise[] newArray(int size) {
			return new Praise[size];
		}
	};

}
