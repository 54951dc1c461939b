/*
 * Holds the logged-in user's profile and session as eighteen strings, from uid and phone through
 * the estate, address and identity fields to sessionid. It extends ActiveAndroid's Model and also
 * implements Parcelable, so the same object can act as a database model and be passed between
 * components. The public no-argument constructor leaves every field null, while the Parcel
 * constructor fills all eighteen in the order writeToParcel writes them. Only username,
 * useraddress and useridentity have setters.
 */
package com.dortatra.community.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;

/**
 * Logged-in user (login, personalinformation); kept in the local database.
 */
public class User extends Model implements Parcelable {
    private String uid;
    private String phone;
    private String user;
    private String username;
    private String head;
    private String usertype;
    private String isuser;
    private String issj;
    private String usershequ;
    private String userxiaoqu;
    private String useraddress;
    private String useridentity;
    private String rzphone;
    private String url;
    private String sex;
    private String birthday;
    private String userinterest;
    /**
     * Stored and parcelled like the profile fields, so it travels with every parcelled User.
     */
    private String sessionid;

    // ActiveAndroid builds rows through this.
    public User() {
    }

    /**
     * Reads go in declaration order and must match writeToParcel exactly; Model's no-argument
     * constructor runs implicitly first, and nothing belonging to Model is read from the parcel.
     */
    protected User(Parcel in) {
        uid = in.readString();
        phone = in.readString();
        user = in.readString();
        username = in.readString();
        head = in.readString();
        usertype = in.readString();
        isuser = in.readString();
        issj = in.readString();
        usershequ = in.readString();
        userxiaoqu = in.readString();
        useraddress = in.readString();
        useridentity = in.readString();
        rzphone = in.readString();
        url = in.readString();
        sex = in.readString();
        birthday = in.readString();
        userinterest = in.readString();
        sessionid = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Changes only this in-memory object; nothing here writes the change back to the database.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getIsuser() {
        return isuser;
    }

    public String getIssj() {
        return issj;
    }

    public String getUsershequ() {
        return usershequ;
    }

    public String getUserxiaoqu() {
        return userxiaoqu;
    }

    public String getUseraddress() {
        return useraddress;
    }

    /**
     * Same as setUsername: it updates the field only, with no save.
     */
    public void setUseraddress(String useraddress) {
        this.useraddress = useraddress;
    }

    public String getUseridentity() {
        return useridentity;
    }

    public void setUseridentity(String useridentity) {
        this.useridentity = useridentity;
    }

    public String getRzphone() {
        return rzphone;
    }

    public String getUrl() {
        return url;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUserinterest() {
        return userinterest;
    }

    public String getSessionid() {
        return sessionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these eighteen fields are written; nothing inherited from Model, such as its row id,
     * crosses the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(phone);
        dest.writeString(user);
        dest.writeString(username);
        dest.writeString(head);
        dest.writeString(usertype);
        dest.writeString(isuser);
        dest.writeString(issj);
        dest.writeString(usershequ);
        dest.writeString(userxiaoqu);
        dest.writeString(useraddress);
        dest.writeString(useridentity);
        dest.writeString(rzphone);
        dest.writeString(url);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(userinterest);
        dest.writeString(sessionid);
    }
}
