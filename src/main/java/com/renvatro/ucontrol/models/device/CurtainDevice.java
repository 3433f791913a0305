/*
 * Holds a curtain entry: its id, stored up, down and stop values, its direction and motor
 * position, and text fields for value, brand and model. It carries all of these across parcels
 * after the base Device fields, reading and writing them in one order. isSilentGliss groups two
 * device_type values, and isToggleOn reads the string value as an on/off flag.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CurtainDevice extends Device {

    public static final Parcelable.Creator<CurtainDevice> CREATOR = new Parcelable.Creator<CurtainDevice>() {
        @Override
        public CurtainDevice createFromParcel(Parcel in) {
            return new CurtainDevice(in);
        }

        @Override
        public CurtainDevice[] newArray(int size) {
            return new CurtainDevice[size];
        }
    };
    public int curtain_id;
    public int down;
    public int index;
    public int stop;
    public int type;
    public int up;
    public String value;
    public int direction;
    public int device_type;
    public int device_id;
    public int motor_position;
    public String brand;
    public String product_model;

    public boolean isSilentGliss() {
        // device_type 1 and 2 both qualify; 0 and every other value give false.
        return device_type == 1 || device_type == 2;
    }

    public CurtainDevice() {
    }

    /**
     * The read order below must mirror writeToParcel field for field. Strings and ints read out of
     * step would shift every value after them.
     */
    protected CurtainDevice(Parcel in) {
        super(in);
        curtain_id = in.readInt();
        down = in.readInt();
        index = in.readInt();
        stop = in.readInt();
        type = in.readInt();
        up = in.readInt();
        value = in.readString();
        direction = in.readInt();
        device_type = in.readInt();
        device_id = in.readInt();
        motor_position = in.readInt();
        brand = in.readString();
        product_model = in.readString();
        // serial_port is inherited but read last here, because writeToParcel writes it after
        // product_model.
        serial_port = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(curtain_id);
        dest.writeInt(down);
        dest.writeInt(index);
        dest.writeInt(stop);
        dest.writeInt(type);
        dest.writeInt(up);
        dest.writeString(value);
        dest.writeInt(direction);
        dest.writeInt(device_type);
        dest.writeInt(device_id);
        dest.writeInt(motor_position);
        dest.writeString(brand);
        dest.writeString(product_model);
        dest.writeString(serial_port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "curtain";
    }

    public int getCurtain_id() {
        return curtain_id;
    }

    public void setCurtain_id(int curtain_id) {
        this.curtain_id = curtain_id;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isToggleOn() {
        // TextUtils.equals accepts null, so a null value gives false without an exception. Only
        // the exact string "1" is on, so "01" or "true" is off.
        return TextUtils.equals("1", value);
    }

}
