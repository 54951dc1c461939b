/*
 * Holds one complaint as sixteen strings and hands each one back as text, with no parsing. No
 * field has a setter, so every getter returns the value set when the object was built.
 * writeToParcel writes the sixteen fields in declaration order and the constructor reads them back
 * in that same order; CREATOR connects the constructor to the framework's unparcelling.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Complaint (questionstatuslist, questionstatus).
 */
public class Tousu2 implements Parcelable {
    private String id;
    private String userid;
    private String title;
    private String context;
    private String t;
    /**
     * schedule stays a string; nothing here maps it to a label, so comparisons must use equals on
     * the text.
     */
    private String schedule;
    private String evaluate;
    private String img;
    private String head;
    private String username;
    private String userphone;
    private String xiaoqvname;
    private String sqcontext;
    private String jdcontext;
    /**
     * Both score fields are strings too; a numeric rating needs parsing, and an empty or
     * non-numeric value makes Integer.parseInt or Float.parseFloat throw.
     */
    private String tdpingfen;
    private String xlpingfen;

    /**
     * Sixteen reads in declaration order, each lined up with the matching write; reading img
     * before evaluate, for example, would swap those two values.
     */
    protected Tousu2(Parcel in) {
        id = in.readString();
        userid = in.readString();
        title = in.readString();
        context = in.readString();
        t = in.readString();
        schedule = in.readString();
        evaluate = in.readString();
        img = in.readString();
        head = in.readString();
        username = in.readString();
        userphone = in.readString();
        xiaoqvname = in.readString();
        sqcontext = in.readString();
        jdcontext = in.readString();
        tdpingfen = in.readString();
        xlpingfen = in.readString();
    }

    public static final Creator<Tousu2> CREATOR = new Creator<Tousu2>() {
        @Override
        public Tousu2 createFromParcel(Parcel in) {
            return new Tousu2(in);
        }

        @Override
        public Tousu2[] newArray(int size) {
            return new Tousu2[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getT() {
        return t;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getImg() {
        return img;
    }

    public String getHead() {
        return head;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public String getSqcontext() {
        return sqcontext;
    }

    public String getJdcontext() {
        return jdcontext;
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
     * Every field added to the class needs a write here and a read at the same position in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(title);
        dest.writeString(context);
        dest.writeString(t);
        dest.writeString(schedule);
        dest.writeString(evaluate);
        dest.writeString(img);
        dest.writeString(head);
        dest.writeString(username);
        dest.writeString(userphone);
        dest.writeString(xiaoqvname);
        dest.writeString(sqcontext);
        dest.writeString(jdcontext);
        dest.writeString(tdpingfen);
        dest.writeString(xlpingfen);
    }
}
