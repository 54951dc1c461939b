/*
 * Holds one entry of six strings, the kind CircleDetailBean keeps in its commentinfo list, and can
 * travel as a Parcel or through Java serialization. The protected constructor, reached through
 * CREATOR, reads the strings in the order writeToParcel writes them. CircleDetailBean relies on
 * this CREATOR to rebuild its list, so a layout change here also changes the layout of every
 * parceled CircleDetailBean.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DetailPingLunBean implements Parcelable, Serializable {
    private String topicid;
    private String conetent;
    private String user;
    private String createtime;
    private String head;
    private String xiaoqvname;

    /**
     * The order must match writeToParcel exactly, because parceled strings carry no field names. A
     * null written by writeString reads back as null.
     */
    protected DetailPingLunBean(Parcel in) {
        topicid = in.readString();
        conetent = in.readString();
        user = in.readString();
        createtime = in.readString();
        head = in.readString();
        xiaoqvname = in.readString();
    }

    /**
     * CircleDetailBean passes this to createTypedArrayList, so it builds each entry of that bean's
     * commentinfo list.
     */
    public static final Creator<DetailPingLunBean> CREATOR = new Creator<DetailPingLunBean>() {
        @Override
        public DetailPingLunBean createFromParcel(Parcel in) {
            return new DetailPingLunBean(in);
        }

        @Override
        public DetailPingLunBean[] newArray(int size) {
            return new DetailPingLunBean[size];
        }
    };

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public void setXiaoqvname(String xiaoqvname) {
        this.xiaoqvname = xiaoqvname;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getConetent() {
        return conetent;
    }

    public void setConetent(String conetent) {
        this.conetent = conetent;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same six-field order as the constructor. Inserting a field on only one side would shift
        // every later value into the wrong field.
        parcel.writeString(topicid);
        parcel.writeString(conetent);
        parcel.writeString(user);
        parcel.writeString(createtime);
        parcel.writeString(head);
        parcel.writeString(xiaoqvname);
    }
}
