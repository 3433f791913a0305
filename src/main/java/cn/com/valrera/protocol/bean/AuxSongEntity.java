/*
 * Represents one song by name, contentID, tag, path and packageID, and supports Parcelable
 * transfer, equality, hashing and sorting. equals and hashCode build on contentID and songName,
 * and the tag is compared only when both songs carry one; songPath and packageID play no part
 * there. Sorting uses packageID alone, so two songs can sort as equal without being equal. The
 * Parcel constructor and writeToParcel must keep the same field order for CREATOR to rebuild a
 * song.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxSongEntity implements Comparable<AuxSongEntity>, Parcelable {

    private String songName;

    private int contentID;

    private String songTag;

    private String songPath;

    private int packageID;

    public AuxSongEntity() {
    }


    /**
     * Reads name, contentID, tag, path and packageID in exactly the order writeToParcel writes
     * them; reading an int where a string was written would misalign every later field.
     */
    protected AuxSongEntity(Parcel in) {
        songName = in.readString();
        contentID = in.readInt();
        songTag = in.readString();
        songPath = in.readString();
        packageID = in.readInt();
    }

    public static final Creator<AuxSongEntity> CREATOR = new Creator<AuxSongEntity>() {
        @Override
        public AuxSongEntity createFromParcel(Parcel in) {
            return new AuxSongEntity(in);
        }

        @Override
        public AuxSongEntity[] newArray(int size) {
            return new AuxSongEntity[size];
        }
    };

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getContentID() {
        return contentID;
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public String getSongTag() {
        return songTag;
    }

    public void setSongTag(String songTag) {
        this.songTag = songTag;
    }

    /**
     * Requires a matching contentID and songName, and the tag decides only when both tags are
     * non-null. For example, contentID 4 and name "x" with tags "live" and null compare equal,
     * while tags "live" and "demo" do not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof AuxSongEntity) {
            AuxSongEntity entity = (AuxSongEntity) obj;
            if (entity.contentID == this.contentID && entity.getSongName().equals(this.getSongName())) {
                if (entity.getSongTag() != null && this.getSongTag() != null) {
                    if (entity.getSongTag().equals(this.getSongTag())) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // songTag is left out because equals may ignore it when either tag is null.
        return 31 * contentID + (songName != null ? songName.hashCode() : 0);
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    /**
     * Orders ascending by packageID: packageIDs 3 and 7 give -4, so the song in package 3 sorts
     * first.
     */
    @Override
    public int compareTo(AuxSongEntity o) {
        return this.packageID - o.getPackageID();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songName);
        dest.writeInt(contentID);
        dest.writeString(songTag);
        dest.writeString(songPath);
        dest.writeInt(packageID);
    }

    /**
     * Includes every field, songPath and packageID among them, even though equality ignores those
     * two.
     */
    @Override
    public String toString() {
        return "AuxSongEntity{" +
                "songName='" + songName + '\'' +
                ", contentID=" + contentID +
                ", songTag='" + songTag + '\'' +
                ", songPath='" + songPath + '\'' +
                ", packageID=" + packageID +
                '}';
    }
}
