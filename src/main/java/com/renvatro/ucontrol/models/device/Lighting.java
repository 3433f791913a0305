/*
 * A lighting device that groups LightingChannel entries under a device_id and a type code, with
 * Parcelable support. type 0 means relay, 1 dimmer, and 2 or 3 colorful, as the is-methods test.
 * It overrides neither alias() nor append(), so unique() uses the base behaviour.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Lighting extends Device implements Parcelable {

    public int device_id;
    public int type;
    public List<LightingChannel> channel;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    /**
     * These overrides only delegate to Device.
     */
    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String name) {
        super.setName(name);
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
        return type == 1;
    }

    public boolean isRelay() {
        return type == 0;
    }

    /**
     * Either of two codes counts here. LightingChannel splits them into isColorful2 and
     * isColorful3.
     */
    public boolean isColorful() {
        return type == 2 || type == 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each LightingChannel in the list is written by its own writeToParcel, after the base
        // section, device_id and type.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.type);
        dest.writeTypedList(this.channel);
    }

    public Lighting() {
    }

    /**
     * Must read exactly the values writeToParcel writes, in the same order.
     */
    protected Lighting(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.type = in.readInt();
        this.channel = in.createTypedArrayList(LightingChannel.CREATOR);
    }

    public static final Parcelable.Creator<Lighting> CREATOR = new Parcelable.Creator<Lighting>() {
        @Override
        public Lighting createFromParcel(Parcel source) {
            return new Lighting(source);
        }

        @Override
        public Lighting[] newArray(int size) {
            return new Lighting[size];
        }
    };
}
