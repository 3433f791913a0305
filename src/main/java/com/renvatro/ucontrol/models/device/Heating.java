/*
 * Models a heating zone as a RelayDevice subclass: a target temperature clamped to [min_temper,
 * max_temper], an on test that depends on device_type, a key part for Device.unique(), and
 * Parcelable support. The bounds default to 5 and 35 but are restored from the parcel, so clamping
 * uses whichever values were parceled.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class Heating extends RelayDevice {

    public int ht_id;
    public int temperature;
    public int channel;
    public int default_temper;
    public int min_temper = 5;
    public int max_temper = 35;

    public Heating() {
    }

    public int getTemp() {
        return temperature;
    }

    /**
     * Clamps before storing. With the defaults, 2 becomes 5, 40 becomes 35 and 22 stays 22.
     */
    public void setTemp(int temp) {
        if (temp < min_temper) {
            temp = min_temper;
        } else if (temp > max_temper) {
            temp = max_temper;
        }
        this.temperature = temp;
    }

    /**
     * For device_type 2, a status of 1 means on; for any other type, the code is 2.
     */
    public boolean isStatusOn() {
        if (device_type == 2) {
            return status == 1;
        } else {
            return status == 2;
        }
    }

    @Override
    protected void append(StringBuilder sb) {
        // unique() caches its result on the first call, so these ids must be set before the key is
        // first requested.
        super.append(sb);
        sb.append(this.ht_id);
        sb.append(this.device_id);
        sb.append(this.device_name);
        sb.append(this.device_type);
        sb.append(this.index);
        sb.append(this.channel);
    }

    @Override
    public String alias() {
        return "heating";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything after the superclass section must match the constructor's read order exactly.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.ht_id);
        dest.writeInt(this.temperature);
        dest.writeInt(this.power);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.index);
        dest.writeInt(this.PB);
        dest.writeString(this.serial_port);
        dest.writeString(this.name);
        dest.writeInt(this.channel);
        dest.writeInt(this.min_temper);
        dest.writeInt(this.max_temper);
    }

    /**
     * The body runs after the field initializers, so the bounds read here replace 5 and 35.
     */
    protected Heating(Parcel in) {
        super(in);
        this.ht_id = in.readInt();
        this.temperature = in.readInt();
        this.power = in.readInt();
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.index = in.readInt();
        this.PB = in.readInt();
        this.serial_port = in.readString();
        this.name = in.readString();
        this.channel = in.readInt();
        this.min_temper = in.readInt();
        this.max_temper = in.readInt();
    }

    public static final Creator<Heating> CREATOR = new Creator<Heating>() {
        @Override
        public Heating createFromParcel(Parcel source) {
            return new Heating(source);
        }

        @Override
        public Heating[] newArray(int size) {
            return new Heating[size];
        }
    };
}
