/*
 * A Device for a display target: power, mute and volume state, lists of signal sources and
 * extensions, a key for Device.unique(), and Parcelable support. append feeds display_id, the
 * device identifiers, volume_type, signal_type and index into the key. The two lists are parceled
 * as typed lists, so Extension and SignalSource must be Parcelable with a CREATOR.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class Display extends Device {
    public int display_id;
    public int device_id;
    public int device_name;
    public int device_type;
    public int index;
    public int signal_type;
    public int power_type;
    public int mute_type;
    public int volume_type;
    public int power = 0;
    /**
     * Volume starts at -1, while power and mute start at 0, which the is-methods read as off.
     */
    public int volume = -1;
    public int mute = 0;
    public List<Extension> extension;
    public List<SignalSource> signalSource;

    public boolean isPowerOn() {
        return power == 1;
    }

    public boolean isMuteOn() {
        return mute == 1;
    }

    /**
     * True when power_type is 0. isMuteOnly makes the same test on mute_type.
     */
    public boolean isPowerOnly() {
        return power_type == 0;
    }

    public boolean isMuteOnly() {
        return mute_type == 0;
    }

    @Override
    protected void append(StringBuilder sb) {
        // Device.append adds nothing, so the key is "display_" followed by these numbers joined
        // with no separator. For example, the values 1, 2, 3, 4, 0, 5 and 6 give
        // "display_1234056".
        super.append(sb);
        sb.append(this.display_id);
        sb.append(this.device_id);
        sb.append(this.device_name);
        sb.append(this.device_type);
        sb.append(this.volume_type);
        sb.append(this.signal_type);
        sb.append(this.index);
    }

    @Override
    public String alias() {
        return "display";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.display_id);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.index);
        dest.writeString(this.serial_port);
        // A null list is written as -1, and createTypedArrayList reads it back as null, so null
        // survives the round trip rather than becoming empty.
        dest.writeTypedList(this.extension);
        dest.writeTypedList(this.signalSource);
        dest.writeInt(this.signal_type);
        dest.writeInt(this.volume_type);
        dest.writeInt(this.power);
        dest.writeInt(this.volume);
        dest.writeInt(this.mute);
        dest.writeInt(this.power_type);
        dest.writeInt(this.mute_type);
    }

    /**
     * Reads in exactly the order written above; a mismatch shifts every later value.
     */
    protected Display(Parcel in) {
        super(in);
        this.display_id = in.readInt();
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.index = in.readInt();
        this.serial_port = in.readString();
        this.extension = in.createTypedArrayList(Extension.CREATOR);
        this.signalSource = in.createTypedArrayList(SignalSource.CREATOR);
        this.signal_type = in.readInt();
        this.volume_type = in.readInt();
        this.power = in.readInt();
        this.volume = in.readInt();
        this.mute = in.readInt();
        this.power_type = in.readInt();
        this.mute_type = in.readInt();
    }

    public static final Parcelable.Creator<Display> CREATOR = new Parcelable.Creator<Display>() {
        @Override
        public Display createFromParcel(Parcel source) {
            return new Display(source);
        }

        @Override
        public Display[] newArray(int size) {
            return new Display[size];
        }
    };
}
