/*
 * Holds one schedule (a name, a latitude/longitude pair, a last-modified text and an ordered list
 * of Entry items) and lets Android pass it between components as a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package com.renvatro.ucontrol.models.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Scheduler implements Parcelable {

    /**
     * Default used only by the no-argument constructor; parsing overwrites it with the Scheduler
     * element's name attribute.
     */
    public String name = "astronomy_clock";

    public double latitude;
    public double longitude;

    public List<Entry> entries = new ArrayList<>();

    /**
     * Kept as display text; UScheduler.save ignores this value and writes the current time in its
     * own format.
     */
    public String LastModifieddate;

    public Scheduler() {
    }

    protected Scheduler(Parcel in) {
        name = in.readString();
        LastModifieddate = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        entries = in.createTypedArrayList(Entry.CREATOR);
    }

    public static Scheduler of() {
        return new Scheduler();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(LastModifieddate);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeTypedList(entries);
    }

    public static final Creator<Scheduler> CREATOR = new Creator<Scheduler>() {
        @Override
        public Scheduler createFromParcel(Parcel in) {
            return new Scheduler(in);
        }

        @Override
        public Scheduler[] newArray(int size) {
            return new Scheduler[size];
        }
    };
}
