/*
 * Holds one feed item's text fields as strings and moves them between Android components through a
 * Parcel. The Parcel constructor and writeToParcel handle the same 22 fields in the same order, so
 * an object written by writeToParcel and read back through CREATOR returns with every field equal.
 * The class has getters only, so its fields are set only by the Parcel constructor.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home feed item (homePageFeatured resultorder); its layout is chosen by sid. thumbnai1 is its own key.
 */
public class Photos implements Parcelable {
    private String aid;
    private String sid;
    private String title;
    private String desc;
    private String content;
    private String t;
    private String hdt;
    private String articletime;
    private String isbm;
    private String n;
    private String countdianzan;
    private String thumbnail;
    private String thumbnai1;
    private String thumbnail1;
    private String thumbnail2;
    private String gguser;
    private String gguseraddress;
    private String gguserphone;
    private String username;
    private String useraddress;
    private String userphone;
    private String userimg;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so swapping two reads, or adding a field to only one side, shifts every later value
     * into the wrong field. A null written for a field reads back as null.
     */
    protected Photos(Parcel in) {
        aid = in.readString();
        sid = in.readString();
        title = in.readString();
        desc = in.readString();
        content = in.readString();
        t = in.readString();
        hdt = in.readString();
        articletime = in.readString();
        isbm = in.readString();
        n = in.readString();
        countdianzan = in.readString();
        thumbnail = in.readString();
        thumbnai1 = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
        gguser = in.readString();
        gguseraddress = in.readString();
        gguserphone = in.readString();
        username = in.readString();
        useraddress = in.readString();
        userphone = in.readString();
        userimg = in.readString();
    }

    /**
     * Rebuilds a Photos from a Parcel, for example when one is passed as an Intent extra or kept
     * in a Bundle. newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<Photos> CREATOR = new Creator<Photos>() {
        @Override
        public Photos createFromParcel(Parcel in) {
            return new Photos(in);
        }

        @Override
        public Photos[] newArray(int size) {
            return new Photos[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getSid() {
        return sid;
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

    public String getHdt() {
        return hdt;
    }

    public String getArticletime() {
        return articletime;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnai1() {
        return thumbnai1;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public String getGguser() {
        return gguser;
    }

    public String getGguseraddress() {
        return gguseraddress;
    }

    public String getGguserphone() {
        return gguserphone;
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

    public String getUserimg() {
        return userimg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads. For example, the 13th string written,
        // thumbnai1, must also be the 13th read back.
        dest.writeString(aid);
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(content);
        dest.writeString(t);
        dest.writeString(hdt);
        dest.writeString(articletime);
        dest.writeString(isbm);
        dest.writeString(n);
        dest.writeString(countdianzan);
        dest.writeString(thumbnail);
        dest.writeString(thumbnai1);
        dest.writeString(thumbnail1);
        dest.writeString(thumbnail2);
        dest.writeString(gguser);
        dest.writeString(gguseraddress);
        dest.writeString(gguserphone);
        dest.writeString(username);
        dest.writeString(useraddress);
        dest.writeString(userphone);
        dest.writeString(userimg);
    }
}
