/*
 * Holds the community office's name, phone, address and cont text as strings and parcels them.
 * Reading and writing follow the same order, name, phone, address, cont, so the constructor and
 * writeToParcel have to change together. CREATOR is what the framework calls to rebuild an
 * instance from a Parcel, and newArray sizes a typed array.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Community office details (wqzlMingxi resultcount).
 */
public class JianjieContentBean implements Parcelable {
    private String name;
    private String phone;
    private String address;
    private String cont;

    protected JianjieContentBean(Parcel in) {
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        cont = in.readString();
    }

    public static final Creator<JianjieContentBean> CREATOR = new Creator<JianjieContentBean>() {
        @Override
        public JianjieContentBean createFromParcel(Parcel in) {
            return new JianjieContentBean(in);
        }

        @Override
        public JianjieContentBean[] newArray(int size) {
            return new JianjieContentBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the text as received, with no trimming or formatting.
     */
    public String getCont() {
        return cont;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(cont);
    }
}
