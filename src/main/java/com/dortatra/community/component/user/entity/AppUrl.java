/*
 * Carries the latest Android release as two strings, v and name, and passes them across a Parcel.
 * The constructor reads v and then name, the same order writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Latest Android version (Androidbanben): v is the version, name the download address.
 */
public class AppUrl implements Parcelable {
    private String v;
    private String name;

    protected AppUrl(Parcel in) {
        v = in.readString();
        name = in.readString();
    }

    public static final Creator<AppUrl> CREATOR = new Creator<AppUrl>() {
        @Override
        public AppUrl createFromParcel(Parcel in) {
            return new AppUrl(in);
        }

        @Override
        public AppUrl[] newArray(int size) {
            return new AppUrl[size];
        }
    };

    public String getV() {
        return v;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are allowed here, because writeString records a null and readString returns it
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(v);
        dest.writeString(name);
    }
}
