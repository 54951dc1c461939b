/*
 * Holds one comment record as five strings (id, username, head, cont, addtime) and carries it
 * through a Parcel. CREATOR rebuilds it with the protected constructor, which must read the fields
 * in the order writeToParcel writes them.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Comment on a complaint or consultation (getQuestionpinglunt, getBusinesspinglun resultcount).
 */
public class zixunresultcount implements Parcelable {
    private String id;
    private String username;
    private String head;
    private String cont;
    private String addtime;

    /**
     * The read order must match writeToParcel exactly, because Parcel values carry no field names.
     * One extra or missing read misaligns every field after it.
     */
    protected zixunresultcount(Parcel in) {
        id = in.readString();
        username = in.readString();
        head = in.readString();
        cont = in.readString();
        addtime = in.readString();
    }

    /**
     * The platform finds this field by its name when it unparcels the class.
     */
    public static final Creator<zixunresultcount> CREATOR = new Creator<zixunresultcount>() {
        @Override
        public zixunresultcount createFromParcel(Parcel in) {
            return new zixunresultcount(in);
        }

        @Override
        public zixunresultcount[] newArray(int size) {
            return new zixunresultcount[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHead() {
        return head;
    }

    public String getCont() {
        return cont;
    }

    public String getAddtime() {
        return addtime;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors travel in the Parcel; all five fields are plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(head);
        dest.writeString(cont);
        dest.writeString(addtime);
    }
}
