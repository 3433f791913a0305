/*
 * Models a security device with an id, a name, an interface string, a partition list and an
 * extension list. It is built from JSON through Gson and passed between components as an Android
 * Parcel.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renvatro.ucontrol.models.Extension;

import java.util.List;

/**
 * 安防
 */
public class SecurityDefense extends Device {

    public int device_id;
    public String device_name;
    /**
     * The JSON field is named interface, a reserved word in Java. The field therefore takes a
     * trailing underscore, and SerializedName maps it back to the JSON name.
     */
    @SerializedName("interface")
    public String interface_;
    public List<Partition> partition;

    public List<Extension> extension;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SecurityDefense(Parcel) must read these in the same order; partition and extension are
        // rebuilt through their CREATORs.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeString(this.device_name);
        dest.writeString(this.interface_);
        dest.writeTypedList(this.partition);
        dest.writeTypedList(this.extension);
    }

    public SecurityDefense() {
    }

    /**
     * Reads the parent's fields through super first, then this class's fields in the order
     * writeToParcel wrote them.
     */
    protected SecurityDefense(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readString();
        this.interface_ = in.readString();
        this.partition = in.createTypedArrayList(Partition.CREATOR);
        this.extension = in.createTypedArrayList(Extension.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SecurityDefense> CREATOR = new Parcelable.Creator<SecurityDefense>() {
        @Override
        public SecurityDefense createFromParcel(Parcel source) {
            return new SecurityDefense(source);
        }

        @Override
        public SecurityDefense[] newArray(int size) {
            return new SecurityDefense[size];
        }
    };


}
