/*
 * Groups a list of ProjectorDevice entries under the permission and menu name kept by UDevice,
 * parceling the base fields first and the list after them.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

import java.util.List;

public class Projector extends UDevice {

    public List<ProjectorDevice> device;

    public Projector() {
    }

    protected Projector(Parcel in) {
        super(in);
        // When a null list was written, createTypedArrayList returns null, so device can be null
        // after unparceling.
        device = in.createTypedArrayList(ProjectorDevice.CREATOR);
    }

    public static final Creator<Projector> CREATOR = new Creator<Projector>() {
        @Override
        public Projector createFromParcel(Parcel in) {
            return new Projector(in);
        }

        @Override
        public Projector[] newArray(int size) {
            return new Projector[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(device);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
