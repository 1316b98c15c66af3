/*
 * Carries one knowledge article's list data, filled either from a Knowledge object or rebuilt from
 * a Parcel. setKnowledge fills the fields from another object, while writeToParcel and CREATOR
 * move all ten fields in one fixed order. Those two sides must stay in step or values land in the
 * wrong fields.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Knowledge实体类
 */
public class KnowledgeForWeb implements Parcelable{
    public Long id;

    public String title;//标题

    public String url; //文章链接

    public String image;//图片

    public Long isCollected;//是否已收藏

    public String desc;

    public Long readNum;// 阅读数

    public Long collectNum;// 收藏数

    public Long praiseNum;// 点赞数

    public String author;

    public KnowledgeForWeb(){}

    /**
     * Copies nine fields from k. desc is not set here, so it keeps whatever value this object
     * already had. k must be non-null.
     */
    public void setKnowledge(Knowledge k){
        this.id=k.getId();
        this.title=k.getTitle();
        this.url=k.getUrl();
        this.image=k.getImage();
        this.isCollected= k.getIsCollected();
        this.readNum=k.getReadNum();
        this.collectNum=k.getCollectNum();
        this.praiseNum=k.getPraiseNum();
        this.author=k.getAuthor();
    }

    public static final Parcelable.Creator<KnowledgeForWeb> CREATOR = new Parcelable.Creator<KnowledgeForWeb>(){

        @Override
        public KnowledgeForWeb createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel writes: id, title, url, image, isCollected,
            // desc, the three counts, then author. One step out of order shifts every later value.
            KnowledgeForWeb k=new KnowledgeForWeb();
            k.id=source.readLong();
            k.title=source.readString();
            k.url=source.readString();
            k.image=source.readString();
            k.isCollected=source.readLong();
            k.desc=source.readString();
            k.readNum=source.readLong();
            k.collectNum=source.readLong();
            k.praiseNum=source.readLong();
            k.author=source.readString();
            return k;
        }

        @Override
        public KnowledgeForWeb[] newArray(int size) {
            return new KnowledgeForWeb[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive long, so each Long field is unboxed here and must be
        // non-null, or a NullPointerException is thrown.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeLong(isCollected);
        dest.writeString(desc);
        dest.writeLong(readNum);
        dest.writeLong(collectNum);
        dest.writeLong(praiseNum);
        dest.writeString(author);
    }
}
