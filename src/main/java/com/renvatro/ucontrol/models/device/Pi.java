/*
 * Carries one gateway record as public fields, printed whole by toString and moved through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the same eight fields in
 * the same order. Strings may be null: writeString and readString carry null as null.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table Pi: one gateway of an account pair. current is 1 for the selected gateway.
 * Also posted on EventBus when the selected gateway changes.
 */
public class Pi implements Parcelable {
    public int id;
    public String uid;
    public String name;
    public String account;
    public String childAccount;
    public String ext;
    public String pi_ip;
    public int current;

    public Pi() {
    }

    @Override
    public String toString() {
        return "Pi{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", childAccount='" + childAccount + '\'' +
                ", ext='" + ext + '\'' +
                ", pi_ip='" + pi_ip + '\'' +
                ", current=" + current +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.childAccount);
        dest.writeString(this.ext);
        dest.writeString(this.pi_ip);
        dest.writeInt(this.current);
    }

    /**
     * Reads back in the order writeToParcel wrote: id, five strings, pi_ip, then current. Swapping
     * two strings would silently exchange their values.
     */
    protected Pi(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readString();
        this.name = in.readString();
        this.account = in.readString();
        this.childAccount = in.readString();
        this.ext = in.readString();
        this.pi_ip = in.readString();
        this.current = in.readInt();
    }

    /**
     * Android uses this to rebuild a Pi from a Parcel.
     */
    public static final Parcelable.Creator<Pi> CREATOR = new Parcelable.Creator<Pi>() {
        @Override
        public Pi createFromParcel(Parcel source) {
            return new Pi(source);
        }

        @Override
        public Pi[] newArray(int size) {
            return new Pi[size];
        }
    };
}
