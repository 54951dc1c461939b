/*
 * Holds one consultation list entry as eight strings and parcels them so entries can be passed
 * between components. The constructor reads the eight values in declaration order, matching
 * writeToParcel, and CREATOR rebuilds instances from a Parcel. No field has a setter, so each
 * getter returns what was read.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Consultation list entry (businessconsultinglist, myBusinessConsultingList).
 */
public class Zixun implements Parcelable {
    private String id;
    private String userid;
    private String assessmenttitle;
    private String t;
    /**
     * Kept as text; nothing here interprets the value, so comparisons must use equals on the
     * string rather than ==.
     */
    private String status;
    private String evaluate;
    private String username;
    private String xiaoqvname;

    protected Zixun(Parcel in) {
        id = in.readString();
        userid = in.readString();
        assessmenttitle = in.readString();
        t = in.readString();
        status = in.readString();
        evaluate = in.readString();
        username = in.readString();
        xiaoqvname = in.readString();
    }

    public static final Creator<Zixun> CREATOR = new Creator<Zixun>() {
        @Override
        public Zixun createFromParcel(Parcel in) {
            return new Zixun(in);
        }

        @Override
        public Zixun[] newArray(int size) {
            return new Zixun[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getAssessmenttitle() {
        return assessmenttitle;
    }

    public String getT() {
        return t;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Also a raw string, read sixth and written sixth, between status and username.
     */
    public String getEvaluate() {
        return evaluate;
    }

    public String getUsername() {
        return username;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first, which ZixunFist has no field for, so the two classes' parcel layouts differ
     * and cannot be read as each other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(assessmenttitle);
        dest.writeString(t);
        dest.writeString(status);
        dest.writeString(evaluate);
        dest.writeString(username);
        dest.writeString(xiaoqvname);
    }
}
