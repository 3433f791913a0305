/*
 * Holds one place returned by the nearby search, filled from JSON by field name, and can be passed
 * between Android components as a Parcelable. location keeps the raw "lng,lat" text, and parse
 * splits it into the numeric lng and lat fields. The parcel carries the seven string fields but
 * not lat or lng, so on a restored object those stay 0 until parse runs again.
 */
package com.renvatro.ucontrol.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Poi implements Parcelable {
    public String id;
    public String name;
    public String type;
    public String typecode;
    public String biz_type;
    public String address;
    public String location;
    public double lat;
    public double lng;

    /**
     * Longitude comes first, so "121.5,31.2" gives lng 121.5 and lat 31.2. Empty text, or text
     * with fewer than two parts, leaves both fields untouched. A non-numeric part throws
     * NumberFormatException.
     */
    public void parse() {
        if (TextUtils.isEmpty(location)) return;
        String[] split = location.split(",");
        if (split.length < 2) return;
        lng = Double.parseDouble(split[0]);
        lat = Double.parseDouble(split[1]);
    }

    public Poi() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected Poi(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        typecode = in.readString();
        biz_type = in.readString();
        address = in.readString();
        location = in.readString();
    }

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(typecode);
        dest.writeString(biz_type);
        dest.writeString(address);
        dest.writeString(location);
    }
}
