/*
 * Parcelable record tying a room to one device and an integer category, with named category codes.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorRoom implements Parcelable {

    /**
     * Fixed codes 0 through 14, one per category name. This class itself never reads them.
     */
    public static final int TYPE_EZ = 0;
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_LIGHTING = 2;
    public static final int TYPE_CURTAIN = 3;
    public static final int TYPE_CONDITIONER = 4;
    public static final int TYPE_HEATING = 5;
    public static final int TYPE_ACCESS_CONTROL = 6;
    public static final int TYPE_TV = 7;
    public static final int TYPE_MUSIC = 8;
    public static final int TYPE_BLUE_RAY = 9;
    public static final int TYPE_NEW_WIND = 10;
    public static final int TYPE_DEHUMIDIFY = 11;
    public static final int TYPE_DISPLAY = 12;
    public static final int TYPE_HIFI = 13;
    public static final int TYPE_OBDERIX = 14;

    public int room_id;
    public String room_name;
    /**
     * A plain int with no check against the TYPE_ codes, so any value round-trips unchanged.
     */
    public int type;
    public int device_id;
    public String device_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five values in a fixed order, which the constructor reads back the same way. Adding a
        // field means changing both.
        dest.writeInt(this.room_id);
        dest.writeString(this.room_name);
        dest.writeInt(this.type);
        dest.writeInt(this.device_id);
        dest.writeString(this.device_name);
    }

    public FloorRoom() {
    }

    protected FloorRoom(Parcel in) {
        this.room_id = in.readInt();
        this.room_name = in.readString();
        this.type = in.readInt();
        this.device_id = in.readInt();
        this.device_name = in.readString();
    }

    public static final Parcelable.Creator<FloorRoom> CREATOR = new Parcelable.Creator<FloorRoom>() {
        @Override
        public FloorRoom createFromParcel(Parcel source) {
            return new FloorRoom(source);
        }

        @Override
        public FloorRoom[] newArray(int size) {
            return new FloorRoom[size];
        }
    };
}
