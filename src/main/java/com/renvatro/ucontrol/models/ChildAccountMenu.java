/*
 * Extends Device with the alias, room and device text of a child account's menu entry, and parcels
 * them after the Device fields. writeToParcel calls super first, and the Parcel constructor reads
 * through super(in) first, so both sides keep the same order. A new field has to be added at the
 * same position in both, or later fields would be read into the wrong members.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.device.Device;

public class ChildAccountMenu extends Device {
    public String alias;
    public int room_id;
    public String room_name;
    public String device;
    public String ext;

    /**
     * Overrides Device.alias() to return the alias field set on this object.
     */
    @Override
    public String alias() {
        return alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.alias);
        dest.writeInt(this.room_id);
        dest.writeString(this.room_name);
        dest.writeString(this.device);
        dest.writeString(this.ext);
    }

    public ChildAccountMenu() {
    }

    protected ChildAccountMenu(Parcel in) {
        super(in);
        this.alias = in.readString();
        this.room_id = in.readInt();
        this.room_name = in.readString();
        this.device = in.readString();
        this.ext = in.readString();
    }

    /**
     * Rebuilds instances through the protected constructor, which reads the Device part and then
     * the five fields of this class.
     */
    public static final Parcelable.Creator<ChildAccountMenu> CREATOR = new Parcelable.Creator<ChildAccountMenu>() {
        @Override
        public ChildAccountMenu createFromParcel(Parcel source) {
            return new ChildAccountMenu(source);
        }

        @Override
        public ChildAccountMenu[] newArray(int size) {
            return new ChildAccountMenu[size];
        }
    };
}
