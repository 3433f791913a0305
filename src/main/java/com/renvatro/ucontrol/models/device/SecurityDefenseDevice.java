/*
 * Holds a security-defense device as an id, a type code and a list of Partition entries. These are
 * parceled after the Device base fields in the order device_id, type, partition, and the Parcel
 * constructor must read them back in that same order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

import java.util.List;

public class SecurityDefenseDevice extends Device {

    public int device_id;
    public int type;

    /**
     * 分区
     */
    public List<Partition> partition;

    public SecurityDefenseDevice() {
    }

    protected SecurityDefenseDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        type = in.readInt();
        // The list is rebuilt through Partition.CREATOR, so Partition has to stay Parcelable with
        // a matching CREATOR.
        partition = in.createTypedArrayList(Partition.CREATOR);
    }

    public static final Creator<SecurityDefenseDevice> CREATOR = new Creator<SecurityDefenseDevice>() {
        @Override
        public SecurityDefenseDevice createFromParcel(Parcel in) {
            return new SecurityDefenseDevice(in);
        }

        @Override
        public SecurityDefenseDevice[] newArray(int size) {
            return new SecurityDefenseDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(type);
        dest.writeTypedList(partition);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
