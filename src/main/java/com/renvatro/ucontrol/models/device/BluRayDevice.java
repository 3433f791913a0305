/*
 * Keeps the state of one player entry and moves it across Android parcels. CREATOR calls the
 * Parcel constructor, which lets the base Device read its fields first and then reads this class's
 * fields. writeToParcel writes the same fields in the same order. The int fields such as power,
 * mute, play and pause are stored values with no logic here; isExtension and alias are the only
 * answers derived from them.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.Extension;

import java.util.List;

public class BluRayDevice extends Device {

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<BluRayDevice> CREATOR = new Parcelable.Creator<BluRayDevice>() {
        @Override
        public BluRayDevice createFromParcel(Parcel in) {
            return new BluRayDevice(in);
        }

        @Override
        public BluRayDevice[] newArray(int size) {
            return new BluRayDevice[size];
        }
    };
    public int device_id;
    public int device_name;
    public int blu_id;
    public int volume_type;
    public List<Extension> extension;
    /**
     * Starts at 0 in a new instance. In the Parcel constructor this initializer runs after
     * super(in) and before the body, so the value read from the parcel replaces it.
     */
    public int power = 0;
    public int mute;
    public int subtitle;
    public int audio;
    public int play;
    public int pause;
    public String channelNum;
    public int device_type; // 是否是扩展的播放器

    public BluRayDevice() {
    }

    public boolean isExtension() {
        // Only device_type 1 counts as an extension player; 0 or any other number gives false.
        return device_type == 1;
    }

    protected BluRayDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        blu_id = in.readInt();
        volume_type = in.readInt();
        // serial_port is inherited, yet it is read here between volume_type and the extension
        // list, so writeToParcel must write it at the same position.
        serial_port = in.readString();
        // A list written as null by writeTypedList comes back as null, not as an empty list.
        extension = in.createTypedArrayList(Extension.CREATOR);
        power = in.readInt();
        mute = in.readInt();
        subtitle = in.readInt();
        audio = in.readInt();
        play = in.readInt();
        pause = in.readInt();
        channelNum = in.readString();
        device_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(blu_id);
        dest.writeInt(volume_type);
        dest.writeString(serial_port);
        dest.writeTypedList(extension);
        dest.writeInt(power);
        dest.writeInt(mute);
        dest.writeInt(subtitle);
        dest.writeInt(audio);
        dest.writeInt(play);
        dest.writeInt(pause);
        dest.writeString(channelNum);
        dest.writeInt(device_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String alias() {
        return "bluRay";
    }

}
