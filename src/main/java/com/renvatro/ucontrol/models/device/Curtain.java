/*
 * Curtain device model holding up, stop and down command codes, an index, a direction, a motor
 * position, a control type and the last control value. isSilentGliss and isToggleOn return
 * booleans based on device_type and value. append adds the command codes to the Device string.
 * writeToParcel and the Parcel constructor move fourteen values after the Device part in one
 * shared order.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Curtain extends Device {
    public int curtain_id;//窗帘设备ID
    public int down;//关
    public int index;//设备编号
    public int stop;//停
    public int type;//1：开关的开  关
    public int up;//开
    public String value;//最后控制状态
    public int direction;//方向 0正向 1反向
    public int device_type;//测试的时候用的1，2  2G  3A   控制方式
    public int device_id;///如果device_type==1，device_id ==窗帘设备ID 如果2，当前机顶盒内对应设备的index
    public int motor_position;//窗帘轨道所在位置  0表示,轨道的固定端,left为窗帘设备id
    public String brand;//窗帘品牌   都没有数据
    public String product_model;//窗帘使用型号

    /**
     * “device_type” == 3  ：A类设备（三个自定义窗帘按钮，可以是开关也可以是自定义功能）
     * “device_type” == 2 ：2G设备 （三个静音开合窗帘按钮，功能是开、停、关）
     * "device_type" == 1 ：1G设备 （两个非静音开合窗帘按钮，分别是开、关，因为非静音所以无停止）
     */
    public boolean isSilentGliss() {
        // Returns true for device_type 1 or 2; 3, 0 and any other value give false.
        return device_type == 1 || device_type == 2;
    }

    public int getCurtain_id() {
        return curtain_id;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isToggleOn() {
        // True only when value is exactly "1"; null or any other text gives false.
        return TextUtils.equals("1", this.value);
    }

    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        // Numbers go in without separators, so curtain_id 5, index 2, down 0, up 1, stop 2,
        // device_id 5 and device_type 2 add "5201252".
        sb.append(curtain_id);
        sb.append(index);
        sb.append(down);
        sb.append(up);
        sb.append(stop);
        sb.append(device_id);
        sb.append(device_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Device part goes first because the Parcel constructor calls super(in) before it
        // reads these values.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.curtain_id);
        dest.writeInt(this.down);
        dest.writeInt(this.index);
        dest.writeInt(this.stop);
        dest.writeInt(this.type);
        dest.writeInt(this.up);
        dest.writeString(this.value);
        dest.writeInt(this.direction);
        dest.writeInt(this.device_type);
        dest.writeInt(this.device_id);
        dest.writeInt(this.motor_position);
        // brand and product_model may be null; writeString and readString carry null back
        // unchanged.
        dest.writeString(this.brand);
        dest.writeString(this.product_model);
        dest.writeString(this.serial_port);
    }

    public Curtain() {
    }

    /**
     * The reads must match writeToParcel one for one, so a new field has to be added at the same
     * position in both.
     */
    protected Curtain(Parcel in) {
        super(in);
        this.curtain_id = in.readInt();
        this.down = in.readInt();
        this.index = in.readInt();
        this.stop = in.readInt();
        this.type = in.readInt();
        this.up = in.readInt();
        this.value = in.readString();
        this.direction = in.readInt();
        this.device_type = in.readInt();
        this.device_id = in.readInt();
        this.motor_position = in.readInt();
        this.brand = in.readString();
        this.product_model = in.readString();
        this.serial_port = in.readString();
    }

    public static final Parcelable.Creator<Curtain> CREATOR = new Parcelable.Creator<Curtain>() {
        @Override
        public Curtain createFromParcel(Parcel source) {
            // Android calls this to rebuild a Curtain that was sent through a Parcel.
            return new Curtain(source);
        }

        @Override
        public Curtain[] newArray(int size) {
            return new Curtain[size];
        }
    };

    @Override
    public String alias() {
        return "curtain";
    }
}
