package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One learned key of a device ({extension_id, name, device_id}); extension_id is sent as cmd.
 * isSelected is UI state and not written to the parcel.
 */
public class Extension implements Parcelable {
    public int extension_id;
    public String name;
    public int device_id;
    public boolean isSelected;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeInt(this.extension_id);
        dest.writeString(this.name);
        dest.writeInt(this.device_id);
    }

    public Extension() {
    }

    protected Extension(Parcel in) {
        this.extension_id = in.readInt();
        this.name = in.readString();
        this.device_id = in.readInt();
    }

    public static final Parcelable.Creator<Extension> CREATOR = new Parcelable.Creator<Extension>() {
        @Override
        public Extension createFromParcel(Parcel source) {
            return new Extension(source);
        }

        @Override
        public Extension[] newArray(int size) {
            return new Extension[size];
        }
    };
}
