/*
 * Parcelable notification record with title, contents, attachment, sender, receiver, ids, look and
 * delete flags, type, creation time and its list of comments. The scalar fields go through the
 * parcel in a fixed order, and the comment list is written last as a list of Discuss objects.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**信息消息实体类 */
public class Info implements Parcelable{
	
	public String title;//标题
	public String contents;//内容
	public String attachment;//消息的图片
	public int commentsNum;//回复次数评论数量
	public String sendObject;//消息发送者的信息
	public String receiveObject;//消息信息接受对象
	public int notificationId;//信息ID
	public int notificationObjId;//信息发送人的ID
	public int isLook;//是否查看
	public int isDelete;//是否删除
	public int notiType;//消息的类型
	public long createDate;//创建时间

	public List<Discuss> commentList;//评论内容
	/**定义了创建传递信息接口类的对象*/
	public static final Creator<Info> CREATOR = new Creator<Info>() {
		@Override
		public Info[] newArray(int size) {
			return new Info[size];
		}

		@Override
		public Info createFromParcel(Parcel source) {
			Info info = new Info();
			info.title=source.readString();
			info.contents=source.readString();
			info.attachment=source.readString();
			info.commentsNum=source.readInt();
			info.sendObject=source.readString();
			info.receiveObject=source.readString();
			info.notificationId=source.readInt();
			info.notificationObjId=source.readInt();
			info.isLook=source.readInt();
			info.isDelete=source.readInt();
			info.notiType=source.readInt();
			info.createDate=source.readLong();
			// The list is read last, matching writeList at the end of writeToParcel. Discuss's
			// class loader lets the Discuss entries be rebuilt through their CREATOR, and a null
			// list written on the other side comes back as null.
			info.commentList=source.readArrayList(Discuss.class.getClassLoader());
			return info;
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * 将成员加入到写入序列中
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay the same as the read order in createFromParcel; an int or
		// string moved in only one place would shift every later field.
		dest.writeString(title);
		dest.writeString(contents);
		dest.writeString(attachment);
		dest.writeInt(commentsNum);
		dest.writeString(sendObject);
		dest.writeString(receiveObject);
		dest.writeInt(notificationId);
		dest.writeInt(notificationObjId);
		dest.writeInt(isLook);
		dest.writeInt(isDelete);
		dest.writeInt(notiType);
		dest.writeLong(createDate);
		dest.writeList(commentList);
	}
}
