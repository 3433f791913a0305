/*
 * Holds one zone's state as the unicast receiver parses it from a room state answer; it has no
 * setters, so a change is a new object. toString lists every field, and the zone diff in
 * AuxUdpUnicast compares those strings, so a field left out of toString would not count as a
 * change.
 */
package cn.com.valrera.protocol.bean;

/**
 * One zone (channel) of a music host, as its room state answer (0x10) reports it. volumeID is the
 * volume 0..100 and oNOffState is 1 when the zone is on.
 */
public class AuxRoomEntity {
    private int roomID;
    private String roomIP;
    private String roomName;
    private String roomSrcName;
    private int srcID;
    private int volumeID;
    private int oNOffState;

    /**
     * Arguments do not follow the field order: on/off comes before volume, and source ID before
     * source name, matching the order in which the answer's bytes are read.
     */
    public AuxRoomEntity(int roomID, String roomIP, String roomName, int oNOffState, int volumeID,
                         int srcID, String roomSrcName) {
        this.roomID = roomID;
        this.roomIP = roomIP;
        this.roomName = roomName;
        this.oNOffState = oNOffState;
        this.volumeID = volumeID;
        this.srcID = srcID;
        this.roomSrcName = roomSrcName;
    }

    public int getRoomID() {
        return roomID;
    }

    public String getRoomIP() {
        return roomIP;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomSrcName() {
        return roomSrcName;
    }

    public int getSrcID() {
        return srcID;
    }

    public int getVolumeID() {
        return volumeID;
    }

    public int getoNOffState() {
        return oNOffState;
    }

    @Override
    public String toString() {
        return "AuxRoomEntity{roomID=" + roomID + ", roomIP='" + roomIP + "', roomName='" + roomName
                + "', roomSrcName='" + roomSrcName + "', srcID=" + srcID + ", volumeID=" + volumeID
                + ", oNOffState=" + oNOffState + '}';
    }
}
