/*
 * Describes one talk device: its IP, MAC, multicast IP, work state, name, sponsor and talk-control
 * IPs, a time value, and whether it is a phone and has answered. As a Parcelable, it relies on the
 * Parcel constructor reading its ten fields in exactly the order writeToParcel writes them.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TalkDeviceBean implements Parcelable{
    private String deviceIp = "";//设备自身Ip
    private String mac = "";//设备MAC地址
    private String multicastIp = "";//设备组播Ip
    private int workState = 0;//工作状态
    private long time = -1;//判断是否要删除设备
    private String devieceName = "";//实际命名
    private String sponsorIP = "";//发起方的IP
    private boolean isPhone = false;//是否为手机
    private String talkControlIP = "";//广播，喊话控制IP
    private boolean isAnswer = false;//是否接听

    /**
     * Every string field stays empty rather than null, workState is 0, time is -1, and both flags
     * are false.
     */
    public TalkDeviceBean(){

    }

    //设备IP，设备Mac，工作状态，设备名
    public TalkDeviceBean(String deviceIp, String mac, int workState, String devieceName){
        // Only these four fields come from the arguments, so multicastIp, sponsorIP and
        // talkControlIP stay empty and time stays -1.
        this.deviceIp = deviceIp;
        this.mac = mac;
        this.workState = workState;
        this.devieceName = devieceName;
    }

    /**
     * Booleans come back from one byte each, where any non-zero byte means true; for example, byte
     * 1 gives isPhone true.
     */
    protected TalkDeviceBean(Parcel in) {
        deviceIp = in.readString();
        mac = in.readString();
        multicastIp = in.readString();
        workState = in.readInt();
        time = in.readLong();
        devieceName = in.readString();
        sponsorIP = in.readString();
        isPhone = in.readByte() != 0;
        talkControlIP = in.readString();
        isAnswer = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a bean and newArray to allocate arrays of them.
     */
    public static final Creator<TalkDeviceBean> CREATOR = new Creator<TalkDeviceBean>() {
        @Override
        public TalkDeviceBean createFromParcel(Parcel in) {
            return new TalkDeviceBean(in);
        }

        @Override
        public TalkDeviceBean[] newArray(int size) {
            return new TalkDeviceBean[size];
        }
    };

    @Override
    public String toString() {
        // isAnswer is not printed, so two beans that differ only in answer state give the same
        // text.
        return "TalkDeviceBean{" +
                "deviceIp='" + deviceIp + '\'' +
                ", mac='" + mac + '\'' +
                ", multicastIp='" + multicastIp + '\'' +
                ", workState=" + workState +
                ", time=" + time +
                ", devieceName='" + devieceName + '\'' +
                ", sponsorIP='" + sponsorIP + '\'' +
                ", isPhone=" + isPhone +
                ", talkControlIP='" + talkControlIP + '\'' +
                '}';
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMulticastIp() {
        return multicastIp;
    }

    public void setMulticastIp(String multicastIp) {
        this.multicastIp = multicastIp;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDevieceName() {
        return devieceName;
    }

    public void setDevieceName(String devieceName) {
        this.devieceName = devieceName;
    }

    public String getSponsorIP() {
        return sponsorIP;
    }

    public void setSponsorIP(String sponsorIP) {
        this.sponsorIP = sponsorIP;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The booleans are written with writeByte as 1 for true and 0 for false, and the ten
        // writes must match the ten reads in the Parcel constructor one for one.
        dest.writeString(deviceIp);
        dest.writeString(mac);
        dest.writeString(multicastIp);
        dest.writeInt(workState);
        dest.writeLong(time);
        dest.writeString(devieceName);
        dest.writeString(sponsorIP);
        dest.writeByte((byte) (isPhone ? 1 : 0));
        dest.writeString(talkControlIP);
        dest.writeByte((byte) (isAnswer?1:0));
    }

    public String getTalkControlIP() {
        return talkControlIP;
    }

    public void setTalkControlIP(String talkControlIP) {
        this.talkControlIP = talkControlIP;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }
}
