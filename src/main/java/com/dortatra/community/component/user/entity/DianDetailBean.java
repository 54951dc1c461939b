/*
 * Holds seven string fields of one record and can be sent between components as a Parcel or
 * through Java serialization. writeToParcel and the protected Parcel constructor, reached through
 * CREATOR, form a pair that must list the fields in one order: articleid, createtime, head, id,
 * user, userid, xiaoqvname. Apart from that pair, the class only stores and returns values, with
 * no checks on null or format.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DianDetailBean implements Parcelable,Serializable {
    private String articleid;
    private String createtime;
    private String head;
    private String id;
    private String user;
    private String userid;
    private String xiaoqvname;

    /**
     * Declaring this constructor removes the implicit no-argument one, so code outside this
     * package and its subclasses gets instances through CREATOR.
     */
    protected DianDetailBean(Parcel in) {
        articleid = in.readString();
        createtime = in.readString();
        head = in.readString();
        id = in.readString();
        user = in.readString();
        userid = in.readString();
        xiaoqvname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleid);
        dest.writeString(createtime);
        dest.writeString(head);
        dest.writeString(id);
        dest.writeString(user);
        dest.writeString(userid);
        dest.writeString(xiaoqvname);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence zero.
        return 0;
    }

    public static final Creator<DianDetailBean> CREATOR = new Creator<DianDetailBean>() {
        @Override
        public DianDetailBean createFromParcel(Parcel in) {
            return new DianDetailBean(in);
        }

        @Override
        public DianDetailBean[] newArray(int size) {
            return new DianDetailBean[size];
        }
    };

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public void setXiaoqvname(String xiaoqvname) {
        this.xiaoqvname = xiaoqvname;
    }
}
