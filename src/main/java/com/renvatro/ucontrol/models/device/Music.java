/*
 * Holds a background-music device's settings and state as public fields, and moves them through an
 * Android Parcel. The Parcel constructor and writeToParcel form a pair: the Device part is handled
 * first through super, then each field in one fixed order. alias() gives "bgMusic". append()
 * extends the Device text with the id and name.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;

import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

/**
 * Background-music device, listed under the alias bg_music. Power 2 = on, 1 = off (as UMusic
 * sends it and the gateway reports it); play/pause 1 = on; volume -1 = unset, else 0..100.
 */
public class Music extends Device {
    public int device_id;
    public int device_name;
    public int signal_type;
    public int volume_type = 0;//0 adjust, 1 absolute level, 2 step (Valrera)
    public int music_id;//0: EC6, 1: AH10
    public int device_type;//1: Valrera (arm) aux source, 0: other
    public List<String> aux_room_id;
    public List<String> signalSource;
    public List<SignalSource> auxSource;
    public String auxIP;
    public int power;
    public int play;
    public int pause;
    public int volume = -1;

    public boolean isValrera() {
        return device_type == 1;
    }

    public boolean isPowerOn() {
        return power == 2;
    }

    public boolean isPlay() {
        return play == 1;
    }

    public boolean isPause() {
        return pause == 1;
    }

    /**
     * Fields keep their initialisers here: volume -1 and volume_type 0.
     */
    public Music() {
    }

    @Override
    public String alias() {
        return "bgMusic";
    }

    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        sb.append(device_id);
        sb.append(device_name);
    }

    /**
     * super(in) must run first because writeToParcel writes the Device part before these fields;
     * any reorder shifts every later read.
     */
    protected Music(Parcel in) {
        super(in);
        device_id = in.readInt();
        device_name = in.readInt();
        signal_type = in.readInt();
        volume_type = in.readInt();
        music_id = in.readInt();
        device_type = in.readInt();
        // A list written as null with writeStringList comes back null here, not empty.
        aux_room_id = in.createStringArrayList();
        signalSource = in.createStringArrayList();
        auxSource = in.createTypedArrayList(SignalSource.CREATOR);
        auxIP = in.readString();
        power = in.readInt();
        play = in.readInt();
        pause = in.readInt();
        volume = in.readInt();
    }

    /**
     * Android uses this to rebuild a Music from a Parcel, or to make an empty Music[] of the given
     * size.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * Must stay field-for-field in step with the Parcel constructor above.
     */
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
        dest.writeString(auxIP);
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
