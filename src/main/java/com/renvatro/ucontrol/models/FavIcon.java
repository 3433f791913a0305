/*
 * Describes a favorite icon with an icon string, a name and an int drawable, and implements
 * Parcelable so it can be put in a Bundle or Intent. The Parcel constructor reads the three fields
 * in the order writeToParcel writes them: two strings, then the int.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FavIcon implements Parcelable {
    public String icon;
    public String name;
    public int drawable;

    public FavIcon() {
    }

    protected FavIcon(Parcel in) {
        icon = in.readString();
        name = in.readString();
        drawable = in.readInt();
    }

    public static final Creator<FavIcon> CREATOR = new Creator<FavIcon>() {
        @Override
        public FavIcon createFromParcel(Parcel in) {
            return new FavIcon(in);
        }

        @Override
        public FavIcon[] newArray(int size) {
            return new FavIcon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeInt(drawable);
    }
}
