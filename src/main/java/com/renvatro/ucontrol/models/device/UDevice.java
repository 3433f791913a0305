/*
 * Serves as the Parcelable, cloneable base of the device models, keeping a menu name and a 0/1
 * permission flag. Subclasses parcel these first by calling super. copy() returns a duplicate
 * typed as whatever subclass the caller assigns it to.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.utils.UCloneable;

public class UDevice implements Parcelable, Cloneable {

    /**
     * 设备管理 ---- menu_name  --- 添加权限
     */
    public String menu_name;

    /**
     * 权限  ------ 0:没有权限   1：有权限
     */
    public int permission;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public boolean hasPermission() {
        return permission == 1;
    }

    public void cancelPermission() {
        permission = 0;
    }

    public void requestPermission() {
        permission = 1;
    }

    public UDevice() {
    }

    /**
     * Reads permission before menu_name, matching writeToParcel; subclasses call this first so
     * their own fields follow.
     */
    protected UDevice(Parcel in) {
        permission = in.readInt();
        menu_name = in.readString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @SuppressWarnings("unchecked")
    public <T extends UDevice> T copy() throws CloneNotSupportedException {
        T cloneUC;
        try {
            cloneUC = (T) UCloneable.clone(this);
        } catch (Exception e) {
            e.printStackTrace();
            cloneUC = (T) super.clone();
        }
        return cloneUC;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(permission);
        dest.writeString(menu_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
