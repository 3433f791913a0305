/*
 * Holds one source's ID, name, play mode, play state and program name, plus the room ID and room
 * IP it belongs to, and passes between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel values are read back only by
 * position.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxSourceEntity implements Parcelable{

    private int sourceID;
    private String sourceName = "";
    private int playMode = -2;//播放模式
    private int playState = -1;//播放状态
    private String programName = "";//播放的内容

    private int roomID;
    private String roomIP;

    public AuxSourceEntity(){

    }

    /**
     * The play fields keep their defaults of -2, -1 and the empty string until their setters are
     * called.
     */
    public AuxSourceEntity(int sourceID, int roomID, String sourceName, String roomIP){
        this.sourceID = sourceID;
        this.roomID = roomID;
        this.sourceName = sourceName;
        this.roomIP = roomIP;
    }

    /**
     * roomID stays 0 and roomIP stays null, since only the source fields are set here.
     */
    public AuxSourceEntity(int sourceID, String sourceName){
        this.sourceID = sourceID;
        this.sourceName = sourceName;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; roomID and roomIP are not in the parcel,
     * so a rebuilt entity has roomID 0 and roomIP null.
     */
    protected AuxSourceEntity(Parcel in) {
        sourceID = in.readInt();
        sourceName = in.readString();
        playMode = in.readInt();
        playState = in.readInt();
        programName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an entity and newArray to allocate arrays of them.
     */
    public static final Creator<AuxSourceEntity> CREATOR = new Creator<AuxSourceEntity>() {
        @Override
        public AuxSourceEntity createFromParcel(Parcel in) {
            return new AuxSourceEntity(in);
        }

        @Override
        public AuxSourceEntity[] newArray(int size) {
            return new AuxSourceEntity[size];
        }
    };

    public int getSourceID() {
        return sourceID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String toString() {
        return "AuxSourceEntity{" +
                "sourceID=" + sourceID +
                ", sourceName='" + sourceName + '\'' +
                ", playMode=" + playMode +
                ", playState=" + playState +
                ", programName='" + programName + '\'' +
                ", roomID=" + roomID +
                ", roomIP='"+roomIP+ '\'' +
                '}';
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceID);
        dest.writeString(sourceName);
        dest.writeInt(playMode);
        dest.writeInt(playState);
        dest.writeString(programName);
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public String getRoomIP() {
        return roomIP;
    }

    public void setRoomIP(String roomIP) {
        this.roomIP = roomIP;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
