/*
 * Holds one delivery address as four strings and moves it between Android components as a Parcel.
 * The Parcel constructor reads id, username, userphone and useraddress in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor when the framework unparcels an
 * Adress. No field has a setter, so an instance keeps the values it was built with.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address (userAddressList).
 */
public class Adress implements Parcelable {
    private String id;
    private String username;
    private String userphone;
    private String useraddress;

    /**
     * Reads must line up with the writes one for one; swapping two reads would silently move
     * values, for example putting the phone into username.
     */
    protected Adress(Parcel in) {
        id = in.readString();
        username = in.readString();
        userphone = in.readString();
        useraddress = in.readString();
    }

    public static final Creator<Adress> CREATOR = new Creator<Adress>() {
        @Override
        public Adress createFromParcel(Parcel in) {
            return new Adress(in);
        }

        @Override
        public Adress[] newArray(int size) {
            return new Adress[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUseraddress() {
        return useraddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(userphone);
        dest.writeString(useraddress);
    }
}
