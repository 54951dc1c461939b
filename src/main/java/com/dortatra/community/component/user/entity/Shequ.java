/*
 * Holds an id and name pair for a community or estate and parcels them, reading id before name in
 * the order writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Community or estate entry (sheqv, xiaoqv, xiaoqvselect).
 */
public class Shequ implements Parcelable {
    private String id;
    private String name;

    protected Shequ(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<Shequ> CREATOR = new Creator<Shequ>() {
        @Override
        public Shequ createFromParcel(Parcel in) {
            return new Shequ(in);
        }

        @Override
        public Shequ[] newArray(int size) {
            return new Shequ[size];
        }
    };

    /**
     * The id comes back as the string received; nothing here converts it to a number.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
