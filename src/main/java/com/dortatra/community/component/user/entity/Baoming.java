/*
 * Holds one sign-up record as three strings, title, content and addtime, and parcels them so the
 * record can travel in an Intent or Bundle. The constructor reads the three fields in the order
 * writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-up of mine (myggRegistration).
 */
public class Baoming implements Parcelable {
    private String title;
    private String content;
    /**
     * Kept as the raw string; nothing here parses it as a time.
     */
    private String addtime;

    protected Baoming(Parcel in) {
        title = in.readString();
        content = in.readString();
        addtime = in.readString();
    }

    public static final Creator<Baoming> CREATOR = new Creator<Baoming>() {
        @Override
        public Baoming createFromParcel(Parcel in) {
            return new Baoming(in);
        }

        @Override
        public Baoming[] newArray(int size) {
            return new Baoming[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(addtime);
    }
}
