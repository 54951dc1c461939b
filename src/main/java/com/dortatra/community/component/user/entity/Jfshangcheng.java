/*
 * Holds one points-shop item as four strings and parcels them in a fixed order. The constructor
 * reads id, goodsname, goodsimg and goodscore in the order writeToParcel writes them, and CREATOR
 * builds instances from a Parcel.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Points-shop item (integralShop).
 */
public class Jfshangcheng implements Parcelable {
    private String id;
    private String goodsname;
    private String goodsimg;
    /**
     * goodscore is kept as a string; using it as a number needs a parse, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String goodscore;

    protected Jfshangcheng(Parcel in) {
        id = in.readString();
        goodsname = in.readString();
        goodsimg = in.readString();
        goodscore = in.readString();
    }

    public static final Creator<Jfshangcheng> CREATOR = new Creator<Jfshangcheng>() {
        @Override
        public Jfshangcheng createFromParcel(Parcel in) {
            return new Jfshangcheng(in);
        }

        @Override
        public Jfshangcheng[] newArray(int size) {
            return new Jfshangcheng[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public String getGoodscore() {
        return goodscore;
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsname);
        dest.writeString(goodsimg);
        dest.writeString(goodscore);
    }
}
