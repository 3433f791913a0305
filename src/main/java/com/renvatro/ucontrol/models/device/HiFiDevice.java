/*
 * Keeps the state of one audio entry: its ids, type, index, signal and volume types, and lists of
 * Extension and SignalSource objects. It moves this state through parcels after the Device fields,
 * and reads and writes the fields in one matching order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class HiFiDevice extends Device {

    public static final Parcelable.Creator<HiFiDevice> CREATOR = new Parcelable.Creator<HiFiDevice>() {
        @Override
        public HiFiDevice createFromParcel(Parcel in) {
            return new HiFiDevice(in);
        }

        @Override
        public HiFiDevice[] newArray(int size) {
            return new HiFiDevice[size];
        }
    };
    public int hifi_id;
    public int device_id;
    public int device_name;
    public int device_type;
    public int index;
    public List<Extension> extension;
    /**
     * Unlike the string list in CableTVDevice, this one holds typed SignalSource objects, each
     * parceled through its own CREATOR.
     */
    public List<SignalSource> signalSource;
    public int signal_type;
    public int volume_type;

    public HiFiDevice() {
    }

    protected HiFiDevice(Parcel in) {
        super(in);
        hifi_id = in.readInt();
        device_id = in.readInt();
        device_name = in.readInt();
        device_type = in.readInt();
        index = in.readInt();
        // serial_port is inherited and read between index and the two lists, which matches its
        // place in writeToParcel.
        serial_port = in.readString();
        extension = in.createTypedArrayList(Extension.CREATOR);
        signalSource = in.createTypedArrayList(SignalSource.CREATOR);
        signal_type = in.readInt();
        volume_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(hifi_id);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(device_type);
        dest.writeInt(index);
        dest.writeString(serial_port);
        // The extension list must come before signalSource on both sides. Either list comes back
        // as null if it was written as null.
        dest.writeTypedList(extension);
        dest.writeTypedList(signalSource);
        dest.writeInt(signal_type);
        dest.writeInt(volume_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "hifi";
    }

}
