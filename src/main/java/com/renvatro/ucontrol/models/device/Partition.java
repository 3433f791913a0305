/*
 * Parcelable group of a partition id and name plus a list of Zone entries, written and read in the
 * same three-step order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Partition implements Parcelable {
    public String partition_id;

    public String partition_name;

    public List<Zone> zone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partition_id);
        dest.writeString(this.partition_name);
        // Zone must be Parcelable with a CREATOR, which the constructor passes to
        // createTypedArrayList. A null list round-trips as null.
        dest.writeTypedList(this.zone);
    }

    public Partition() {
    }

    protected Partition(Parcel in) {
        this.partition_id = in.readString();
        this.partition_name = in.readString();
        this.zone = in.createTypedArrayList(Zone.CREATOR);
    }

    public static final Parcelable.Creator<Partition> CREATOR = new Parcelable.Creator<Partition>() {
        @Override
        public Partition createFromParcel(Parcel source) {
            return new Partition(source);
        }

        @Override
        public Partition[] newArray(int size) {
            return new Partition[size];
        }
    };
}
