/*
 * Holds one comment on a notice as seven strings, running from id and userid to comment and
 * creattime. It can travel as a Parcelable or, because every field is a String, through Java
 * serialization. The Parcel constructor reads the seven values in the same order writeToParcel
 * writes them, and CREATOR rebuilds instances from a Parcel.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Notice comment (ggmingxi topicinfoagree).
 */
public class PingListBean implements Parcelable, Serializable {
    private String id;
    private String userid;
    private String user;
    private String head;
    private String xiaoqvname;
    private String comment;
    private String creattime;

    /**
     * Seven reads for seven writes, in declaration order; dropping the userid read, for example,
     * would put the user string into userid and shift every later field by one.
     */
    protected PingListBean(Parcel in) {
        id = in.readString();
        userid = in.readString();
        user = in.readString();
        head = in.readString();
        xiaoqvname = in.readString();
        comment = in.readString();
        creattime = in.readString();
    }

    public static final Creator<PingListBean> CREATOR = new Creator<PingListBean>() {
        @Override
        public PingListBean createFromParcel(Parcel in) {
            return new PingListBean(in);
        }

        @Override
        public PingListBean[] newArray(int size) {
            return new PingListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUser() {
        return user;
    }

    public String getHead() {
        return head;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public String getComment() {
        return comment;
    }

    public String getCreattime() {
        return creattime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order sets the parcel layout; any change here needs the same change in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(user);
        dest.writeString(head);
        dest.writeString(xiaoqvname);
        dest.writeString(comment);
        dest.writeString(creattime);
    }
}
