/*
 * Amplifier device model carrying ids, an index, extension and signal-source lists, display
 * switches for volume, power and mute, and the current power, volume and mute state. Its Parcel
 * form writes the Device part, then twelve values that the constructor reads back in the same
 * order. power, volume and mute are not among them, so a rebuilt instance starts with their
 * defaults 0, -1 and 0.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class Amplifier extends Device {

    public int amplifier_id;
    public int device_id;
    public int device_name;
    public int device_type;
    public int index;//设备在中间件上的总索引
    public List<Extension> extension;//分机设备
    public List<SignalSource> signalSource;//信号通道的数据集合
    public int signal_type;//信号通道

    public int volume_type;//是否显示音量：0-是（默认值）,1-否,2-音量反向显示方式-是
    public int power_type;//是否显示电源键：0显示(默认值)，1不显示
    public int mute_type;//是否显示静音键：0显示(默认值)，1不显示

    public int power = 0;

    public int volume = -1;
    public int mute = 0;

    public Amplifier() {
    }

    //power
    public boolean isPowerOn() {
        // Only 1 counts as on; the starting 0 and any other value mean off.
        return this.power == 1;
    }

    //mute
    public boolean isMuteOn() {
        return this.mute == 1;
    }

    /**
     * True when power_type is 0, which the field comment gives as the default for showing the
     * power key; 1 gives false.
     */
    public boolean isPowerOnly() {
        return this.power_type == 0;
    }

    public boolean isMuteOnly() {
        return this.mute_type == 0;
    }

    @Override
    protected void append(StringBuilder sb) {
        // Adds six numbers with no separator, so amplifier_id 4, device_id 1, device_name 2,
        // device_type 2, volume_type 0 and index 7 give "412207".
        super.append(sb);
        sb.append(amplifier_id);
        sb.append(device_id);
        sb.append(device_name);
        sb.append(device_type);
        sb.append(volume_type);
        sb.append(index);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.amplifier_id);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.device_type);
        dest.writeInt(this.index);
        dest.writeString(this.serial_port);
        // The typed lists are rebuilt with the Extension and SignalSource creators; a null list is
        // written in a form that createTypedArrayList returns as null.
        dest.writeTypedList(this.extension);
        dest.writeTypedList(this.signalSource);
        dest.writeInt(this.signal_type);
        dest.writeInt(this.volume_type);
        dest.writeInt(this.power_type);
        dest.writeInt(this.mute_type);
    }

    protected Amplifier(Parcel in) {
        super(in);
        this.amplifier_id = in.readInt();
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.device_type = in.readInt();
        this.index = in.readInt();
        this.serial_port = in.readString();
        this.extension = in.createTypedArrayList(Extension.CREATOR);
        this.signalSource = in.createTypedArrayList(SignalSource.CREATOR);
        this.signal_type = in.readInt();
        this.volume_type = in.readInt();
        this.power_type = in.readInt();
        this.mute_type = in.readInt();
    }

    public static final Parcelable.Creator<Amplifier> CREATOR = new Parcelable.Creator<Amplifier>() {
        @Override
        public Amplifier createFromParcel(Parcel source) {
            return new Amplifier(source);
        }

        @Override
        public Amplifier[] newArray(int size) {
            return new Amplifier[size];
        }
    };

    @Override
    public String alias() {
        return "amplifier";
    }
}
