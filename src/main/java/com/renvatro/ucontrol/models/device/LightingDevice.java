/*
 * Describes one lighting device with its id, name, a numeric type and its LightingChannel list. It
 * implements Parcelable directly, with no base class, so the parcel holds only these four values.
 * Its type tests group type values into relay, dimmer and colorful.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LightingDevice implements Parcelable {

    public static final Parcelable.Creator<LightingDevice> CREATOR = new Parcelable.Creator<LightingDevice>() {
        @Override
        public LightingDevice createFromParcel(Parcel in) {
            return new LightingDevice(in);
        }

        @Override
        public LightingDevice[] newArray(int size) {
            return new LightingDevice[size];
        }
    };
    public int device_id;
    public String name;
    public int type;
    /**
     * Each channel is parceled through the LightingChannel creator, and a null list comes back as
     * null.
     */
    public List<LightingChannel> channel;

    public LightingDevice() {
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LightingChannel> getChannel() {
        return channel;
    }

    public void setChannel(List<LightingChannel> channel) {
        this.channel = channel;
    }

    public boolean isDimmer() {
        // 0：开关，1：调光, 2:彩灯, 3:智能灯
        return type == 1;
    }

    public boolean isRelay() {
        return type == 0;
    }

    /**
     * Types 2 and 3 both count as colorful. Any value outside 0 to 3 matches none of isRelay,
     * isDimmer or isColorful.
     */
    public boolean isColorful() {
        return type == 2 || type == 3;
    }

    protected LightingDevice(Parcel in) {
        // There is no superclass state to restore, so reading starts directly with device_id, in
        // the same order writeToParcel uses.
        device_id = in.readInt();
        name = in.readString();
        type = in.readInt();
        channel = in.createTypedArrayList(LightingChannel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(device_id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeTypedList(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
