/*
 * A plain holder for one door station. Gson fills it from QR JSON through the no-argument
 * constructor, matching JSON keys to field names. DBEdit builds it through the package constructor
 * in column order. Field names, JSON keys and column names are the same six words. devnote and
 * doorMachineNumber have no setters, so only those two paths set them.
 */
package com.welvorix.utils;

/**
 * A bound door station: its SIP account (devacc), name (devnote), the room it serves, its door
 * machine number, project and IP.
 */
public class DeviceInfoMod {
    private String devacc;
    private String devnote;
    private String roomNumber;
    private String doorMachineNumber;
    private String projectName;
    private String ip;

    /**
     * Needed by Gson, which sets the fields directly.
     */
    public DeviceInfoMod() {
    }

    /**
     * Package-private; argument order follows DBEdit's column list.
     */
    DeviceInfoMod(String devacc, String devnote, String roomNumber, String doorMachineNumber, String projectName, String ip) {
        this.devacc = devacc;
        this.devnote = devnote;
        this.roomNumber = roomNumber;
        this.doorMachineNumber = doorMachineNumber;
        this.projectName = projectName;
        this.ip = ip;
    }

    public String getDevacc() {
        return devacc;
    }

    /**
     * Changing the account or room here does not touch the stored row; DBEdit writes only through
     * its own methods.
     */
    public void setDevacc(String devacc) {
        this.devacc = devacc;
    }

    public String getDevnote() {
        return devnote;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getDoorMachineNumber() {
        return doorMachineNumber;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes.
        return "DeviceInfoMod{devacc='" + devacc + "', devnote='" + devnote + "', roomNumber='" + roomNumber
                + "', doorMachineNumber='" + doorMachineNumber + "', projectName='" + projectName + "', ip='" + ip + "'}";
    }
}
