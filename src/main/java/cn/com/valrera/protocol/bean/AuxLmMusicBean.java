/*
 * Holds one music item's fields (auid, musicID, collectionID, auditionType, the singer in airst
 * and musicName) as a plain mutable bean with getters, setters and a debug string.
 */
package cn.com.valrera.protocol.bean;

public class AuxLmMusicBean {

    private int auid;

    private String musicID;

    private String collectionID;

    private int auditionType;

    //歌手
    private String airst;

    //音乐名称
    private String musicName;

    /**
     * Starts every String field at "" rather than null, so readers and toString see empty text
     * until a setter runs; auid and auditionType stay at 0.
     */
    public AuxLmMusicBean() {
        this.musicID = "";
        this.collectionID = "";
        this.airst = "";
        this.musicName = "";
    }

    /**
     * Stores each argument as given, null Strings included, with no checks or defaults applied.
     */
    public AuxLmMusicBean(int auid, String musicID, String collectionID, int auditionType, String airst, String musicName) {
        this.auid = auid;
        this.musicID = musicID;
        this.collectionID = collectionID;
        this.auditionType = auditionType;
        this.airst = airst;
        this.musicName = musicName;
    }

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public String getMusicID() {
        return musicID;
    }

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getAirst() {
        return airst;
    }

    public void setAirst(String airst) {
        this.airst = airst;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getAuditionType() {
        return auditionType;
    }

    public void setAuditionType(int auditionType) {
        this.auditionType = auditionType;
    }

    /**
     * Wraps auditionType in quotes like the String fields even though it is an int, so an
     * auditionType of 2 prints as auditionType='2'.
     */
    @Override
    public String toString() {
        return "AuxLmMusicBean{" +
                "auid=" + auid +
                ", musicID='" + musicID + '\'' +
                ", collectionID='" + collectionID + '\'' +
                ", auditionType='" + auditionType + '\'' +
                ", airst='" + airst + '\'' +
                ", musicName='" + musicName + '\'' +
                '}';
    }
}
