/*
 * Describes one viewing-history entry and carries it across screens as a Parcelable. The eight
 * strings are written first, then date, week and time, and the constructor reads them back in the
 * same order.
 */
package com.obderix.sdk.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class HiRecord implements Parcelable {

    public String vid;
    public String videoName;
    public String videoImgUrl;
    public String videoAction;
    public String cmd;
    public String videoSource;
    public String videoCallback;
    public String extra;

    public long date;
    public int week;
    public long time;

    /**
     * Never written to the parcel, so a copy rebuilt from a Parcel always has a null posterPic.
     */
    public transient Bitmap posterPic;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match HiRecord(Parcel). The longs and the int are written with their
     * own typed calls, so reading date with readInt would throw off every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vid);
        dest.writeString(this.videoName);
        dest.writeString(this.videoImgUrl);
        dest.writeString(this.videoAction);
        dest.writeString(this.cmd);
        dest.writeString(this.videoSource);
        dest.writeString(this.videoCallback);
        dest.writeString(this.extra);
        dest.writeLong(this.date);
        dest.writeInt(this.week);
        dest.writeLong(this.time);
    }

    public HiRecord() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them.
     */
    protected HiRecord(Parcel in) {
        this.vid = in.readString();
        this.videoName = in.readString();
        this.videoImgUrl = in.readString();
        this.videoAction = in.readString();
        this.cmd = in.readString();
        this.videoSource = in.readString();
        this.videoCallback = in.readString();
        this.extra = in.readString();
        this.date = in.readLong();
        this.week = in.readInt();
        this.time = in.readLong();
    }

    public static final Creator<HiRecord> CREATOR = new Creator<HiRecord>() {
        @Override
        public HiRecord createFromParcel(Parcel source) {
            return new HiRecord(source);
        }

        @Override
        public HiRecord[] newArray(int size) {
            return new HiRecord[size];
        }
    };
}
