/*
 * Models one lighting channel: an on/off value string, per-component channel numbers, a type code,
 * and a transient temporary status and colour array kept apart from the parceled value. append
 * builds the Device.unique() key from light and channel ids. The Parcelable code writes the base
 * section and then fifteen fields in a fixed order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LightingChannel extends Device {
    public int channel;

    public int light_id;
    public String icon;

    public String value;//开关状态

    /**
     * Per-component channel numbers. All five are parceled, but only the first three go into the
     * unique() key.
     */
    public int Rchannel;
    public int Gchannel;
    public int Bchannel;
    public int Wchannel;
    public int Cchannel;
    public int type;

    /**
     * -1 means no temporary status. isTempStatus tests for it, isTempStatusOn treats 1 as on, and
     * resetTempStatus restores -1. It is not parceled, and because this initializer runs in the
     * Parcel constructor too, a rebuilt channel starts at -1 while colors is null.
     */
    public transient int tempStatus = -1;
    public transient int[] colors;//存放临时颜色值
    public int device_id;
    public int index;


    public void resetTempStatus() {
        this.tempStatus = -1;
    }


    public boolean isTempStatus() {
        return this.tempStatus != -1;
    }

    public boolean isTempStatusOn() {
        return this.tempStatus == 1;
    }

    public LightingChannel() {
    }

    /**
     * Splits the two codes that Lighting.isColorful treats together.
     */
    public boolean isColorful2() {
        return type == 2;
    }

    public boolean isColorful3() {
        return type == 3;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * relay() and dimmer() use the same codes as Lighting, 0 and 1.
     */
    public boolean relay() {
        return type == 0;
    }

    public boolean dimmer() {
        return type == 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Only the exact string "1" counts as on. null, "0" or " 1" give false, because
     * TextUtils.equals compares null without throwing.
     */
    public boolean isToggleOn() {
        return TextUtils.equals("1", this.value);
    }

    @Override
    protected void append(StringBuilder sb) {
        // The key is "lighting_" followed by light_id, device_id, index, channel, Rchannel,
        // Gchannel, Bchannel and type, with no separators. For example, 1, 2, 0, 3, 0, 0, 0, 0
        // gives "lighting_12030000".
        super.append(sb);
        sb.append(this.light_id);
        sb.append(this.device_id);
        sb.append(this.index);
        sb.append(this.channel);
        sb.append(this.Rchannel);
        sb.append(this.Gchannel);
        sb.append(this.Bchannel);
        sb.append(this.type);
    }

    @Override
    public String alias() {
        return "lighting";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values follow the base section, and the constructor must read them in this exact
        // order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.channel);
        dest.writeInt(this.device_id);
        dest.writeString(this.icon);
        dest.writeInt(this.index);
        dest.writeInt(this.light_id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeInt(this.permission);
        dest.writeString(this.value);
        dest.writeString(this.serial_port);
        dest.writeInt(this.Rchannel);
        dest.writeInt(this.Gchannel);
        dest.writeInt(this.Bchannel);
        dest.writeInt(this.Wchannel);
        dest.writeInt(this.Cchannel);
    }

    protected LightingChannel(Parcel in) {
        super(in);
        this.channel = in.readInt();
        this.device_id = in.readInt();
        this.icon = in.readString();
        this.index = in.readInt();
        this.light_id = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.permission = in.readInt();
        this.value = in.readString();
        this.serial_port = in.readString();
        this.Rchannel = in.readInt();
        this.Gchannel = in.readInt();
        this.Bchannel = in.readInt();
        this.Wchannel = in.readInt();
        this.Cchannel = in.readInt();
    }

    public static final Parcelable.Creator<LightingChannel> CREATOR = new Parcelable.Creator<LightingChannel>() {
        @Override
        public LightingChannel createFromParcel(Parcel source) {
            return new LightingChannel(source);
        }

        @Override
        public LightingChannel[] newArray(int size) {
            return new LightingChannel[size];
        }
    };
}
