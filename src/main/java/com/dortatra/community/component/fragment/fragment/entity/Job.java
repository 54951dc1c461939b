/*
 * Holds one post's fifteen string fields and moves them between components through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. Only getters are
 * exposed, so a Job cannot change after it is rebuilt.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Job post (ggListmingxi pid 4/5); sent to Qz_DetailActivity in a Bundle as "user".
 */
public class Job implements Parcelable {
    /**
     * Contact fields come in two separate groups, gguser* and username/useraddress/userphone. Each
     * getter returns only its own field, and none falls back to the other group.
     */
    private String aid;
    private String title;
    private String desc;
    private String content;
    private String articletime;
    private String thumbnail;
    private String thumbnail1;
    private String thumbnail2;
    private String gguser;
    private String gguseraddress;
    private String gguserphone;
    private String username;
    private String useraddress;
    private String userphone;
    private String userimg;

    /**
     * Reads run in writeToParcel's order, aid through userimg. All fields are strings, so a
     * misordered pair loads without error but swaps its contents.
     */
    protected Job(Parcel in) {
        aid = in.readString();
        title = in.readString();
        desc = in.readString();
        content = in.readString();
        articletime = in.readString();
        thumbnail = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
        gguser = in.readString();
        gguseraddress = in.readString();
        gguserphone = in.readString();
        username = in.readString();
        useraddress = in.readString();
        userphone = in.readString();
        userimg = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds a Job through the protected
     * constructor.
     */
    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel in) {
            return new Job(in);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getArticletime() {
        return articletime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public String getGguser() {
        return gguser;
    }

    public String getGguseraddress() {
        return gguseraddress;
    }

    public String getGguserphone() {
        return gguserphone;
    }

    public String getUsername() {
        return username;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUserimg() {
        return userimg;
    }

    @Override
    public int describeContents() {
        // 0 because the object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. Any new field must sit at
        // the same position in both.
        dest.writeString(aid);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(content);
        dest.writeString(articletime);
        dest.writeString(thumbnail);
        dest.writeString(thumbnail1);
        dest.writeString(thumbnail2);
        dest.writeString(gguser);
        dest.writeString(gguseraddress);
        dest.writeString(gguserphone);
        dest.writeString(username);
        dest.writeString(useraddress);
        dest.writeString(userphone);
        dest.writeString(userimg);
    }
}
