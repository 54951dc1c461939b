/*
 * Marks a complaint comment list entry as Parcelable but carries no data: the constructor reads
 * nothing and writeToParcel writes nothing, so every unparcelled instance is empty.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Complaint comment list entry (getQuestionpinglun); no caller reads a member.
 */
public class ComplaintPinglunBean implements Parcelable {
    protected ComplaintPinglunBean(Parcel in) {
    }

    public static final Creator<ComplaintPinglunBean> CREATOR = new Creator<ComplaintPinglunBean>() {
        @Override
        public ComplaintPinglunBean createFromParcel(Parcel in) {
            return new ComplaintPinglunBean(in);
        }

        @Override
        public ComplaintPinglunBean[] newArray(int size) {
            return new ComplaintPinglunBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes; the constructor has to stay equally empty for the two sides to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
