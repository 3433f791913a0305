/*
 * Access-control device model that adds an id, icon, on and off codes, a type and the last control
 * value to Device, and can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, each starting with the Device part. append
 * adds this device's numbers to the string Device builds.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 门禁二级界面
 */

public class AccessControlSetting extends Device {

    public int access_id;//门禁系统设备ID---int
    public String icon;
    public int off;
    public int on;
    public int type;
    public String value;//最后控制状态

    public int getAccess_id() {
        return access_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOff() {
        return off;
    }

    public void setOff(int off) {
        this.off = off;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * True only when value is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isToggleOn() {
        return TextUtils.equals("1", value);
    }

    @Override
    protected void append(StringBuilder sb) {
        // Numbers are appended with no separator, so access_id 3, on 1, off 0 and type 2 add
        // "3102" after the Device part.
        super.append(sb);
        sb.append(access_id);
        sb.append(on);
        sb.append(off);
        sb.append(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Device part must come first because the Parcel constructor calls super(in) before it
        // reads these eight values in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.access_id);
        dest.writeString(this.icon);
        dest.writeInt(this.off);
        dest.writeInt(this.on);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.serial_port);
    }

    public AccessControlSetting() {
    }

    protected AccessControlSetting(Parcel in) {
        super(in);
        this.access_id = in.readInt();
        this.icon = in.readString();
        this.off = in.readInt();
        this.on = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.value = in.readString();
        this.serial_port = in.readString();
    }

    public static final Parcelable.Creator<AccessControlSetting> CREATOR = new Parcelable.Creator<AccessControlSetting>() {
        @Override
        public AccessControlSetting createFromParcel(Parcel source) {
            return new AccessControlSetting(source);
        }

        @Override
        public AccessControlSetting[] newArray(int size) {
            return new AccessControlSetting[size];
        }
    };

    @Override
    public String alias() {
        return "access_control_setting";
    }
}
