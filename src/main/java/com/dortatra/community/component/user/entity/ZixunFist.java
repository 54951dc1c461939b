/*
 * Holds the full detail of one consultation as eleven strings and parcels them. It shares several
 * field names with Zixun but has no id and adds replaycontext, phone and the two pingfen scores,
 * so the two parcel layouts differ. The constructor reads the eleven values in declaration order,
 * matching writeToParcel.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The consultation itself (businessconsultingmx resultcount).
 */
public class ZixunFist implements Parcelable {
    private String userid;
    private String assessmenttitle;
    /**
     * Read third, between assessmenttitle and t; moving it in only one of the two methods would
     * shift every later field.
     */
    private String replaycontext;
    private String t;
    private String status;
    private String evaluate;
    private String phone;
    private String username;
    private String xiaoqvname;
    /**
     * Scores are kept as strings; using them as numbers needs parsing, which fails on empty or
     * non-numeric text.
     */
    private String tdpingfen;
    private String xlpingfen;

    protected ZixunFist(Parcel in) {
        userid = in.readString();
        assessmenttitle = in.readString();
        replaycontext = in.readString();
        t = in.readString();
        status = in.readString();
        evaluate = in.readString();
        phone = in.readString();
        username = in.readString();
        xiaoqvname = in.readString();
        tdpingfen = in.readString();
        xlpingfen = in.readString();
    }

    public static final Creator<ZixunFist> CREATOR = new Creator<ZixunFist>() {
        @Override
        public ZixunFist createFromParcel(Parcel in) {
            return new ZixunFist(in);
        }

        @Override
        public ZixunFist[] newArray(int size) {
            return new ZixunFist[size];
        }
    };

    public String getUserid() {
        return userid;
    }

    public String getAssessmenttitle() {
        return assessmenttitle;
    }

    public String getReplaycontext() {
        return replaycontext;
    }

    public String getT() {
        return t;
    }

    public String getStatus() {
        return status;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public String getTdpingfen() {
        return tdpingfen;
    }

    public String getXlpingfen() {
        return xlpingfen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eleven writes, starting with userid because this class has no id field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(assessmenttitle);
        dest.writeString(replaycontext);
        dest.writeString(t);
        dest.writeString(status);
        dest.writeString(evaluate);
        dest.writeString(phone);
        dest.writeString(username);
        dest.writeString(xiaoqvname);
        dest.writeString(tdpingfen);
        dest.writeString(xlpingfen);
    }
}
