/*
 * Keeps a list of zixunresultcount items and a list of zixunresultorder items behind getters and
 * setters that store and return the same list references.
 */
package com.dortatra.community.component.user.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Suppresses the lint warning about the missing static CREATOR field on this Parcelable class.
 */
@SuppressLint("ParcelCreator")
public class zixuntitiy implements Parcelable{
    private List<zixunresultcount> resultcount;
    private List<zixunresultorder> resultorder;

    public List<zixunresultcount> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<zixunresultcount> resultcount) {
        this.resultcount = resultcount;
    }

    public List<zixunresultorder> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<zixunresultorder> resultorder) {
        this.resultorder = resultorder;
    }


    @Override
    public int describeContents() {
        // Zero: no file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
