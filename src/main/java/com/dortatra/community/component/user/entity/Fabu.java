/*
 * Bundles twenty string fields of one record, among them a title, content, three thumbnails and
 * address and phone values, so it can be handed between Android components as a Parcel. Unlike the
 * detail classes beside it, it implements only Parcelable, not Serializable. writeToParcel emits
 * the fields in a fixed sequence, and the protected constructor, reached through CREATOR, consumes
 * them in that same sequence, with gguer and gguser at the end of both. All values stay strings,
 * and nothing here converts or validates them, including isrecommend and status.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Without Serializable, a Fabu can be handed over only as a Parcelable, not as a Serializable
 * extra.
 */
public class Fabu implements Parcelable{
    private String aid;
    private String content;
    private String desc;
    private String gguseraddress;
    private String gguserphone;
    private String hdt;
    private String isrecommend;
    private String keywords;
    private String n;
    private String seotitle;
    private String sid;
    private String status;
    private String t;
    /**
     * The three thumbnail values are kept as separate fields rather than a list. Each one is
     * parceled on its own, at its fixed position.
     */
    private String thumbnail;
    private String thumbnail1;
    private String thumbnail2;
    private String title;
    private String userid;
    private String gguer;
    private String gguser;

    /**
     * Declaring this constructor removes the implicit no-argument one, so outside this package and
     * its subclasses, instances come from CREATOR. Each read takes the next string from the
     * Parcel, so the order here must mirror writeToParcel.
     */
    protected Fabu(Parcel in) {
        aid = in.readString();
        content = in.readString();
        desc = in.readString();
        gguseraddress = in.readString();
        gguserphone = in.readString();
        hdt = in.readString();
        isrecommend = in.readString();
        keywords = in.readString();
        n = in.readString();
        seotitle = in.readString();
        sid = in.readString();
        status = in.readString();
        t = in.readString();
        thumbnail = in.readString();
        thumbnail1 = in.readString();
        thumbnail2 = in.readString();
        title = in.readString();
        userid = in.readString();
        // gguer and gguser are read last, matching the end of writeToParcel. If writeToParcel
        // swapped them while this side did not, each would receive the other's value.
        gguer=in.readString();
        gguser=in.readString();
    }

    /**
     * The Parcel machinery calls createFromParcel to rebuild a Fabu from the data that
     * writeToParcel produced.
     */
    public static final Creator<Fabu> CREATOR = new Creator<Fabu>() {
        @Override
        public Fabu createFromParcel(Parcel in) {
            return new Fabu(in);
        }

        @Override
        public Fabu[] newArray(int size) {
            // Each slot of the returned array starts as null.
            return new Fabu[size];
        }
    };

    public String getGguser() {
        return gguser;
    }

    public void setGguser(String gguser) {
        this.gguser = gguser;
    }

    public String getGguer() {
        return gguer;
    }

    public void setGguer(String gguer) {
        this.gguer = gguer;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGguseraddress() {
        return gguseraddress;
    }

    public void setGguseraddress(String gguseraddress) {
        this.gguseraddress = gguseraddress;
    }

    public String getGguserphone() {
        return gguserphone;
    }

    public void setGguserphone(String gguserphone) {
        this.gguserphone = gguserphone;
    }

    public String getHdt() {
        return hdt;
    }

    public void setHdt(String hdt) {
        this.hdt = hdt;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getSeotitle() {
        return seotitle;
    }

    public void setSeotitle(String seotitle) {
        this.seotitle = seotitle;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Twenty writes, one per field, in the order the constructor reads them. A null field is
        // written as null and read back as null, so no defaults are filled in along the way.
        parcel.writeString(aid);
        parcel.writeString(content);
        parcel.writeString(desc);
        parcel.writeString(gguseraddress);
        parcel.writeString(gguserphone);
        parcel.writeString(hdt);
        parcel.writeString(isrecommend);
        parcel.writeString(keywords);
        parcel.writeString(n);
        parcel.writeString(seotitle);
        parcel.writeString(sid);
        parcel.writeString(status);
        parcel.writeString(t);
        parcel.writeString(thumbnail);
        parcel.writeString(thumbnail1);
        parcel.writeString(thumbnail2);
        parcel.writeString(title);
        parcel.writeString(userid);
        parcel.writeString(gguer);
        parcel.writeString(gguser);
    }
}
