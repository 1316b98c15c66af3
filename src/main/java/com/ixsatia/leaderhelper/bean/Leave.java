/*
 * Holds one leave request and moves it between Android components as a Parcel. writeToParcel and
 * createFromParcel use the same order (id, name, type, typeName, reason), which differs from the
 * field order. Any new field must be added at the same spot on both sides.
 */
package com.ixsatia.leaderhelper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No constructor is declared, so the default one builds the empty instance that CREATOR fills.
 */
public class Leave implements Parcelable{
    public long id;                 //Leave表ID
    public int type;                   //请假类型
    public String typeName;             //请假类型名称
    public String name;              //学生名称
    public String reason;            //请假理由

    /**
     * parcelable对象实现
     */
    public static final Parcelable.Creator<Leave> CREATOR = new Parcelable.Creator<Leave>(){

        @Override
        public Leave createFromParcel(Parcel source) {
            Leave leave=new Leave();
            leave.id=source.readLong();
            leave.name=source.readString();
            leave.type=source.readInt();
            leave.typeName=source.readString();
            leave.reason=source.readString();
            return leave;
        }

        @Override
        public Leave[] newArray(int size) {
            return new Leave[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(reason);
    }
}
