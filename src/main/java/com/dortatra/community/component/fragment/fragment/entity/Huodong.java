/*
 * Holds one item's fifteen string fields and carries them between components through a Parcel. The
 * field order in writeToParcel and in the Parcel constructor must stay the same. Counts and flags
 * such as n, isbm and countdianzan are kept as strings and returned unparsed, so any numeric use
 * has to parse them and handle null.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice/activity item (ggListmingxi pid 1, ggusershoucangList, ggmingxi resultcount).
 */
public class Huodong implements Parcelable {
    /**
     * Fields are filled by the Parcel constructor or by reflection, since no public constructor
     * exists.
     */
    private String aid;
    private String title;
    private String content;
    private String t;
    private String hdt;
    private String isbm;
    private String n;
    private String countdianzan;
    private String sheqvname;
    private String thumbnail;
    private String thumbnail1;
    private String thumbnail2;
    private String username;
    private String useraddress;
    private String userphone;

    /**
     * Reads follow writeToParcel's order, aid through userphone. All fifteen are strings, so a
     * misordered pair would load without error but hold each other's values.
     */
    protected Huodong(Parcel in) {
        aid = in.readString();
        title = in.readString();
        content = in.readString();
        t = in.readString();
        hdt = in.readString();
        isbm = in.readString();
        n = in.readString();
        countdianzan = in.readString();
        sheqvname = in.readString();
        thumbnail = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
        username = in.readString();
        useraddress = in.readString();
        userphone = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items and arrays when they are unparcelled.
     */
    public static final Creator<Huodong> CREATOR = new Creator<Huodong>() {
        @Override
        public Huodong createFromParcel(Parcel in) {
            return new Huodong(in);
        }

        @Override
        public Huodong[] newArray(int size) {
            return new Huodong[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getT() {
        return t;
    }

    public String getHdt() {
        return hdt;
    }

    public String getIsbm() {
        return isbm;
    }

    public String getN() {
        return n;
    }

    public String getCountdianzan() {
        return countdianzan;
    }

    /**
     * countdianzan is the only field with a setter, so it is the one value that can change after
     * construction. The changed value is what writeToParcel then sends on.
     */
    public void setCountdianzan(String countdianzan) {
        this.countdianzan = countdianzan;
    }

    public String getSheqvname() {
        return sheqvname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public String getUsername() {
        return username;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public String getUserphone() {
        return userphone;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must list fields in the constructor's order. Adding a field means adding it at the same
        // position in both.
        dest.writeString(aid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(t);
        dest.writeString(hdt);
        dest.writeString(isbm);
        dest.writeString(n);
        dest.writeString(countdianzan);
        dest.writeString(sheqvname);
        dest.writeString(thumbnail);
        dest.writeString(thumbnail1);
        dest.writeString(thumbnail2);
        dest.writeString(username);
        dest.writeString(useraddress);
        dest.writeString(userphone);
    }
}
