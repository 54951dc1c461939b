/*
 * Holds one reply as three strings and parcels them in a fixed order. businessid and
 * complaint_reply are kept side by side, and nothing here checks which of them is set.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to such a comment (resultorder); points at it by complaint_reply or businessid.
 */
public class zixunresultorder implements Parcelable {
    private String businessid;
    private String complaint_reply;
    private String cont;

    /**
     * Reads businessid, complaint_reply, then cont, the same sequence writeToParcel uses. Both
     * methods have to change together when a field is added.
     */
    protected zixunresultorder(Parcel in) {
        businessid = in.readString();
        complaint_reply = in.readString();
        cont = in.readString();
    }

    /**
     * Looked up by name when Android rebuilds an instance from a Parcel.
     */
    public static final Creator<zixunresultorder> CREATOR = new Creator<zixunresultorder>() {
        @Override
        public zixunresultorder createFromParcel(Parcel in) {
            return new zixunresultorder(in);
        }

        @Override
        public zixunresultorder[] newArray(int size) {
            return new zixunresultorder[size];
        }
    };

    public String getBusinessid() {
        return businessid;
    }

    public String getComplaint_reply() {
        return complaint_reply;
    }

    public String getCont() {
        return cont;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessid);
        dest.writeString(complaint_reply);
        dest.writeString(cont);
    }
}
