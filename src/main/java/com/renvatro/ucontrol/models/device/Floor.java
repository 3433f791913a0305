/*
 * Top of a floor, master and room tree: a Floor holds Master entries, and each Master holds
 * FloorRoom entries. All three are Parcelable, so the whole tree goes through one Parcel.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Floor implements Parcelable {

    public int floor_id;
    public String floor_name;

    public String menu_name;
    public int permission;

    public List<Master> master;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.floor_id);
        dest.writeString(this.floor_name);
        dest.writeString(this.menu_name);
        // Each Master is written with its own writeToParcel. permission comes after the list, and
        // the constructor reads it in that same position.
        dest.writeTypedList(this.master);
        dest.writeInt(this.permission);
    }

    public Floor() {
    }

    protected Floor(Parcel in) {
        this.floor_id = in.readInt();
        this.floor_name = in.readString();
        this.menu_name = in.readString();
        this.master = in.createTypedArrayList(Master.CREATOR);
        this.permission = in.readInt();
    }

    public static final Parcelable.Creator<Floor> CREATOR = new Parcelable.Creator<Floor>() {
        @Override
        public Floor createFromParcel(Parcel source) {
            return new Floor(source);
        }

        @Override
        public Floor[] newArray(int size) {
            return new Floor[size];
        }
    };
}
