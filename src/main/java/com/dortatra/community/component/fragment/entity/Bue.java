/*
 * Carries ten string fields for one item and makes them Parcelable, so the item can travel in an
 * Intent Bundle or inside NanDetailList. The only constructor shown rebuilds an item from a
 * Parcel, reading fields in exactly the order writeToParcel writes them. CREATOR is what Android
 * and Parcel.createTypedArrayList use to rebuild items. Getters and setters expose each field as
 * plain strings with no checks.
 */
package com.dortatra.community.component.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Bue implements Parcelable {
    private String id,title,context,t,followcount,url,viewpointaccount,texturl,name,dinaji;

    /**
     * Reads must follow the same order as writeToParcel; adding, removing or reordering a field in
     * one place without the other shifts every later value into the wrong field.
     */
    protected Bue(Parcel in) {
        id = in.readString();
        title = in.readString();
        context = in.readString();
        t = in.readString();
        followcount = in.readString();
        url = in.readString();
        viewpointaccount = in.readString();
        texturl = in.readString();
        name = in.readString();
        dinaji = in.readString();
    }

    public String getDinaji() {
        return dinaji;
    }

    public void setDinaji(String dinaji) {
        this.dinaji = dinaji;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTexturl() {
        return texturl;
    }

    public void setTexturl(String texturl) {
        this.texturl = texturl;
    }

    /**
     * Android finds this static field by name when it unparcels a Bue; newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<Bue> CREATOR = new Creator<Bue>() {
        @Override
        public Bue createFromParcel(Parcel in) {
            return new Bue(in);
        }

        @Override
        public Bue[] newArray(int size) {
            return new Bue[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getFollowcount() {
        return followcount;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewpointaccount() {
        return viewpointaccount;
    }

    public void setViewpointaccount(String viewpointaccount) {
        this.viewpointaccount = viewpointaccount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the contract with the Parcel constructor: id first, dinaji last, ten
        // strings in all.
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(context);
        parcel.writeString(t);
        parcel.writeString(followcount);
        parcel.writeString(url);
        parcel.writeString(viewpointaccount);
        parcel.writeString(texturl);
        parcel.writeString(name);
        parcel.writeString(dinaji);
    }
}
