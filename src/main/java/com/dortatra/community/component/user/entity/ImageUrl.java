/*
 * Wraps the single imgurl string returned for a stored image and makes it parcelable; the
 * constructor reads back the one string that writeToParcel writes.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of utilbasezjpg: the stored image's relative path.
 */
public class ImageUrl implements Parcelable {
    private String imgurl;

    protected ImageUrl(Parcel in) {
        imgurl = in.readString();
    }

    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel in) {
            return new ImageUrl(in);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };

    /**
     * Returned exactly as stored; nothing here turns the path into a full URL.
     */
    public String getImgurl() {
        return imgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
    }
}
