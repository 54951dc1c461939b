/*
 * Carries the one code string from a verification reply and passes it between components through a
 * Parcel.
 */
package com.dortatra.community.component.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of verification: the code sent.
 */
public class SMS implements Parcelable {
    private String smscode;

    protected SMS(Parcel in) {
        // Reads the single string that writeToParcel writes. A null smscode round-trips as null.
        smscode = in.readString();
    }

    public static final Creator<SMS> CREATOR = new Creator<SMS>() {
        @Override
        public SMS createFromParcel(Parcel in) {
            return new SMS(in);
        }

        @Override
        public SMS[] newArray(int size) {
            return new SMS[size];
        }
    };

    public String getSmscode() {
        return smscode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smscode);
    }
}
