/*
 * Describes one projector as a Parcelable with ids, type codes, an extension list and a
 * signal-source list, and reports the alias "projector". Its Parcel constructor reads in the same
 * order writeToParcel writes, which is not the declaration order. device_type and index come
 * before serial_port and the two lists, and signal_type and volume_type come last.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class ProjectorDevice extends Device {
    public int projector_id;

    public int device_id;
    public int device_name;
    public int signal_type;
    public int volume_type;
    public int device_type;
    public int index;

    /**
     * 扩展列表
     */
    public List<Extension> extension;
    /**
     * 信号源列表
     */
    public List<SignalSource> signalSource;

    /**
     * Any new field must be read here at the position where writeToParcel writes it; otherwise the
     * later reads of extension and signalSource consume the wrong bytes.
     */
    protected ProjectorDevice(Parcel in) {
        super(in);
        projector_id = in.readInt();
        device_id = in.readInt();
        device_name = in.readInt();
        device_type = in.readInt();
        index = in.readInt();
        serial_port = in.readString();
        extension = in.createTypedArrayList(Extension.CREATOR);
        signalSource = in.createTypedArrayList(SignalSource.CREATOR);
        signal_type = in.readInt();
        volume_type = in.readInt();
    }

    public static final Creator<ProjectorDevice> CREATOR = new Creator<ProjectorDevice>() {
        @Override
        public ProjectorDevice createFromParcel(Parcel in) {
            return new ProjectorDevice(in);
        }

        @Override
        public ProjectorDevice[] newArray(int size) {
            return new ProjectorDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(projector_id);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(device_type);
        dest.writeInt(index);
        dest.writeString(serial_port);
        dest.writeTypedList(extension);
        dest.writeTypedList(signalSource);
        dest.writeInt(signal_type);
        dest.writeInt(volume_type);
    }

    @Override
    public String alias() {
        return "projector";
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
