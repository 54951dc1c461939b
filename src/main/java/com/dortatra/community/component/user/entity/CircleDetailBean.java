/*
 * Carries one topic as ten fields, nine strings plus a list of DetailPingLunBean entries, and can
 * be passed between Android components either as a Parcel or through Java serialization. Parcel
 * data leaves through writeToParcel and comes back through CREATOR, which calls the protected
 * Parcel constructor. Those two must handle the same fields in the same order. The nested list is
 * written with each DetailPingLunBean's own writeToParcel and rebuilt with that class's CREATOR,
 * so the parcel layouts of both classes have to stay in step.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Both interfaces are implemented, so an instance can be handed over as a Parcelable or as a
 * Serializable. DetailPingLunBean is also Serializable, so the elements of the commentinfo list
 * can go through Java serialization as well.
 */
public class CircleDetailBean implements Parcelable, Serializable{
    private String topic_id;
    private String topic_userid;
    private String topic_imgjson;
    private String topic_desc;
    /**
     * The two count values are held as strings. Nothing in this class parses or checks them, so
     * any arithmetic needs parsing first.
     */
    private String topic_countdianzan;
    private String topic_countpinglun;
    private String topic_createtime;
    private String head;
    private String xiaoqvname;
    private List<DetailPingLunBean> commentinfo;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so outside this package
     * and its subclasses, instances come from CREATOR. The reads must follow writeToParcel's
     * order. For example, swapping head and xiaoqvname on only one side would store each value in
     * the other's field.
     */
    protected CircleDetailBean(Parcel in) {
        topic_id = in.readString();
        topic_userid = in.readString();
        topic_imgjson = in.readString();
        topic_desc = in.readString();
        topic_countdianzan = in.readString();
        topic_countpinglun = in.readString();
        topic_createtime = in.readString();
        head=in.readString();
        xiaoqvname=in.readString();
        // A list written as null comes back as null here, not as an empty list, so code reading
        // commentinfo still needs a null check.
        commentinfo = in.createTypedArrayList(DetailPingLunBean.CREATOR);
    }

    public static final Creator<CircleDetailBean> CREATOR = new Creator<CircleDetailBean>() {
        @Override
        public CircleDetailBean createFromParcel(Parcel in) {
            return new CircleDetailBean(in);
        }

        @Override
        public CircleDetailBean[] newArray(int size) {
            // Used when an array of this type is read from a Parcel. Every slot starts as null.
            return new CircleDetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeString(topic_userid);
        dest.writeString(topic_imgjson);
        dest.writeString(topic_desc);
        dest.writeString(topic_countdianzan);
        dest.writeString(topic_countpinglun);
        dest.writeString(topic_createtime);
        dest.writeString(head);
        dest.writeString(xiaoqvname);
        // Written last to match the constructor, which rebuilds the list last with
        // createTypedArrayList.
        dest.writeTypedList(commentinfo);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written contents.
        return 0;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getXiaoqvname() {
        return xiaoqvname;
    }

    public void setXiaoqvname(String xiaoqvname) {
        this.xiaoqvname = xiaoqvname;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_userid() {
        return topic_userid;
    }

    public void setTopic_userid(String topic_userid) {
        this.topic_userid = topic_userid;
    }

    public String getTopic_imgjson() {
        return topic_imgjson;
    }

    public void setTopic_imgjson(String topic_imgjson) {
        this.topic_imgjson = topic_imgjson;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public String getTopic_countdianzan() {
        return topic_countdianzan;
    }

    public void setTopic_countdianzan(String topic_countdianzan) {
        this.topic_countdianzan = topic_countdianzan;
    }

    public String getTopic_countpinglun() {
        return topic_countpinglun;
    }

    public void setTopic_countpinglun(String topic_countpinglun) {
        this.topic_countpinglun = topic_countpinglun;
    }

    public String getTopic_createtime() {
        return topic_createtime;
    }

    public void setTopic_createtime(String topic_createtime) {
        this.topic_createtime = topic_createtime;
    }

    public List<DetailPingLunBean> getCommentinfo() {
        // Returns the stored list itself rather than a copy, so changes the caller makes show up
        // in this bean.
        return commentinfo;
    }

    public void setCommentinfo(List<DetailPingLunBean> commentinfo) {
        // Stores the caller's list reference as is; later changes to that list are visible here.
        this.commentinfo = commentinfo;
    }

}
