/*
 * Models a dehumidifier as a RelayDevice subclass: a target humidity held within adjustable
 * bounds, a key part for Device.unique(), and Parcelable support. setHumidity clamps into
 * [min_dehumidify, max_dehumidify]. append adds dehumidification_id and inherited ids after the
 * superclass's part. writeToParcel and the Parcel constructor both handle the superclass section
 * first and then the same fields in the same order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class Dehumidify extends RelayDevice {
    /**
     * Lower and upper bounds used by setHumidity. The field is marked transient, yet it is still
     * written to and read from the parcel, so a rebuilt object keeps any changed bounds.
     */
    public transient int min_dehumidify = 50;
    public transient int max_dehumidify = 70;
    public int dehumidification_id;
    public int set_humidity;

    public String tempHidden;

    public Dehumidify() {
    }

    /**
     * Counts status 2 as on, unlike Device.isOn, which checks for 1.
     */
    public boolean isStatusOn() {
        return status == 2;
    }

    /**
     * Clamps to the bounds. With the defaults, 45 becomes 50, 80 becomes 70 and 60 stays 60.
     * Direct writes to set_humidity skip this check.
     */
    public void setHumidity(int humidity) {
        if (humidity < min_dehumidify) {
            this.set_humidity = min_dehumidify;
        } else if (humidity > max_dehumidify) {
            this.set_humidity = max_dehumidify;
        } else {
            this.set_humidity = humidity;
        }
    }

    @Override
    protected void append(StringBuilder sb) {
        // Appended after whatever the superclass adds. unique() caches the first result, so later
        // changes to these ids do not change the key.
        super.append(sb);
        sb.append(this.dehumidification_id);
        sb.append(this.device_id);
        sb.append(this.device_name);
        sb.append(this.device_type);
        sb.append(this.index);
    }

    @Override
    public String alias() {
        return "dehumidification";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything after the superclass section must match the Parcel constructor's read order
        // field by field; a mismatch shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.dehumidification_id);
        dest.writeInt(this.index);
        dest.writeString(this.serial_port);
        dest.writeInt(this.power);
        dest.writeString(this.name);
        dest.writeInt(this.set_humidity);
        dest.writeInt(this.room_humidity);
        dest.writeInt(this.min_dehumidify);
        dest.writeInt(this.max_dehumidify);
        dest.writeInt(this.PB);
        dest.writeString(this.tempHidden);
    }

    /**
     * The body runs after the field initializers, so the bounds read here replace the defaults 50
     * and 70.
     */
    protected Dehumidify(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.dehumidification_id = in.readInt();
        this.index = in.readInt();
        this.serial_port = in.readString();
        this.power = in.readInt();
        this.name = in.readString();
        this.set_humidity = in.readInt();
        this.room_humidity = in.readInt();
        this.min_dehumidify = in.readInt();
        this.max_dehumidify = in.readInt();
        this.PB = in.readInt();
        this.tempHidden = in.readString();
    }

    public static final Parcelable.Creator<Dehumidify> CREATOR = new Parcelable.Creator<Dehumidify>() {
        @Override
        public Dehumidify createFromParcel(Parcel source) {
            return new Dehumidify(source);
        }

        @Override
        public Dehumidify[] newArray(int size) {
            return new Dehumidify[size];
        }
    };
}
