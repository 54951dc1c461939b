/*
 * Keeps two lists of Tousu2 items, resultcount and resultorder, with getters and setters that pass
 * the list references through unchanged.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Tsentitiy implements Parcelable {
    private List<Tousu2> resultcount;
    private List<Tousu2> resultorder;

    public List<Tousu2> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<Tousu2> resultcount) {
        this.resultcount = resultcount;
    }

    public List<Tousu2> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<Tousu2> resultorder) {
        this.resultorder = resultorder;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are reported to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
