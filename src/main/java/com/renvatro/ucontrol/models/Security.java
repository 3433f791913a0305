/*
 * Holds device, floor, master, room and monitor ids with their names, a type code, an x/y position
 * and an image width and height, all as public fields. It implements Android's Parcelable so it
 * can travel in an Intent or Bundle: writeToParcel writes all fifteen fields in a fixed order, and
 * CREATOR rebuilds the object through the protected Parcel constructor, which reads them back in
 * that same order.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Security implements Parcelable {
    public int device_id;
    public String device_name;
    public int floor_id;
    public String floor_name;
    public int master_id;
    public String master_name;
    public int room_id;
    public String room_name;
    public int type;
    public double x;
    public double y;
    public double imageWidth;
    public double imageHeight;

    public String monitor_id;
    public String monitor_name;

    /**
     * Leaves ints at 0, doubles at 0.0 and strings null, so an unfilled entry parcels as zeros and
     * nulls.
     */
    public Security() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. Each write must match the read at the same
        // position in Security(Parcel), or every later field is read from the wrong offset.
        dest.writeInt(this.device_id);
        dest.writeString(this.device_name);
        dest.writeInt(this.floor_id);
        dest.writeString(this.floor_name);
        dest.writeInt(this.master_id);
        dest.writeString(this.master_name);
        dest.writeInt(this.room_id);
        dest.writeString(this.room_name);
        dest.writeInt(this.type);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeDouble(this.imageWidth);
        dest.writeDouble(this.imageHeight);
        // The monitor fields are written last, so a new field must be appended both here and at
        // the end of the reading constructor.
        dest.writeString(this.monitor_id);
        dest.writeString(this.monitor_name);
    }

    protected Security(Parcel in) {
        this.device_id = in.readInt();
        this.device_name = in.readString();
        this.floor_id = in.readInt();
        this.floor_name = in.readString();
        this.master_id = in.readInt();
        this.master_name = in.readString();
        this.room_id = in.readInt();
        this.room_name = in.readString();
        this.type = in.readInt();
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.imageWidth = in.readDouble();
        this.imageHeight = in.readDouble();
        this.monitor_id = in.readString();
        this.monitor_name = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild instances. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Security> CREATOR = new Creator<Security>() {
        @Override
        public Security createFromParcel(Parcel source) {
            return new Security(source);
        }

        @Override
        public Security[] newArray(int size) {
            return new Security[size];
        }
    };
}
