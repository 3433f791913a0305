/*
 * Holds one zone's id and name as strings, and parcels them as a pair. The Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A zone of a security partition. zone_id is a String, like partition_id, and is sent as cmd.
 */
public class Zone implements Parcelable {
    public String zone_id;

    public String zone_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zone_id);
        dest.writeString(this.zone_name);
    }

    public Zone() {
    }

    /**
     * The order must match writeToParcel: zone_id first, then zone_name.
     */
    protected Zone(Parcel in) {
        this.zone_id = in.readString();
        this.zone_name = in.readString();
    }

    public static final Parcelable.Creator<Zone> CREATOR = new Parcelable.Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel source) {
            return new Zone(source);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };
}
