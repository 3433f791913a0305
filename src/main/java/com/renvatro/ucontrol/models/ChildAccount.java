/*
 * Holds a child account's name, pi uid, display name and permission id list, and flattens them to
 * a Parcel and back in a fixed field order.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A child account of a pi (getAllChildAccount): account name, the pi uid, the name shown, and the
 * ids of the room menus it may use.
 */
public class ChildAccount implements Parcelable {
    public String account;
    public String uid;
    public String name;
    /**
     * Starts empty so a new account has a non-null list; a parcel written with a null list reads
     * back as null.
     */
    public List<String> permissionIds = new ArrayList<>();

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeStringList(this.permissionIds);
    }

    public ChildAccount() {
    }

    protected ChildAccount(Parcel in) {
        this.account = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.permissionIds = in.createStringArrayList();
    }

    /**
     * CREATOR is the field Android looks up to rebuild a ChildAccount from a Parcel.
     */
    public static final Parcelable.Creator<ChildAccount> CREATOR = new Parcelable.Creator<ChildAccount>() {
        @Override
        public ChildAccount createFromParcel(Parcel source) {
            return new ChildAccount(source);
        }

        @Override
        public ChildAccount[] newArray(int size) {
            // Used by the platform to size arrays of accounts read from a Parcel.
            return new ChildAccount[size];
        }
    };
}
