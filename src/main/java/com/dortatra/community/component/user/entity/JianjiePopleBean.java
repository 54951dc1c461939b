/*
 * Holds one staff member's name and head strings and parcels them, reading name before head in the
 * order writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Staff entry of the community (wqzlMingxi resultwqzl), shown by RecyAdapter.
 */
public class JianjiePopleBean implements Parcelable {
    private String name;
    private String head;

    protected JianjiePopleBean(Parcel in) {
        name = in.readString();
        head = in.readString();
    }

    public static final Creator<JianjiePopleBean> CREATOR = new Creator<JianjiePopleBean>() {
        @Override
        public JianjiePopleBean createFromParcel(Parcel in) {
            return new JianjiePopleBean(in);
        }

        @Override
        public JianjiePopleBean[] newArray(int size) {
            return new JianjiePopleBean[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * head is passed on as a plain string; nothing here loads it as an image.
     */
    public String getHead() {
        return head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null values survive the round trip, since writeString and readString both accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(head);
    }
}
