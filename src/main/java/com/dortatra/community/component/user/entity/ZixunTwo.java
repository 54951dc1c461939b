/*
 * Holds one reply record as five strings and moves it between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the protected constructor, reached through
 * CREATOR, reads them back in that same order. Only getters are exposed, and the only constructor
 * shown takes a Parcel.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a consultation (businessconsultingmx resultorder).
 */
public class ZixunTwo implements Parcelable {
    private String id;
    private String userid;
    private String replyuserid;
    private String replaycontext;
    private String replaytime;

    /**
     * Reads id, userid, replyuserid, replaycontext and replaytime in exactly the order
     * writeToParcel writes them. Changing the order in one method and not the other shifts every
     * later value into the wrong field.
     */
    protected ZixunTwo(Parcel in) {
        id = in.readString();
        userid = in.readString();
        replyuserid = in.readString();
        replaycontext = in.readString();
        replaytime = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, so it
     * must keep the name CREATOR.
     */
    public static final Creator<ZixunTwo> CREATOR = new Creator<ZixunTwo>() {
        @Override
        public ZixunTwo createFromParcel(Parcel in) {
            return new ZixunTwo(in);
        }

        @Override
        public ZixunTwo[] newArray(int size) {
            return new ZixunTwo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getReplyuserid() {
        return replyuserid;
    }

    public String getReplaycontext() {
        return replaycontext;
    }

    public String getReplaytime() {
        return replaytime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(replyuserid);
        dest.writeString(replaycontext);
        dest.writeString(replaytime);
    }
}
