/*
 * Describes one remote device and carries it between screens as a Parcelable stored under the key
 * "device". A caller attaches it with put, usually put(fragment) so it becomes the fragment's
 * arguments, and the receiver reads it back with one of the get overloads. The parcel is written
 * and read field by field in one fixed order.
 */
package com.obderix.sdk.entity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class HiDevice implements Parcelable {

    public String ip;
    public String alias;
    public String mac;
    public int state;
    public int volume;
    public String apk;
    public String version;
    public String pid;
    public String os;
    public String chipset;
    public String wmac;
    public String aid;
    public String sn;
    public String DeivcesName;

    /**
     * Stores this object in a new Bundle under "device". That is the same key every get overload
     * reads, so changing it here alone would make get return null.
     */
    public Bundle put() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", this);
        return bundle;
    }

    /**
     * Replaces any arguments the fragment already had with the bundle holding this device.
     */
    public Bundle put(Fragment fragment) {
        Bundle bundle = put();
        fragment.setArguments(bundle);
        return bundle;
    }

    /**
     * Reads from the launching intent's extras, which are null when the intent carried none.
     */
    public static HiDevice get(Activity activity) {
        return get(activity.getIntent().getExtras());
    }

    public static HiDevice get(Fragment fragment) {
        return get(fragment.getArguments());
    }

    /**
     * A null bundle gives null rather than an exception. A bundle with no "device" entry also
     * yields null from getParcelable.
     */
    public static HiDevice get(Bundle bundle) {
        if (bundle == null) return null;
        return bundle.getParcelable("device");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the reads in HiDevice(Parcel) exactly. Both sides use the
     * sequence ip, alias, mac, state, volume, then the nine remaining strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
        dest.writeString(this.alias);
        dest.writeString(this.mac);
        dest.writeInt(this.state);
        dest.writeInt(this.volume);
        dest.writeString(this.apk);
        dest.writeString(this.version);
        dest.writeString(this.pid);
        dest.writeString(this.os);
        dest.writeString(this.chipset);
        dest.writeString(this.wmac);
        dest.writeString(this.aid);
        dest.writeString(this.sn);
        dest.writeString(this.DeivcesName);
    }

    public HiDevice() {
    }

    /**
     * Rebuilds the device by reading values back in the order writeToParcel wrote them. Swapping
     * two reads would put values into the wrong fields without any error.
     */
    protected HiDevice(Parcel in) {
        this.ip = in.readString();
        this.alias = in.readString();
        this.mac = in.readString();
        this.state = in.readInt();
        this.volume = in.readInt();
        this.apk = in.readString();
        this.version = in.readString();
        this.pid = in.readString();
        this.os = in.readString();
        this.chipset = in.readString();
        this.wmac = in.readString();
        this.aid = in.readString();
        this.sn = in.readString();
        this.DeivcesName = in.readString();
    }

    public static final Creator<HiDevice> CREATOR = new Creator<HiDevice>() {
        @Override
        public HiDevice createFromParcel(Parcel source) {
            return new HiDevice(source);
        }

        @Override
        public HiDevice[] newArray(int size) {
            return new HiDevice[size];
        }
    };
}
