/*
 * Air-conditioner model built on RelayDevice that holds a target temperature with its limits, a
 * mode, a fan speed, a mode-sending flag and a countdown interval. setTemp and setTemp2 keep
 * temperature inside min_temper to max_temper, which is 17 to 28 unless changed. timeout turns the
 * interval from seconds into milliseconds. The Parcel form writes the RelayDevice part, then
 * seventeen values, some of them inherited, in the order the Parcel constructor reads them.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

public class Conditioner extends RelayDevice {
    public int ac_id;//空调设备ID---NEW
    public int default_temper;
    public int temperature;//温度
    public int min_temper = 17;//最低温
    public int max_temper = 28;//最高温
    public int logic_on = -1;
    public int power_1 = 0;
    public int mode;//空调模式
    public int mode_flag;//模式标志字：0--不发送空调模式status1 status 2（老设备）；1---发送空调模式status1 status 2（一次性空调）
    public int fan_speed;//风速
    public int timeout_interval = 15;//倒计时5  10 15 20 25 30

    public Conditioner() {
    }

    /**
     * True only for positive values; the default 0 and negatives give false, and isSpeed applies
     * the same rule to fan_speed.
     */
    public boolean isMode() {
        return this.mode > 0;
    }

    public boolean sendMode() {
        return this.mode_flag == 1;
    }

    public boolean isSpeed() {
        return this.fan_speed > 0;
    }

    /**
     * Converts seconds to milliseconds, so the default 15 gives 15000; the product is computed as
     * an int before it widens to long.
     */
    public long timeout() {
        return this.timeout_interval * 1000;
    }

    public int getTemp() {
        return temperature;
    }

    public void setTemp(int temp) {
        // Clamps to the limits, so with the default range of 17 to 28, 30 becomes 28 and 10
        // becomes 17; values inside the range pass unchanged.
        if (temp < min_temper) {
            temp = min_temper;
        } else if (temp > max_temper) {
            temp = max_temper;
        }
        temperature = temp;
    }

    public void setTemp2(int temp) {
        // temp is an offset above min_temper, so 5 gives 22, -3 gives 14 and then 17, and 20 gives
        // 37 and then 28.
        temperature = min_temper + temp;
        if (temperature < min_temper) {
            temperature = min_temper;
        } else if (temperature > max_temper) {
            temperature = max_temper;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(int speed) {
        fan_speed = speed;
    }

    public boolean isStatusOn() {
        // status comes from RelayDevice; only 2 counts as on here.
        return status == 2;
    }

    @Override
    protected void append(StringBuilder sb) {
        // Appends ac_id, device_id, device_name, device_type and index without separators after
        // the RelayDevice part.
        super.append(sb);
        sb.append(ac_id);
        sb.append(device_id);
        sb.append(device_name);
        sb.append(device_type);
        sb.append(index);
    }

    @Override
    public String toString() {
        // Lists only the fields declared here, not the inherited ones.
        return "Conditioner{" +
                "ac_id=" + ac_id +
                ", default_temper=" + default_temper +
                ", temperature=" + temperature +
                ", min_temper=" + min_temper +
                ", max_temper=" + max_temper +
                ", logic_on=" + logic_on +
                ", power_1=" + power_1 +
                ", mode=" + mode +
                ", mode_flag=" + mode_flag +
                ", fan_speed=" + fan_speed +
                ", timeout_interval=" + timeout_interval +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.ac_id);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeString(this.serial_port);
        dest.writeInt(this.temperature);
        dest.writeInt(this.mode);
        dest.writeInt(this.fan_speed);
        // power and PB are inherited from RelayDevice but written here, so the Parcel constructor
        // reads them back at the same position.
        dest.writeInt(this.power);
        dest.writeInt(this.power_1);
        dest.writeInt(this.PB);
        // The limits are carried in the parcel, so a rebuilt instance clamps with the same range
        // and not the 17 and 28 defaults.
        dest.writeInt(this.min_temper);
        dest.writeInt(this.max_temper);
        dest.writeInt(this.logic_on);
        dest.writeInt(this.mode_flag);
    }

    protected Conditioner(Parcel in) {
        super(in);
        this.ac_id = in.readInt();
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.index = in.readInt();
        this.name = in.readString();
        this.serial_port = in.readString();
        this.temperature = in.readInt();
        this.mode = in.readInt();
        this.fan_speed = in.readInt();
        this.power = in.readInt();
        this.power_1 = in.readInt();
        this.PB = in.readInt();
        this.min_temper = in.readInt();
        this.max_temper = in.readInt();
        this.logic_on = in.readInt();
        this.mode_flag = in.readInt();
    }

    public static final Parcelable.Creator<Conditioner> CREATOR = new Parcelable.Creator<Conditioner>() {
        @Override
        public Conditioner createFromParcel(Parcel source) {
            return new Conditioner(source);
        }

        @Override
        public Conditioner[] newArray(int size) {
            return new Conditioner[size];
        }
    };

    @Override
    public String alias() {
        return "conditioner";
    }
}
