/*
 * Models a ventilation unit on top of RelayDevice, adding a fan speed, a gateway channel and a
 * tempHidden marker, and reports the alias "newWind" that DeLogic maps to toVentilation. DeLogic
 * sets power and fan_speed on matched instances and uses -1 for fan_speed when the logic carries
 * none, which isSpeed then treats as not running.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

public class VentilationDevice extends RelayDevice {

    public int newWind_id;

    public int fan_speed;

    /**
     * 如果不为空，隐藏温度
     */
    public String tempHidden;

    /**
     * 网关板通道号
     */
    public int channel;


    /**
     * Any positive speed counts; 0 and the -1 written by DeLogic both give false.
     */
    public boolean isSpeed() {
        return fan_speed > 0;
    }

    /**
     * The on-status code depends on device_type: with type 2 a status of 1 means on, and for every
     * other type a status of 2 means on. So status 1 on a type 0 device reads as off.
     */
    public boolean isStatusOn() {
        if (device_type == 2) {
            return status == 1;
        }
        return status == 2;
    }

    public VentilationDevice() {
    }


    @Override
    public String alias() {
        return "newWind";
    }

    /**
     * Reads this class's fields in the same order writeToParcel writes them, after whatever
     * RelayDevice consumes in super(in).
     */
    protected VentilationDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        newWind_id = in.readInt();
        name = in.readString();
        power = in.readInt();
        index = in.readInt();
        serial_port = in.readString();
        PB = in.readInt();
        channel = in.readInt();
        tempHidden = in.readString();
        fan_speed = in.readInt();
    }

    public static final Creator<VentilationDevice> CREATOR = new Creator<VentilationDevice>() {
        @Override
        public VentilationDevice createFromParcel(Parcel in) {
            return new VentilationDevice(in);
        }

        @Override
        public VentilationDevice[] newArray(int size) {
            return new VentilationDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(newWind_id);
        dest.writeString(name);
        dest.writeInt(power);
        dest.writeInt(index);
        dest.writeString(serial_port);
        dest.writeInt(PB);
        dest.writeInt(channel);
        dest.writeString(tempHidden);
        dest.writeInt(fan_speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
