/*
 * Carries a banner entry's four string fields and passes them between Android components through a
 * Parcel, with getters only.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner entry (bannerimg); also cached as JSON by SubjectBusiness.
 */
public class Subject implements Parcelable {
    private String title;
    private String pic;
    private String cont;
    private String addtime;

    /**
     * Reads title, pic, cont and addtime in the same order writeToParcel writes them. Changing the
     * order on only one side puts every later value into the wrong field.
     */
    protected Subject(Parcel in) {
        title = in.readString();
        pic = in.readString();
        cont = in.readString();
        addtime = in.readString();
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getCont() {
        return cont;
    }

    public String getAddtime() {
        return addtime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(cont);
        dest.writeString(addtime);
    }
}
