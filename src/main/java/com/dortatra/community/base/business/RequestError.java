package com.dortatra.community.base.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One failed request, as BaseBusiness reports it.
 * type: 1 no network, 2 transport error, 4 unreadable reply, 5 failure declared by the server.
 * status: the server's status ("-1" when the server gave none); msg: the text to show.
 */
public class RequestError implements Parcelable
{
    public int type;
    public String status;
    public String msg;

    public RequestError(int type, String status, String msg)
    {
        this.type = type;
        this.status = status;
        this.msg = msg;
    }

    protected RequestError(Parcel in)
    {
        type = in.readInt();
        status = in.readString();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(type);
        dest.writeString(status);
        dest.writeString(msg);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<RequestError> CREATOR = new Creator<RequestError>()
    {
        @Override
        public RequestError createFromParcel(Parcel in)
        {
            return new RequestError(in);
        }

        @Override
        public RequestError[] newArray(int size)
        {
            return new RequestError[size];
        }
    };
}
