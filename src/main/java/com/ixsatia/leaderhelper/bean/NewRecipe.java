/*
 * Carries one meal entry (type, meal name and dish list) and can be passed through an Android
 * Parcel.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewRecipe implements Parcelable {

	public int diningType;// 23点到9点为早餐；
							// 月：10点~14点；11点~15点为午餐；23点后属于第二天午餐
							// 周+晚托：15点为午餐；16点为晚餐；
							// 周+跳周：14时为午餐；14时后都属于第二天午餐；
	public String diningName;// 早餐、午餐或晚餐
	public String foodName;// 菜单名称，用，分割

	public NewRecipe() {
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written as int, string, string; createFromParcel must read them back in the same
	 * order, or values shift into the wrong fields.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(diningType);
		out.writeString(diningName);
		out.writeString(foodName);
	}

	public static final Parcelable.Creator<NewRecipe> CREATOR = new Parcelable.Creator<NewRecipe>() {
		public NewRecipe createFromParcel(Parcel in) {
			NewRecipe o = new NewRecipe();
			o.diningType = in.readInt();
			o.diningName = in.readString();
			o.foodName = in.readString();
			return o;
		}

		public NewRecipe[] newArray(int size) {
			return new NewRecipe[size];
		}
	};

}
