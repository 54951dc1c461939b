/*
 * Holds one person signed up for a notice as uid, user and head strings and supports both
 * parcelling and Java serialization. The constructor reads uid, user and head in the order
 * writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Person signed up for a notice (ggmingxi resultorder).
 */
public class PopleListBean implements Parcelable, Serializable {
    private String uid;
    private String user;
    private String head;

    protected PopleListBean(Parcel in) {
        uid = in.readString();
        user = in.readString();
        head = in.readString();
    }

    public static final Creator<PopleListBean> CREATOR = new Creator<PopleListBean>() {
        @Override
        public PopleListBean createFromParcel(Parcel in) {
            return new PopleListBean(in);
        }

        @Override
        public PopleListBean[] newArray(int size) {
            return new PopleListBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getUser() {
        return user;
    }

    public String getHead() {
        return head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here sets the parcel layout, so it must stay identical to the constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(user);
        dest.writeString(head);
    }
}
