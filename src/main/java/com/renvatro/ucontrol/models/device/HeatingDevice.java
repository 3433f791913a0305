/*
 * Models a heater on top of RelayDevice: a target temperature clamped to 5..35, an id and a
 * channel number. It carries these across parcels together with inherited relay fields in one
 * fixed order. What status code means on depends on device_type.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class HeatingDevice extends RelayDevice {

    public static final Parcelable.Creator<HeatingDevice> CREATOR = new Parcelable.Creator<HeatingDevice>() {
        @Override
        public HeatingDevice createFromParcel(Parcel in) {
            return new HeatingDevice(in);
        }

        @Override
        public HeatingDevice[] newArray(int size) {
            return new HeatingDevice[size];
        }
    };
    public int temperature;
    public int ht_id;
    public int channel;
    /**
     * transient, and also absent from the parcel code, so an unparceled copy always gets 5 and 35
     * from these initializers.
     */
    public transient int min_temper = 5;
    public transient int max_temper = 35;

    public HeatingDevice() {
    }

    protected HeatingDevice(Parcel in) {
        super(in);
        // ht_id and temperature come before the inherited fields, and channel comes last.
        // writeToParcel follows the same sequence.
        ht_id = in.readInt();
        temperature = in.readInt();
        power = in.readInt();
        device_id = in.readInt();
        device_name = in.readInt();
        device_type = in.readInt();
        index = in.readInt();
        PB = in.readInt();
        serial_port = in.readString();
        name = in.readString();
        channel = in.readInt();
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getDevice_name() {
        return device_name;
    }

    public void setDevice_name(int device_name) {
        this.device_name = device_name;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getHt_id() {
        return ht_id;
    }

    public void setHt_id(int ht_id) {
        this.ht_id = ht_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSerial_port() {
        return serial_port;
    }

    public void setSerial_port(String serial_port) {
        this.serial_port = serial_port;
    }

    public int getTemp() {
        return temperature;
    }

    public void setTemp(int temp) {
        // Clamps to the current range: 40 is stored as 35, 2 as 5 and 20 as 20.
        if (temp < min_temper) {
            temp = min_temper;
        } else if (temp > max_temper) {
            temp = max_temper;
        }
        this.temperature = temp;
    }

    public boolean isStatusOn() {
        // For device_type 2 the on code is 1; for every other type it is 2. A status of 1
        // therefore reads as off unless device_type is 2.
        if (device_type == 2) {
            return status == 1;
        } else {
            return status == 2;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(ht_id);
        dest.writeInt(temperature);
        dest.writeInt(power);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(device_type);
        dest.writeInt(index);
        dest.writeInt(PB);
        dest.writeString(serial_port);
        dest.writeString(name);
        dest.writeInt(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "heating";
    }

}
