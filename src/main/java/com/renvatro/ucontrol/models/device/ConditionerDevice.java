/*
 * Models an air conditioner on top of RelayDevice: temperature, mode, fan speed and a temperature
 * range that bounds every setTemp and setTemp2 call. The Parcel constructor and writeToParcel
 * handle the inherited relay fields together with this class's own fields in one interleaved
 * order, which both sides must keep. timeout turns a stored interval into a longer number, and
 * isStatusOn reads the inherited status code.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class ConditionerDevice extends RelayDevice {

    public static final Parcelable.Creator<ConditionerDevice> CREATOR = new Parcelable.Creator<ConditionerDevice>() {
        @Override
        public ConditionerDevice createFromParcel(Parcel in) {
            return new ConditionerDevice(in);
        }

        @Override
        public ConditionerDevice[] newArray(int size) {
            return new ConditionerDevice[size];
        }
    };
    public int temperature;
    public int mode;
    public int fan_speed;
    public int ac_id;
    /**
     * These bounds clamp setTemp and setTemp2. A new instance uses 17 and 28, and the Parcel
     * constructor replaces both with the values it reads.
     */
    public int min_temper = 17;
    public int max_temper = 28;
    /**
     * Used only by timeout(). The parcel code neither writes nor reads it, so an unparceled copy
     * keeps 15 from this initializer.
     */
    public int timeout_interval = 15;

    public ConditionerDevice() {
    }

    public boolean isMode() {
        // Any positive mode counts as set; 0 or a negative value does not. isSpeed applies the
        // same rule to fan_speed.
        return mode > 0;
    }

    public boolean isSpeed() {
        return fan_speed > 0;
    }

    protected ConditionerDevice(Parcel in) {
        super(in);
        // ac_id comes first, then inherited fields (device_id to serial_port, and power and PB
        // later) mixed in with this class's own. writeToParcel uses the same sequence, and
        // changing either side alone shifts every later value.
        ac_id = in.readInt();
        device_id = in.readInt();
        device_name = in.readInt();
        device_type = in.readInt();
        index = in.readInt();
        name = in.readString();
        serial_port = in.readString();
        temperature = in.readInt();
        mode = in.readInt();
        fan_speed = in.readInt();
        power = in.readInt();
        PB = in.readInt();
        min_temper = in.readInt();
        max_temper = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(ac_id);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(device_type);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeString(serial_port);
        dest.writeInt(temperature);
        dest.writeInt(mode);
        dest.writeInt(fan_speed);
        dest.writeInt(power);
        dest.writeInt(PB);
        dest.writeInt(min_temper);
        dest.writeInt(max_temper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "conditioner";
    }

    public long timeout() {
        // The product is computed in int and only then widened to long; the default 15 gives
        // 15000.
        return timeout_interval * 1000;
    }

    public int getAc_id() {
        return ac_id;
    }

    public void setAc_id(int ac_id) {
        this.ac_id = ac_id;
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
        // Clamps to the current range: with 17 and 28, 30 is stored as 28, 10 as 17 and 22 as 22.
        if (temp < min_temper) {
            temp = min_temper;
        } else if (temp > max_temper) {
            temp = max_temper;
        }
        this.temperature = temp;
    }

    public void setTemp2(int temp) {
        // Treats the argument as an offset from min_temper. With a minimum of 17, an offset of 5
        // stores 22, 15 gives 32 and is clamped to 28, and -3 gives 14 and is raised to 17.
        this.temperature = min_temper + temp;
        if (this.temperature < min_temper) {
            this.temperature = min_temper;
        } else if (this.temperature > max_temper) {
            this.temperature = max_temper;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return fan_speed;
    }

    public void setSpeed(int fan_speed) {
        this.fan_speed = fan_speed;
    }

    public boolean isStatusOn() {
        // Only status code 2 counts as on.
        return status == 2;
    }

}
