/*
 * Holds a TV entry that owns a list of HiChannelDevice items and passes the whole list through a
 * parcel after the UDevice fields.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HiChannelTV extends UDevice {

    public static final Parcelable.Creator<HiChannelTV> CREATOR = new Parcelable.Creator<HiChannelTV>() {
        @Override
        public HiChannelTV createFromParcel(Parcel in) {
            return new HiChannelTV(in);
        }

        @Override
        public HiChannelTV[] newArray(int size) {
            return new HiChannelTV[size];
        }
    };
    public List<HiChannelDevice> device;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element as a generic value, with its class for Parcelable items.
        // The reader therefore needs a class loader that can find HiChannelDevice.
        dest.writeList(device);
    }

    public HiChannelTV() {
    }

    protected HiChannelTV(Parcel in) {
        super(in);
        // Always allocates a new list before filling it, so device is never null after
        // unparceling.
        device = new ArrayList<HiChannelDevice>();
        in.readList(device, HiChannelDevice.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
