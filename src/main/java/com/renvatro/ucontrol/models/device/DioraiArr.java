/*
 * A Device holding analog and digital settings, display types and a min/max range, with Parcelable
 * support. It overrides neither alias() nor append(), so unique() falls back to the base
 * behaviour. diarrstatus and value are transient and not parceled, so both are 0 on a rebuilt
 * object.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DioraiArr extends Device {
    public String analog;
    public int display1_type;
    public int display_type;
    public int max;
    public int min;
    public String digital;
    public int digital_id;
    public transient int diarrstatus;
    public transient int value;

    /**
     * Treats diarrstatus 2 as on.
     */
    public boolean isDiarron() {
        return diarrstatus == 2;
    }

    public DioraiArr() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields after the base section must stay in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.permission);
        dest.writeString(this.analog);
        dest.writeString(this.serial_port);
        dest.writeInt(this.display1_type);
        dest.writeInt(this.display_type);
        dest.writeInt(this.max);
        dest.writeInt(this.min);
        dest.writeString(this.digital);
        dest.writeInt(this.digital_id);
    }

    protected DioraiArr(Parcel in) {
        super(in);
        this.name = in.readString();
        this.permission = in.readInt();
        this.analog = in.readString();
        this.serial_port = in.readString();
        this.display1_type = in.readInt();
        this.display_type = in.readInt();
        this.max = in.readInt();
        this.min = in.readInt();
        this.digital = in.readString();
        this.digital_id = in.readInt();
    }

    public static final Parcelable.Creator<DioraiArr> CREATOR = new Parcelable.Creator<DioraiArr>() {
        @Override
        public DioraiArr createFromParcel(Parcel source) {
            return new DioraiArr(source);
        }

        @Override
        public DioraiArr[] newArray(int size) {
            return new DioraiArr[size];
        }
    };
}
