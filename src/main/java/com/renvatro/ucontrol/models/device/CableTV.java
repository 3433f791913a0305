/*
 * Cable TV set-top model with ids, a selected signal index, favorite channels, extensions, a list
 * of signal-source names, display switches and the current channel. writeToParcel and the Parcel
 * constructor handle the Device part first, then twelve values in one shared order. power is not
 * written, so a rebuilt instance starts with power 0.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Favorite;

import java.util.List;

public class CableTV extends Device {
    public int cable_id;//有线电视设备ID
    public int device_id;
    public int device_name;
    /**
     * Index into signalSource, so 2 selects its third name.
     */
    public int signal_type;//用户选择的信号通道在数组中的索引
    public List<Favorite> favorite;//favorite:添加到收藏夹的频道数据集合(如果点击一个频道后需要上传改数据到服务器，更新服务器数据)
    public List<Extension> extension;//extension：分机设备
    public List<String> signalSource;//信号源的数据结合，
    public int power_type;//是否显示电源键：0-显示（默认值），1-不显示
    public int mute_type;//是否显示静音键：0-显示（默认值），1-不显示

    public int power = 0;

    public String channelName;
    public String channelNum;

    /**
     * Only power 1 counts as on; the default 0 means off.
     */
    public boolean isPowerOn() {
        return this.power == 1;
    }

    public boolean isPowerOnly() {
        return this.power_type == 0;
    }

    public boolean isMuteOnly() {
        return this.mute_type == 0;
    }

    @Override
    protected void append(StringBuilder sb) {
        // Adds device_id, device_name, signal_type and cable_id with no separator, so 1, 5, 0 and
        // 9 give "1509".
        super.append(sb);
        sb.append(device_id);
        sb.append(device_name);
        sb.append(signal_type);
        sb.append(cable_id);
    }

    public CableTV() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.device_id);
        dest.writeInt(this.device_name);
        dest.writeInt(this.signal_type);
        dest.writeInt(this.cable_id);
        // favorite and extension are rebuilt with Favorite.CREATOR and Extension.CREATOR; a null
        // list comes back as null.
        dest.writeTypedList(this.favorite);
        dest.writeTypedList(this.extension);
        // signalSource is a plain string list, so it uses writeStringList and
        // createStringArrayList instead of a creator.
        dest.writeStringList(this.signalSource);
        dest.writeString(this.serial_port);
        dest.writeString(this.channelName);
        dest.writeString(this.channelNum);
        dest.writeInt(this.power_type);
        dest.writeInt(this.mute_type);
    }

    protected CableTV(Parcel in) {
        super(in);
        this.device_id = in.readInt();
        this.device_name = in.readInt();
        this.signal_type = in.readInt();
        this.cable_id = in.readInt();
        this.favorite = in.createTypedArrayList(Favorite.CREATOR);
        this.extension = in.createTypedArrayList(Extension.CREATOR);
        this.signalSource = in.createStringArrayList();
        this.serial_port = in.readString();
        this.channelName = in.readString();
        this.channelNum = in.readString();
        this.power_type = in.readInt();
        this.mute_type = in.readInt();
    }

    public static final Parcelable.Creator<CableTV> CREATOR = new Parcelable.Creator<CableTV>() {
        @Override
        public CableTV createFromParcel(Parcel source) {
            return new CableTV(source);
        }

        @Override
        public CableTV[] newArray(int size) {
            return new CableTV[size];
        }
    };

    @Override
    public String alias() {
        return "cable_TV";
    }
}
