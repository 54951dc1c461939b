/*
 * Holds one item's nine string fields and lets it pass between components through a Parcel.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nearby-notice item (ggListmingxi pid 2, ggListmingxiFj).
 */
public class Fujing implements Parcelable {
    /**
     * There is no public constructor or setter, so values arrive only through the Parcel
     * constructor or by reflection.
     */
    private String aid;
    private String title;
    private String desc;
    private String content;
    private String t;
    private String articletime;
    private String thumbnail;
    private String thumbnail1;
    private String thumbnail2;

    /**
     * Fields are read in exactly the order writeToParcel writes them. All are strings, so a
     * mismatch would silently move values into the wrong fields instead of failing.
     */
    protected Fujing(Parcel in) {
        aid = in.readString();
        title = in.readString();
        desc = in.readString();
        content = in.readString();
        t = in.readString();
        articletime = in.readString();
        thumbnail = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects and arrays on the receiving side.
     */
    public static final Creator<Fujing> CREATOR = new Creator<Fujing>() {
        @Override
        public Fujing createFromParcel(Parcel in) {
            return new Fujing(in);
        }

        @Override
        public Fujing[] newArray(int size) {
            return new Fujing[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getT() {
        return t;
    }

    public String getArticletime() {
        return articletime;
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

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor. A field added here must go into the same
        // position there.
        dest.writeString(aid);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(content);
        dest.writeString(t);
        dest.writeString(articletime);
        dest.writeString(thumbnail);
        dest.writeString(thumbnail1);
        dest.writeString(thumbnail2);
    }
}
