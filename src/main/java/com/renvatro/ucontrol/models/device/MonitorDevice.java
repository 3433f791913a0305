/*
 * A Device carrying producer, id and check-code strings plus a serial port, with Parcelable
 * support.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class MonitorDevice extends Device {
    public String producter;
    /**
     * This public id hides Device's protected id. Device.unique() still reads and caches the base
     * field, so the two hold separate values.
     */
    public String id;
    public String checkcode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written after the base section, which already includes the base id, so both ids travel
        // separately and are read back in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.producter);
        dest.writeString(this.id);
        dest.writeString(this.checkcode);
        dest.writeString(this.serial_port);
    }

    public MonitorDevice() {
    }

    protected MonitorDevice(Parcel in) {
        super(in);
        this.producter = in.readString();
        this.id = in.readString();
        this.checkcode = in.readString();
        this.serial_port = in.readString();
    }

    public static final Parcelable.Creator<MonitorDevice> CREATOR = new Parcelable.Creator<MonitorDevice>() {
        @Override
        public MonitorDevice createFromParcel(Parcel source) {
            return new MonitorDevice(source);
        }

        @Override
        public MonitorDevice[] newArray(int size) {
            return new MonitorDevice[size];
        }
    };
}
