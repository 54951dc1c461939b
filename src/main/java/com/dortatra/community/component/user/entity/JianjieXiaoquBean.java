/*
 * Holds an estate's name as its only field and parcels it; the constructor reads back the one
 * string that writeToParcel writes.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Estate belonging to the community (wqzlMingxi resultorder).
 */
public class JianjieXiaoquBean implements Parcelable {
    private String name;

    protected JianjieXiaoquBean(Parcel in) {
        name = in.readString();
    }

    /**
     * CREATOR has to stay public, static and named exactly this for the framework to unparcel the
     * class.
     */
    public static final Creator<JianjieXiaoquBean> CREATOR = new Creator<JianjieXiaoquBean>() {
        @Override
        public JianjieXiaoquBean createFromParcel(Parcel in) {
            return new JianjieXiaoquBean(in);
        }

        @Override
        public JianjieXiaoquBean[] newArray(int size) {
            return new JianjieXiaoquBean[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
