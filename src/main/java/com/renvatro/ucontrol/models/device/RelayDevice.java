/*
 * Models a relay-driven device as a Device subclass that carries ids, a type, an on/off power
 * flag, extension entries and an hvac string list, and moves it through Android Parcels.
 * writeToParcel writes the parent's fields first and then this class's fields in a fixed order.
 * The Parcel constructor reads them back in exactly that order, so the two must change together.
 * The transient room readings and the current and watts strings are not written to the Parcel.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;

import java.util.List;

/**
 * 设备
 */
public class RelayDevice extends Device {

    public int device_id;
    public int device_name;
    public int device_type;
    public int index;
    public List<String> hvac;

    public int PB = 0;


    public List<Extension> extension;

    /**
     * Power is on only when power equals 1. Both 0, the default, and any other value read as off.
     */
    public boolean isPowerOn() {
        return power == 1;
    }

    /**
     * 是否为灯光
     *
     * @return device_type 为 2 时返回 true
     */
    public boolean isLightRelay() {
        return device_type == 2;
    }

    public int power = 0;
    /**
     * Transient keeps these readings out of Gson serialization, and writeToParcel does not write
     * them. They come back as 0 or null after a Parcel round trip.
     */
    public transient int room_co2;
    public transient int room_humidity;
    public transient int room_pm;
    public transient int room_temperature;
    public transient String current;
    public transient String watts;
    public long powerDelay = 200;

    public RelayDevice() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.index);
        dest.writeInt(this.PB);
        dest.writeInt(this.power);
        dest.writeString(this.serial_port);
        dest.writeTypedList(this.extension);
        dest.writeStringList(this.hvac);
    }

    protected RelayDevice(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.index = in.readInt();
        this.PB = in.readInt();
        this.power = in.readInt();
        this.serial_port = in.readString();
        this.extension = in.createTypedArrayList(Extension.CREATOR);
        this.hvac = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RelayDevice> CREATOR = new Parcelable.Creator<RelayDevice>() {
        @Override
        public RelayDevice createFromParcel(Parcel source) {
            return new RelayDevice(source);
        }

        @Override
        public RelayDevice[] newArray(int size) {
            return new RelayDevice[size];
        }
    };
}
