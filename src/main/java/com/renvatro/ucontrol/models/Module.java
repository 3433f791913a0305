/*
 * Lets a Module row travel between Android components as a Parcelable: writeToParcel flattens its
 * seven fields, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table Module: a user-made module page of one pi. data holds the page's JSON, imgpath its
 * icon file; isLove 1 marks it as chosen.
 */
public class Module implements Parcelable {
    public int id;
    public String uid;
    public String name;
    public int type;
    public int isLove;
    public String data;
    public String imgpath;

    public Module() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads fields in this same order, so a field added or moved in only one
        // of the two shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.isLove);
        dest.writeString(this.data);
        dest.writeString(this.imgpath);
    }

    protected Module(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.isLove = in.readInt();
        this.data = in.readString();
        this.imgpath = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to unparcel Module objects and typed arrays
     * of them.
     */
    public static final Parcelable.Creator<Module> CREATOR = new Parcelable.Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return new Module(source);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };
}
