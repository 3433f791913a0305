/*
 * Holds one device entry with an int id, a name and the inherited menu_name, and moves them
 * through parcels after the base Device fields.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class HiChannelDevice extends Device {

    public static final Parcelable.Creator<HiChannelDevice> CREATOR = new Parcelable.Creator<HiChannelDevice>() {
        @Override
        public HiChannelDevice createFromParcel(Parcel in) {
            return new HiChannelDevice(in);
        }

        @Override
        public HiChannelDevice[] newArray(int size) {
            return new HiChannelDevice[size];
        }
    };
    public int device_id;
    /**
     * Unlike the int device_name fields in the sibling classes, this one holds text.
     */
    public String device_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeString(device_name);
        // menu_name is inherited but written last here, and the Parcel constructor reads it in the
        // same place.
        dest.writeString(menu_name);
    }

    public HiChannelDevice() {
    }

    protected HiChannelDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readString();
        menu_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
