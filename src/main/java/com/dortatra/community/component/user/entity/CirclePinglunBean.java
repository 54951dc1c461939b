/*
 * Holds one comment or like on a topic as six strings. It can be passed either as a Parcelable,
 * through CREATOR and the Parcel constructor, or by Java serialization, since every field is a
 * String. The constructor reads the six values in the same order writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Topic comment or like entry (commentlistBytopic, agreelistBytopic).
 */
public class CirclePinglunBean implements Parcelable, Serializable {
    private String id;
    private String user;
    private String head;
    private String xiaoqvname;
    /**
     * Spelled conetent, and the getter keeps that spelling as getConetent, so renaming one means
     * renaming the other.
     */
    private String conetent;
    private String createtime;

    protected CirclePinglunBean(Parcel in) {
        id = in.readString();
        user = in.readString();
        head = in.readString();
        xiaoqvname = in.readString();
        conetent = in.readString();
        createtime = in.readString();
    }

    public static final Creator<CirclePinglunBean> CREATOR = new Creator<CirclePinglunBean>() {
        @Override
        public CirclePinglunBean createFromParcel(Parcel in) {
            return new CirclePinglunBean(in);
        }

        @Override
        public CirclePinglunBean[] newArray(int size) {
            return new CirclePinglunBean[size];
        }
    };

    public String getId() {
        return id;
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

    public String getConetent() {
        return conetent;
    }

    public String getCreatetime() {
        return createtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the constructor at the same position, or every
     * later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user);
        dest.writeString(head);
        dest.writeString(xiaoqvname);
        dest.writeString(conetent);
        dest.writeString(createtime);
    }
}
