/*
 * Keeps a list of ZixunFist items and a list of ZixunTwo items, exposed through getters and
 * setters that pass the list references through without copying.
 */
package com.dortatra.community.component.user.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Suppresses the lint check that demands a static CREATOR field, which is not declared here.
 */
@SuppressLint("ParcelCreator")
public class Zxentitiy implements Parcelable {
    private List<ZixunFist> resultcount;
    private List<ZixunTwo> resultorder;

    public List<ZixunFist> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<ZixunFist> resultcount) {
        this.resultcount = resultcount;
    }

    public List<ZixunTwo> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<ZixunTwo> resultorder) {
        this.resultorder = resultorder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
