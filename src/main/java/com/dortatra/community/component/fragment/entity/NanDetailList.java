/*
 * Groups two lists, one of Bue and one of NanDetail, into one Parcelable object. The lists are
 * written with writeTypedList and read back with createTypedArrayList using each element type's
 * CREATOR. resultcount must come first and resultorder second on both sides. A null list is
 * written as a marker and read back as null, not as an empty list.
 */
package com.dortatra.community.component.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NanDetailList implements Parcelable {
    private List<Bue> resultcount;
    private List<NanDetail> resultorder;

    protected NanDetailList(Parcel in) {
        // Order matters: the Bue list was written first, so it must be read first.
        resultcount = in.createTypedArrayList(Bue.CREATOR);
        resultorder = in.createTypedArrayList(NanDetail.CREATOR);
    }

    public static final Creator<NanDetailList> CREATOR = new Creator<NanDetailList>() {
        @Override
        public NanDetailList createFromParcel(Parcel in) {
            return new NanDetailList(in);
        }

        @Override
        public NanDetailList[] newArray(int size) {
            return new NanDetailList[size];
        }
    };

    public List<Bue> getResultcount() {
        return resultcount;
    }

    public void setResultcount(List<Bue> resultcount) {
        this.resultcount = resultcount;
    }

    public List<NanDetail> getResultorder() {
        return resultorder;
    }

    public void setResultorder(List<NanDetail> resultorder) {
        this.resultorder = resultorder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each element goes through its own writeToParcel; the Bue list is written first, then the
        // NanDetail list.
        parcel.writeTypedList(resultcount);
        parcel.writeTypedList(resultorder);
    }
}
