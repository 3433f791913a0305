/*
 * Keeps a cable TV entry: its ids, signal type, favorite and extension lists, signal source names
 * and power flag. It carries them across parcels by letting Device handle its part first and then
 * reading or writing its own fields in one fixed order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Favorite;

import java.util.List;

public class CableTVDevice extends Device {

    public static final Parcelable.Creator<CableTVDevice> CREATOR = new Parcelable.Creator<CableTVDevice>() {
        @Override
        public CableTVDevice createFromParcel(Parcel in) {
            return new CableTVDevice(in);
        }

        @Override
        public CableTVDevice[] newArray(int size) {
            return new CableTVDevice[size];
        }
    };
    public int device_id;
    public int device_name;
    public int signal_type;
    public int cable_id;
    public List<Favorite> favorite;
    public List<Extension> extension;
    public List<String> signalSource;
    /**
     * Starts at 0, so a new instance reports off until power is set to 1.
     */
    public int power = 0;

    public CableTVDevice() {
    }

    public boolean isPowerOn() {
        // Only 1 counts as on; any other value, negative ones included, is off.
        return power == 1;
    }

    protected CableTVDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        signal_type = in.readInt();
        cable_id = in.readInt();
        // Both typed lists keep null as null across the parcel. The favorite list must stay before
        // the extension list on both sides.
        favorite = in.createTypedArrayList(Favorite.CREATOR);
        extension = in.createTypedArrayList(Extension.CREATOR);
        // Signal sources here are plain strings, and a null list comes back as null.
        signalSource = in.createStringArrayList();
        // serial_port is inherited but read last here, matching its place at the end of
        // writeToParcel.
        serial_port = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(signal_type);
        dest.writeInt(cable_id);
        dest.writeTypedList(favorite);
        dest.writeTypedList(extension);
        dest.writeStringList(signalSource);
        dest.writeString(serial_port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "cable_TV";
    }

}
