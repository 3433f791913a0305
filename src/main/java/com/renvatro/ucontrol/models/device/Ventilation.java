/*
 * Models a fresh-air ventilation unit as a RelayDevice with its own newWind_id, fan speed, channel
 * and tempHidden text. Scene.toEntities maps settings that carry a newWind_id key to this class.
 * Its Parcel methods append their own block after the RelayDevice block. The Parcel constructor
 * reads back the same sequence, so the two lists must stay aligned.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新风系统
 */
public class Ventilation extends RelayDevice {

    public int newWind_id;

    public int fan_speed;//大于0有速  0是无速
    public int channel;
    public String tempHidden;

    public boolean isSpeed(){
        return fan_speed > 0;
    }

    public boolean isStatusOn() {
        //device_type 为 2 时 status 1 为开，否则 status 2 为开
        return device_type == 2 ? status == 1 : status == 2;
    }


    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        // Appends the identifying fields after the parent's text with no separators. For example,
        // newWind_id 3 followed by device_id 12 contributes 312.
        sb.append(newWind_id);
        sb.append(device_id);
        sb.append(device_name);
        sb.append(device_type);
        sb.append(index);
        sb.append(channel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.newWind_id);
        dest.writeString(this.name);
        dest.writeInt(this.power);
        dest.writeInt(this.index);
        dest.writeString(this.serial_port);
        dest.writeInt(this.PB);
        dest.writeInt(this.channel);
        dest.writeString(this.tempHidden);
        dest.writeInt(this.fan_speed);
    }

    public Ventilation() {
    }

    /**
     * super(in) consumes the whole RelayDevice block first. After that, these reads match
     * writeToParcel's order field for field.
     */
    protected Ventilation(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.newWind_id = in.readInt();
        this.name = in.readString();
        this.power = in.readInt();
        this.index = in.readInt();
        this.serial_port = in.readString();
        this.PB = in.readInt();
        this.channel = in.readInt();
        this.tempHidden = in.readString();
        this.fan_speed = in.readInt();
    }

    public static final Parcelable.Creator<Ventilation> CREATOR = new Parcelable.Creator<Ventilation>() {
        @Override
        public Ventilation createFromParcel(Parcel source) {
            return new Ventilation(source);
        }

        @Override
        public Ventilation[] newArray(int size) {
            return new Ventilation[size];
        }
    };

    @Override
    public String alias() {
        return "newWind";
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
