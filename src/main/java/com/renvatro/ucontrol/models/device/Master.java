/*
 * Middle level of the floor tree: a named master with its list of FloorRoom entries. It is
 * Parcelable so a Floor can write it inside its own typed list.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Master implements Parcelable {

    public int master_id;
    public String master_name;

    public List<FloorRoom> room;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.master_id);
        dest.writeString(this.master_name);
        // A null room list is written as -1 and comes back as null, not as an empty list.
        dest.writeTypedList(this.room);
    }

    public Master() {
    }

    protected Master(Parcel in) {
        this.master_id = in.readInt();
        this.master_name = in.readString();
        this.room = in.createTypedArrayList(FloorRoom.CREATOR);
    }

    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel source) {
            return new Master(source);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };
}
