/*
 * Pairs a sound effect's numeric id with its name and lets it pass between Android components as a
 * Parcelable. writeToParcel writes soundID then soundName, and CREATOR reads them back in that
 * order.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxSoundEffectEntity implements Parcelable {
    private int soundID;
    private String soundName;


    public AuxSoundEffectEntity(int soundID, String soundName) {
        this.soundID = soundID;
        this.soundName = soundName;
    }

    /**
     * Reads the int before the string, mirroring writeToParcel; only these two fields are carried.
     */
    protected AuxSoundEffectEntity(Parcel in) {
        soundID = in.readInt();
        soundName = in.readString();
    }

    /**
     * Leaves soundID at 0 and soundName null until the setters run.
     */
    public AuxSoundEffectEntity() {
    }

    public static final Creator<AuxSoundEffectEntity> CREATOR = new Creator<AuxSoundEffectEntity>() {
        @Override
        public AuxSoundEffectEntity createFromParcel(Parcel in) {
            return new AuxSoundEffectEntity(in);
        }

        @Override
        public AuxSoundEffectEntity[] newArray(int size) {
            return new AuxSoundEffectEntity[size];
        }
    };

    public int getSoundID() {
        return soundID;
    }

    public void setSoundID(int soundID) {
        this.soundID = soundID;
    }


    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(soundID);
        dest.writeString(soundName);
    }
}
