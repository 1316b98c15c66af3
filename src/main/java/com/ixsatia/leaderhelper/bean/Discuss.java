/*
 * Parcelable comment record that carries the author's and the reply target's ids, phone and
 * identity, along with the content and the creation time in a long.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Discuss implements Parcelable{
	public String id;//讨论id
	public String childId;//评论家长的id
	public String authorId;//评论人id 用户的id
	public String authorPhone;//评论人phone
	public String authorIdentity;//评论人身份 
	public String replyId;//回复人id 账号ID
	public String replyChildId;//回复家长的id 
	public String replyUserId;//回复人用户id 用户的id
	public String replyUserPhone;//回复人phone
	public String replyUserIdentity;//回复人身份
	public String content;//评价内容
	public long createDate;//创建时间
	

	public static final Creator<Discuss> CREATOR = new Creator<Discuss>() {
		@Override
		public Discuss[] newArray(int size) {
			return new Discuss[size];
		}

		@Override
		public Discuss createFromParcel(Parcel source) {
			// The reads follow the exact order of writeToParcel: five author fields, five reply
			// fields, content and then the long createDate. Adding a field means adding it at the
			// same position in both methods, or every later value shifts into the wrong field.
			Discuss discuss = new Discuss();
			discuss.id = source.readString();
			discuss.childId= source.readString();
			discuss.authorId = source.readString();
			discuss.authorPhone=source.readString();
			discuss.authorIdentity=source.readString();
			
			discuss.replyId=source.readString();
			discuss.replyChildId=source.readString();
			discuss.replyUserId=source.readString();
			discuss.replyUserPhone=source.readString();
			discuss.replyUserIdentity=source.readString();
			
			discuss.content=source.readString();
			discuss.createDate=source.readLong();

			return discuss;
		}

	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order mirrors createFromParcel above.
		dest.writeString(id);
		dest.writeString(childId);
		dest.writeString(authorId);
		dest.writeString(authorPhone);
		dest.writeString(authorIdentity);
		
		dest.writeString(replyId);
		dest.writeString(replyChildId);
		dest.writeString(replyUserId);
		dest.writeString(replyUserPhone);
		dest.writeString(replyUserIdentity);
		
		dest.writeString(content);
		dest.writeLong(createDate);
	}
	
}
