/*
 * Holds one points record as three strings, source, integral and t, parcelled in that order.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Points record (integralhq / integraldh).
 */
public class Jifeng implements Parcelable {
    private String source;
    private String integral;
    /**
     * t is kept verbatim; nothing here parses or formats it.
     */
    private String t;

    protected Jifeng(Parcel in) {
        source = in.readString();
        integral = in.readString();
        t = in.readString();
    }

    public static final Creator<Jifeng> CREATOR = new Creator<Jifeng>() {
        @Override
        public Jifeng createFromParcel(Parcel in) {
            return new Jifeng(in);
        }

        @Override
        public Jifeng[] newArray(int size) {
            return new Jifeng[size];
        }
    };

    public String getSource() {
        return source;
    }

    /**
     * Returned as text, so the amount is whatever string was stored; adding records together needs
     * each one parsed first.
     */
    public String getIntegral() {
        return integral;
    }

    public String getT() {
        return t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(integral);
        dest.writeString(t);
    }
}
