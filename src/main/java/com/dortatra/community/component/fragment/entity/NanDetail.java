/*
 * Carries five string fields for one item and makes them Parcelable, so it can be rebuilt from a
 * Parcel, including as part of NanDetailList's resultorder list. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. CREATOR is the factory Parcel uses
 * to rebuild items. The getters and setters do no checks.
 */
package com.dortatra.community.component.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NanDetail implements Parcelable {
    private String id,znid,fjname,texturl,t;

    /**
     * Read order must match writeToParcel exactly, or values land in the wrong fields.
     */
    protected NanDetail(Parcel in) {
        id = in.readString();
        znid = in.readString();
        fjname = in.readString();
        texturl = in.readString();
        t = in.readString();
    }

    /**
     * Parcel.createTypedArrayList uses this in NanDetailList to rebuild each element.
     */
    public static final Creator<NanDetail> CREATOR = new Creator<NanDetail>() {
        @Override
        public NanDetail createFromParcel(Parcel in) {
            return new NanDetail(in);
        }

        @Override
        public NanDetail[] newArray(int size) {
            return new NanDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZnid() {
        return znid;
    }

    public void setZnid(String znid) {
        this.znid = znid;
    }

    public String getFjname() {
        return fjname;
    }

    public void setFjname(String fjname) {
        this.fjname = fjname;
    }

    public String getTexturl() {
        return texturl;
    }

    public void setTexturl(String texturl) {
        this.texturl = texturl;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same five-field order the constructor reads: id, znid, fjname, texturl, t.
        parcel.writeString(id);
        parcel.writeString(znid);
        parcel.writeString(fjname);
        parcel.writeString(texturl);
        parcel.writeString(t);
    }
}
