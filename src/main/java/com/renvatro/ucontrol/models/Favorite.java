/*
 * Holds one favorite: its id, name, icon fields and a number. It implements Parcelable so
 * instances can cross Android component boundaries. writeToParcel and the Parcel constructor
 * handle the six fields in the same order, five strings with the int number fourth. A new field
 * has to be added at the same position in both, or later fields would be read into the wrong
 * members.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {

    public String favorite_id;
    public String name;
    public String icon;
    public int number;
    public String icon_source;
    public String icon_url;

    public Favorite() {
    }

    protected Favorite(Parcel in) {
        favorite_id = in.readString();
        name = in.readString();
        icon = in.readString();
        number = in.readInt();
        icon_source = in.readString();
        icon_url = in.readString();
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favorite_id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(number);
        dest.writeString(icon_source);
        dest.writeString(icon_url);
    }

}
