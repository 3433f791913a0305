/*
 * General-purpose device model with ids, an index, an interface type, analog and digital readings
 * in both string and list form, display and range settings, and a runtime status. Gson maps the
 * JSON key "interface" onto interface_. distatus is transient, so Gson skips it by default and the
 * Parcel form leaves it out as well. writeToParcel and the Parcel constructor share one order of
 * nineteen values after the Device part, and these include the inherited name and permission.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通用设备
 */
public class Common extends Device {
    public String ac_action;
    public String alias;//index = value + nw.index
    public int device_id;
    public int device_type;//设备类型：312是中继器设备，309-温湿度传感器
    public int generaPurpose_id;
    public int index;//设备编号
    /**
     * interface is a Java keyword, so the field takes another name and the annotation keeps the
     * JSON key.
     */
    @SerializedName("interface")
    public String interface_;//接口类型：控制方式（0-RS232,1-IO,2-ALL）

    public String analog;//模拟量
    public String digital;//数字量

    /**
     * Both lists hold DioraiArr items and are parceled with DioraiArr.CREATOR; null lists stay
     * null.
     */
    public List<DioraiArr> analogArr;

    public List<DioraiArr> digitalArr;


    public int display1_type;//如果有温度显示则机器自动显示温度：0不显示1显示

    public int display_type;//是否显示自定义的百分比（0-否 1-是）
    public int max;//自定义最大值
    public int min;//自定义最小值
    public String string;

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getDisplay1_type() {
        return display1_type;
    }

    public void setDisplay1_type(int display1_type) {
        this.display1_type = display1_type;
    }

    public int getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Not serialized by Gson or written to a Parcel, so a rebuilt or freshly parsed instance
     * starts at 0.
     */
    public transient int distatus;

    public boolean isDion() {
        // Only the value 2 counts; 0, 1 and any other value give false.
        return this.distatus == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.ac_action);
        dest.writeString(this.alias);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_type);
        dest.writeInt(this.generaPurpose_id);
        dest.writeInt(this.index);
        // interface_ and the other strings may be null; writeString and readString carry null
        // through.
        dest.writeString(this.interface_);
        dest.writeString(this.name);
        dest.writeInt(this.permission);
        dest.writeString(this.analog);
        dest.writeString(this.serial_port);
        dest.writeInt(this.display1_type);
        dest.writeInt(this.display_type);
        dest.writeInt(this.max);
        dest.writeInt(this.min);
        dest.writeString(this.digital);
        dest.writeString(this.string);
        // The two lists come last, so the constructor must create analogArr before digitalArr.
        dest.writeTypedList(this.analogArr);
        dest.writeTypedList(this.digitalArr);
    }

    public Common() {
    }

    protected Common(Parcel in) {
        super(in);
        this.ac_action = in.readString();
        this.alias = in.readString();
        this.device_id = in.readInt();
        this.device_type = in.readInt();
        this.generaPurpose_id = in.readInt();
        this.index = in.readInt();
        this.interface_ = in.readString();
        this.name = in.readString();
        this.permission = in.readInt();
        this.analog = in.readString();
        this.serial_port = in.readString();
        this.display1_type = in.readInt();
        this.display_type = in.readInt();
        this.max = in.readInt();
        this.min = in.readInt();
        this.digital = in.readString();
        this.string = in.readString();
        this.analogArr = in.createTypedArrayList(DioraiArr.CREATOR);
        this.digitalArr = in.createTypedArrayList(DioraiArr.CREATOR);
    }

    public static final Parcelable.Creator<Common> CREATOR = new Parcelable.Creator<Common>() {
        @Override
        public Common createFromParcel(Parcel source) {
            return new Common(source);
        }

        @Override
        public Common[] newArray(int size) {
            return new Common[size];
        }
    };
}
