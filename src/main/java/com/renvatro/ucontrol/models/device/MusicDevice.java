/*
 * Models a background-music device as a Parcelable, with integer flags for power, play and pause
 * read through boolean helpers, and volume using -1 for mute. alias() returns "bgMusic", the same
 * key DeLogic.toDevice matches to route schedule logic into toMusic. The Parcel constructor and
 * writeToParcel must list fields in exactly the same order after the superclass part, including
 * serial_port from the superclass. Any added field therefore has to go in at the same position in
 * both.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class MusicDevice extends Device {
    public int device_id;
    public int device_name;
    public int signal_type;
    public int volume_type = 0;//后台逻辑----------0adjust  1单独设置音量-----------------------------区分是否是单通道背景音乐
    public int music_id;//--------------------------------------后台逻辑----------0:EC6   1:AH10

    public int device_type;//--------------------------------------后台逻辑----------1 表示使用arm系统的辅音源  0 表示非arm 系统的辅音源
    public List<String> aux_room_id;

    public List<String> signalSource; //信号源列表 [Bluetooth,HDMI,HDBaseT,1,2,3,4,Tuner,SD]
    public List<SignalSource> auxSource; //辅音源的信号源列表
    public String auxIP; //辅音源信号源ip
    public int power;//开关------- 0关 1开
    public int play;//播放------- 0关 1开
    public int pause;//暂停------- 0关 1开
    public int volume = -1;//音量------- -1mute /0 ～100

    /**
     * True only when device_type is 1; any other value, including the default 0, gives false.
     */
    public boolean isValrera() {
        return device_type == 1;
    }

    public boolean isPowerOn() {
        return power == 1;
    }

    public boolean isPlay() {
        return play == 1;
    }

    public boolean isPause() {
        return pause == 1;
    }

    public MusicDevice() {
    }


    @Override
    public String alias() {
        return "bgMusic";
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Reordering either side shifts every
     * later value, for example power would then be read from the slot written for play.
     */
    protected MusicDevice(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        signal_type = in.readInt();
        volume_type = in.readInt();
        music_id = in.readInt();
        device_type = in.readInt();
        aux_room_id = in.createStringArrayList();
        signalSource = in.createStringArrayList();
        auxSource = in.createTypedArrayList(SignalSource.CREATOR);
        serial_port = in.readString();
        power = in.readInt();
        play = in.readInt();
        pause = in.readInt();
        volume = in.readInt();
    }

    public static final Creator<MusicDevice> CREATOR = new Creator<MusicDevice>() {
        @Override
        public MusicDevice createFromParcel(Parcel in) {
            return new MusicDevice(in);
        }

        @Override
        public MusicDevice[] newArray(int size) {
            return new MusicDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(device_id);
        dest.writeInt(device_name);
        dest.writeInt(signal_type);
        dest.writeInt(volume_type);
        dest.writeInt(music_id);
        dest.writeInt(device_type);
        dest.writeStringList(aux_room_id);
        dest.writeStringList(signalSource);
        dest.writeTypedList(auxSource);
        dest.writeString(serial_port);
        dest.writeInt(power);
        dest.writeInt(play);
        dest.writeInt(pause);
        dest.writeInt(volume);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
