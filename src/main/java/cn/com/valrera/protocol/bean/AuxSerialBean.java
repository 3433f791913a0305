/*
 * Holds one unit of a transfer job: a command code, target ip and port, a serial number, a byte
 * payload in date, a running flag, and the packet position as packID out of packCount. ip starts
 * as "" and isRunning as true. The other fields stay at 0 or null until set.
 */
package cn.com.valrera.protocol.bean;

import java.util.Arrays;

public class AuxSerialBean {
    private int cmd;
    private String ip = "";
    private int serialNumber;
    //默认为true
    private boolean isRunning = true;
    private byte[] date;
    private int port;
    private int packID; //包编号
    private int packCount; //待传输的总包数



    public AuxSerialBean() {
    }

    /**
     * serialNumber arrives as a byte and is sign-extended into the int field, so it ranges from
     * -128 to 127 here; port, packID and packCount stay 0.
     */
    public AuxSerialBean(int cmd, String ip, byte serialNumber, byte[] date) {
        this.cmd = cmd;
        this.ip = ip;
        this.serialNumber = serialNumber;
        this.date = date;
    }

    /**
     * Takes serialNumber as an int, so values outside the byte range can only be set through this
     * constructor.
     */
    public AuxSerialBean(String ip, int serialNumber, byte[] date, int port, int cmd) {
        this.ip = ip;
        this.serialNumber = serialNumber;
        this.date = date;
        this.port = port;
        this.cmd = cmd;
    }

    public byte[] getDate() {
        return date;
    }

    public void setDate(byte[] date) {
        this.date = date;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    /**
     * Takes a byte, like the four-argument constructor, so a serial number set here is limited to
     * -128..127.
     */
    public void setSerialNumber(byte serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Prints the payload through Arrays.toString; port, packID and packCount do not appear.
     */
    @Override
    public String toString() {
        return "AuxSerialBean{" +
                "cmd=" + cmd +
                ", ip='" + ip + '\'' +
                ", serialNumber=" + serialNumber +
                ", date=" + Arrays.toString(date) +
                ", isRunning=" + isRunning +
                '}';
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPackCount() {
        return packCount;
    }

    public void setPackCount(int packCount) {
        this.packCount = packCount;
    }

    public int getPackID() {
        return packID;
    }

    public void setPackID(int packID) {
        this.packID = packID;
    }
}
