/*
 * A Device that carries only a delay length, defaulting to 1000, with alias "delay" and Parcelable
 * support.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DelayDevice extends Device {
    private long time = 1000;

    public DelayDevice() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        // Device.append adds nothing, so unique() on a default instance gives "delay_1000".
        sb.append(this.time);
    }

    @Override
    public String alias() {
        return "delay";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base section, time, name and permission are written. The Parcel constructor
        // reads them back in exactly this order, so both must change together.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.time);
        dest.writeString(this.name);
        dest.writeInt(this.permission);
    }

    protected DelayDevice(Parcel in) {
        super(in);
        this.time = in.readLong();
        this.name = in.readString();
        this.permission = in.readInt();
    }

    public static final Parcelable.Creator<DelayDevice> CREATOR = new Parcelable.Creator<DelayDevice>() {
        @Override
        public DelayDevice createFromParcel(Parcel source) {
            return new DelayDevice(source);
        }

        @Override
        public DelayDevice[] newArray(int size) {
            return new DelayDevice[size];
        }
    };
}
