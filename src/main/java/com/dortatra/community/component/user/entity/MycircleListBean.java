/*
 * Holds thirteen string fields of one list item, including two count values, an image string,
 * names, and the flag and userdzflag values, and can travel as a Parcel or through Java
 * serialization. writeToParcel writes the fields in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order, ending with userdzflag and user.
 * All values are kept as strings, so nothing here parses, validates or defaults them, and a null
 * that is written comes back as null.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MycircleListBean implements Parcelable,Serializable {
    private String id;
    private String countdianzan;
    private String countpinglun;
    private String createtime;
    private String desc;
    private String flag;
    private String head;
    private String imgjson;
    private String userid;
    private String username;
    private String xiaoqvname;
    private String userdzflag;
    private String user;

    /**
     * Declaring this constructor removes the implicit no-argument one, so outside this package and
     * its subclasses, instances come from CREATOR. Each readString takes the next value in
     * sequence. For example, if writeToParcel put user before userdzflag while this constructor
     * stayed as it is, the two values would land in each other's fields.
     */
    protected MycircleListBean(Parcel in) {
        id = in.readString();
        countdianzan = in.readString();
        countpinglun = in.readString();
        createtime = in.readString();
        desc = in.readString();
        flag = in.readString();
        head = in.readString();
        imgjson = in.readString();
        userid = in.readString();
        username = in.readString();
        xiaoqvname = in.readString();
        // userdzflag and user come last on both sides. A new field must be added at the same
        // position here and in writeToParcel.
        userdzflag = in.readString();
        user = in.readString();
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserdzflag() {
        return userdzflag;
    }

    public void setUserdzflag(String userdzflag) {
        this.userdzflag = userdzflag;
    }

    /**
     * createFromParcel rebuilds an item from the data written by writeToParcel.
     */
    public static final Creator<MycircleListBean> CREATOR = new Creator<MycircleListBean>() {
        @Override
        public MycircleListBean createFromParcel(Parcel in) {
            return new MycircleListBean(in);
        }

        @Override
        public MycircleListBean[] newArray(int size) {
            return new MycircleListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountdianzan() {
        return countdianzan;
    }

    public void setCountdianzan(String countdianzan) {
        this.countdianzan = countdianzan;
    }

    public String getCountpinglun() {
        return countpinglun;
    }

    public void setCountpinglun(String countpinglun) {
        this.countpinglun = countpinglun;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getImgjson() {
        return imgjson;
    }

    public void setImgjson(String imgjson) {
        this.imgjson = imgjson;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public void setXiaoqvname(String xiaoqvname) {
        this.xiaoqvname = xiaoqvname;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Thirteen writes, in the constructor's read order.
        parcel.writeString(id);
        parcel.writeString(countdianzan);
        parcel.writeString(countpinglun);
        parcel.writeString(createtime);
        parcel.writeString(desc);
        parcel.writeString(flag);
        parcel.writeString(head);
        parcel.writeString(imgjson);
        parcel.writeString(userid);
        parcel.writeString(username);
        parcel.writeString(xiaoqvname);
        parcel.writeString(userdzflag);
        parcel.writeString(user);
    }
}
