/*
 * Blu-ray player model with ids, display switches, a channel number, an extension list, playback
 * codes and the current power and mute state. Its Parcel form carries power and mute.
 * writeToParcel and the Parcel constructor list sixteen values after the Device part and must keep
 * the same order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;

import java.util.List;

public class BluRay extends Device {
    public int device_id;
    public int device_name;
    public int blu_id;
    public int volume_type;//是否显示音量,在000E的df指令中备注，0-是，1-否,2-音量反向显示方式-是
    public int device_type;//1-分机 2-主机
    public int power = 0;//状态
    public String channelNum;
    public int power_type;//是否显示电源键：0-显示（默认值），1-不显示
    public int mute_type;//是否显示静音键：0-显示（默认值），1-不显示


    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        // Appended without separators, so blu_id 3, device_id 1, device_name 5, device_type 2 and
        // volume_type 0 give "31520".
        sb.append(blu_id);
        sb.append(device_id);
        sb.append(device_name);
        sb.append(device_type);
        sb.append(volume_type);
    }

    public BluRay() {
    }

    //分机设备
    public boolean isExtension() {
        // The device_type comment gives 1 as an extension; 2 and any other value give false.
        return this.device_type == 1;
    }

    /**
     * power_type and mute_type use 0 for show, so these checks return true for the default 0.
     */
    public boolean isPowerOnly() {
        return this.power_type == 0;
    }

    public boolean isMuteOnly() {
        return this.mute_type == 0;
    }

    //power
    public boolean isPowerOn() {
        return this.power == 1;
    }

    //mute
    public boolean isMuteOn() {
        return this.mute == 1;
    }

    /**
     * These fields are declared after the methods but are ordinary instance fields; mute is the
     * one that isMuteOn reads.
     */
    public int subtitle;//字幕
    public int audio;//首选语音
    public int play;//16
    public int pause;//17
    public List<Extension> extension;//分机设备
    public int mute;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.blu_id);
        dest.writeInt(this.volume_type);
        dest.writeString(this.serial_port);
        // A null extension list comes back as null through writeTypedList and
        // createTypedArrayList.
        dest.writeTypedList(this.extension);
        dest.writeInt(this.power);
        dest.writeInt(this.mute);
        dest.writeInt(this.subtitle);
        dest.writeInt(this.audio);
        dest.writeInt(this.play);
        dest.writeInt(this.pause);
        // The reads match this order one for one, so inserting a value here needs the same
        // insertion in the Parcel constructor.
        dest.writeString(this.channelNum);
        dest.writeInt(this.device_type);
        dest.writeInt(this.power_type);
        dest.writeInt(this.mute_type);
    }

    protected BluRay(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.blu_id = in.readInt();
        this.volume_type = in.readInt();
        this.serial_port = in.readString();
        this.extension = in.createTypedArrayList(Extension.CREATOR);
        this.power = in.readInt();
        this.mute = in.readInt();
        this.subtitle = in.readInt();
        this.audio = in.readInt();
        this.play = in.readInt();
        this.pause = in.readInt();
        this.channelNum = in.readString();
        this.device_type = in.readInt();
        this.power_type = in.readInt();
        this.mute_type = in.readInt();
    }

    public static final Parcelable.Creator<BluRay> CREATOR = new Parcelable.Creator<BluRay>() {
        @Override
        public BluRay createFromParcel(Parcel source) {
            return new BluRay(source);
        }

        @Override
        public BluRay[] newArray(int size) {
            return new BluRay[size];
        }
    };

    @Override
    public String alias() {
        return "bluRay";
    }
}
