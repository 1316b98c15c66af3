/*
 * Represents one picture in an album feed with its paths, counts, comments, likes and display
 * flags, and can be sent through an Android Parcel. Identity is the pair of albumId and path:
 * equals and hashCode use only those two, and compareTo orders by that hash. Comments and likes
 * are parcelled as lists, and their element classes are found through their own class loaders on
 * reading.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Photo implements Parcelable,Comparable<Photo> {
	public String pId;
	public String path;
	/**
	 * info is left out of writeToParcel, so a copy read from a Parcel has it null.
	 */
	public String info;
	public boolean isChoice;
	public int preStuNum;

	public int num;
	/**
	 * 先判断是否是早教版ccpc，ccpc：相册名称；班级版：C.活动名称
	 */
	public String name;
	/** 班级版：班级id或托班id */
	public String albumId;
	/** 要展示图 */
	public String midPath;
	/** 缩略图 */
	public String smallPath;
	/** 点赞数（班级圈需求） */
	public int praiseNum;
	/** 图片id @ 人员id+人员身份 */
	public String stus;

	public int discussNum;
	public List<Discuss> discussLs;
	public List<Praise> praiseLs;

	public int unReadLenth;
	public String time;

	/** 是否显示原图按钮 */
	public boolean isShowOriginal;

	/** ccpc：存储分享时的ccpc_url */
	public String PraiseUserInfos;

	/** 已赞 */
	public boolean isZan;
	/** 已评 */
	public boolean isDisucss;

	public Photo() {
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Twenty values go out in a fixed order, and the creator reads the same sequence, so a field
	 * added here must be added at the same point there.
	 */
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(pId);
		out.writeString(path);
		out.writeInt(isChoice ? 1 : 0);
		out.writeInt(preStuNum);
		out.writeInt(num);
		out.writeString(name);
		out.writeString(albumId);
		out.writeString(midPath);
		out.writeString(smallPath);
		out.writeInt(praiseNum);
		out.writeString(stus);
		out.writeInt(discussNum);
		// writeList stores each element by its type; readArrayList then needs a class loader that
		// can find Discuss and Praise.
		out.writeList(discussLs);
		out.writeList(praiseLs);
		out.writeInt(unReadLenth);
		out.writeString(time);
		out.writeInt(isShowOriginal ? 1 : 0);
		out.writeString(PraiseUserInfos);
		out.writeInt(isZan ? 1 : 0);
		out.writeInt(isDisucss ? 1 : 0);
	}

	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		public Photo createFromParcel(Parcel in) {
			Photo o = new Photo();
			o.pId = in.readString();
			o.path = in.readString();
			o.isChoice = 1 == in.readInt() ? true : false;
			o.preStuNum = in.readInt();
			o.num = in.readInt();
			o.name = in.readString();
			o.albumId = in.readString();
			o.midPath = in.readString();
			o.smallPath = in.readString();
			o.praiseNum = in.readInt();
			o.stus = in.readString();
			o.discussNum = in.readInt();
			o.discussLs = in.readArrayList(Discuss.class.getClassLoader());
			o.praiseLs = in.readArrayList(Praise.class.getClassLoader());
			o.unReadLenth = in.readInt();
			o.time = in.readString();
			o.isShowOriginal = in.readInt() == 1 ? true : false;
			o.PraiseUserInfos = in.readString();
			o.isZan = in.readInt() == 1 ? true : false;
			o.isDisucss = in.readInt() == 1 ? true : false;
			return o;
		}

		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	/**
	 * Any photo sorts after null. Otherwise the order follows the hash values of albumId and path
	 * rather than their alphabetical order, and two equal photos compare as 0.
	 */
	@Override
	public int compareTo(Photo another) {
		if (another == null) {
			return 1;
		}
		return Integer.compare(hashCode(), another.hashCode());
	}

	/** 相册id与图片路径都相同时视为同一张图片 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (Photo.class != obj.getClass()) {
			return false;
		}
		Photo other = (Photo) obj;
		if (albumId == null) {
			if (other.albumId != null) {
				return false;
			}
		} else if (!albumId.equals(other.albumId)) {
			return false;
		}
		if (path == null) {
			if (other.path != null) {
				return false;
			}
		} else if (!path.equals(other.path)) {
			return false;
		}
		return true;
	}

	/**
	 * Combines the two fields with 31, counting null as 0. For example, both fields null gives 31
	 * * (31 * 1 + 0) + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.albumId == null) ? 0 : this.albumId.hashCode());
		result = prime * result + ((this.path == null) ? 0 : this.path.hashCode());

		return result;
	}
}
