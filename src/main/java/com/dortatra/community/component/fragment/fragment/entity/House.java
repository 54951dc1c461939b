/*
 * Holds a post's thirteen string fields and lets it travel between components through a Parcel.
 * The Parcel constructor and writeToParcel must list the fields in the same order. Only getters
 * are exposed, so the object cannot change once built.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rental/shop post (ggListmingxi); sent to Sh_DetailActivity in a Bundle as "user".
 */
public class House implements Parcelable {
    private String title;
    private String content;
    private String t;
    private String articletime;
    private String thumbnail;
    private String thumbnail1;
    private String thumbnail2;
    private String gguser;
    private String gguseraddress;
    private String gguserphone;
    private String user;
    private String username;
    private String userimg;

    /**
     * Reads follow writeToParcel's order, from title through userimg. Because every field is a
     * string, a misordered pair still loads without error but swaps its values.
     */
    protected House(Parcel in) {
        title = in.readString();
        content = in.readString();
        t = in.readString();
        articletime = in.readString();
        thumbnail = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
        gguser = in.readString();
        gguseraddress = in.readString();
        gguserphone = in.readString();
        user = in.readString();
        username = in.readString();
        userimg = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds a House through the protected
     * constructor.
     */
    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    public String getTitle() {
        return title;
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

    public String getGguser() {
        return gguser;
    }

    public String getGguseraddress() {
        return gguseraddress;
    }

    public String getGguserphone() {
        return gguserphone;
    }

    public String getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the constructor. A new field must be added at matching
        // positions in both places.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(t);
        dest.writeString(articletime);
        dest.writeString(thumbnail);
        dest.writeString(thumbnail1);
        dest.writeString(thumbnail2);
        dest.writeString(gguser);
        dest.writeString(gguseraddress);
        dest.writeString(gguserphone);
        dest.writeString(user);
        dest.writeString(username);
        dest.writeString(userimg);
    }
}
