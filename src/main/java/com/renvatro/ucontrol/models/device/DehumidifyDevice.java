/*
 * Models a dehumidifier on top of RelayDevice: a target humidity clamped to a range, plus a string
 * kept through parcels. Its Parcel constructor and writeToParcel handle inherited relay fields,
 * including room_humidity and PB, together with its own fields in one shared order. isStatusOn
 * reads the inherited status code.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DehumidifyDevice extends RelayDevice {

    public static final Parcelable.Creator<DehumidifyDevice> CREATOR = new Parcelable.Creator<DehumidifyDevice>() {
        @Override
        public DehumidifyDevice createFromParcel(Parcel in) {
            return new DehumidifyDevice(in);
        }

        @Override
        public DehumidifyDevice[] newArray(int size) {
            return new DehumidifyDevice[size];
        }
    };
    public int dehumidification_id;
    public int set_humidity;
    public String tempHidden;
    /**
     * transient only keeps these bounds out of Java serialization. The parcel code still writes
     * and reads them, so a parcel keeps the range.
     */
    public transient int min_dehumidify = 50;
    public transient int max_dehumidify = 70;

    public DehumidifyDevice() {
    }

    protected DehumidifyDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        device_type = in.readInt();
        dehumidification_id = in.readInt();
        index = in.readInt();
        serial_port = in.readString();
        power = in.readInt();
        name = in.readString();
        set_humidity = in.readInt();
        // room_humidity is inherited and sits between set_humidity and the bounds in both read and
        // write order.
        room_humidity = in.readInt();
        min_dehumidify = in.readInt();
        max_dehumidify = in.readInt();
        PB = in.readInt();
        tempHidden = in.readString();
    }

    public boolean isStatusOn() {
        // Only status code 2 counts as on.
        return status == 2;
    }

    public void setHumidity(int humidity) {
        // Clamps to the current range: with 50 and 70, 45 is stored as 50, 80 as 70 and 60 as 60.
        if (humidity < min_dehumidify) {
            humidity = min_dehumidify;
        } else if (humidity > max_dehumidify) {
            humidity = max_dehumidify;
        }
        this.set_humidity = humidity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(device_type);
        dest.writeInt(dehumidification_id);
        dest.writeInt(index);
        dest.writeString(serial_port);
        dest.writeInt(power);
        dest.writeString(name);
        dest.writeInt(set_humidity);
        dest.writeInt(room_humidity);
        dest.writeInt(min_dehumidify);
        dest.writeInt(max_dehumidify);
        dest.writeInt(PB);
        dest.writeString(tempHidden);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "dehumidification";
    }

}
