/*
 * Holds a monitor entry as a list of strings, written to the parcel after the UDevice fields and
 * read back in the same order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Monitor extends UDevice {

    public static final Parcelable.Creator<Monitor> CREATOR = new Parcelable.Creator<Monitor>() {
        @Override
        public Monitor createFromParcel(Parcel in) {
            return new Monitor(in);
        }

        @Override
        public Monitor[] newArray(int size) {
            return new Monitor[size];
        }
    };
    public List<String> device;

    public Monitor() {
    }

    protected Monitor(Parcel in) {
        super(in);
        // A list written as null comes back as null, and an empty list comes back empty.
        device = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(device);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
