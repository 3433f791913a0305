/*
 * Holds a signal source's name, device and source ids, a signal type and a serial port, with
 * toString() giving the name for display in lists or adapters. Parcelable writes six fields in a
 * fixed order and reads them back in that order through CREATOR.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SignalSource implements Parcelable {
    public String name;
    public int device_id;
    /**
     * Despite the name, this is an int. It is written and read as an int in the parcel.
     */
    public int device_name;
    public int signal_type;
    public String serial_port;
    public int source_id;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel always has isSelected false.
     */
    public boolean isSelected;
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror SignalSource(Parcel) field by field.
        dest.writeString(this.name);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.signal_type);
        dest.writeString(this.serial_port);
        dest.writeInt(this.source_id);
    }

    public SignalSource() {
    }

    protected SignalSource(Parcel in) {
        this.name = in.readString();
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.signal_type = in.readInt();
        this.serial_port = in.readString();
        this.source_id = in.readInt();
    }

    public static final Parcelable.Creator<SignalSource> CREATOR = new Parcelable.Creator<SignalSource>() {
        @Override
        public SignalSource createFromParcel(Parcel source) {
            return new SignalSource(source);
        }

        @Override
        public SignalSource[] newArray(int size) {
            return new SignalSource[size];
        }
    };
}
