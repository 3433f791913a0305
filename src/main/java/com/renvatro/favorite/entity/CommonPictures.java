/*
 * Carries three text fields for one picture entry and lets Android pass it between components
 * through a Parcel, writing and reading the fields in one fixed order.
 */
package com.renvatro.favorite.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonPictures implements Parcelable {
    /**
     * 图源
     */
    public String url_name;
    /**
     * 处理过程文字说明
     */
    public String string_name;
    /**
     * 处理过程照片
     */
    public String image_name;

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (url, text, image) must match the read order in the Parcel constructor,
        // or fields come back swapped.
        dest.writeString(this.url_name);
        dest.writeString(this.string_name);
        dest.writeString(this.image_name);
    }

    public CommonPictures() {
    }

    protected CommonPictures(Parcel in) {
        // A field written as null reads back as null.
        this.url_name = in.readString();
        this.string_name = in.readString();
        this.image_name = in.readString();
    }

    public static final Parcelable.Creator<CommonPictures> CREATOR = new Parcelable.Creator<CommonPictures>() {
        @Override
        public CommonPictures createFromParcel(Parcel source) {
            return new CommonPictures(source);
        }

        @Override
        public CommonPictures[] newArray(int size) {
            // Array slots start null.
            return new CommonPictures[size];
        }
    };
}
