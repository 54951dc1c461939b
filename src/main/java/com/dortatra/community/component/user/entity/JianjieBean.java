/*
 * Groups three lists, of JianjieContentBean, JianjieXiaoquBean and JianjiePopleBean items, behind
 * plain getters and setters that store and return the list references without copying.
 */
package com.dortatra.community.component.user.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Silences the lint check that expects a static CREATOR field on Parcelable classes, since this
 * class declares none.
 */
@SuppressLint("ParcelCreator")
public class JianjieBean implements Parcelable{
    private List<JianjieContentBean> resultcount;
    private List<JianjieXiaoquBean> resultorder;

    private List<JianjiePopleBean> resultwqzl;

    public List<JianjieContentBean> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<JianjieContentBean> resultcount) {
        this.resultcount = resultcount;
    }

    public List<JianjiePopleBean> getResultwqzl() {
        return resultwqzl;
    }

    public void setResultwqzl(List<JianjiePopleBean> resultwqzl) {
        this.resultwqzl = resultwqzl;
    }

    public List<JianjieXiaoquBean> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<JianjieXiaoquBean> resultorder) {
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
