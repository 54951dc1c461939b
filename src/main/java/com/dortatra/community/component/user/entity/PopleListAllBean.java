/*
 * Groups three lists, of Huodong items from the fragment entity package, PopleListBean items and
 * PingListBean items, behind getters and setters that store and return the list references without
 * copying.
 */
package com.dortatra.community.component.user.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortatra.community.component.fragment.fragment.entity.Huodong;

import java.util.List;

/**
 * Turns off the lint check that asks Parcelable classes for a static CREATOR field, which this
 * class does not declare.
 */
@SuppressLint("ParcelCreator")
public class PopleListAllBean implements Parcelable{
    private List<Huodong> resultcount;
    private List<PopleListBean> resultorder;

    private List<PingListBean> topicinfoagree;

    public List<PingListBean> getTopicinfoagree() {
        return topicinfoagree;
    }

    public void setTopicinfoagree(List<PingListBean> topicinfoagree) {
        this.topicinfoagree = topicinfoagree;
    }

    public List<PopleListBean> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<PopleListBean> resultorder) {
        this.resultorder = resultorder;
    }

    public List<Huodong> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<Huodong> resultcount) {
        this.resultcount = resultcount;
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
