// Stand-in for the camera SDK (com.videogo): a device of the account (filled by Gson from the
// camera list given to the stand-in cloud, see EZOpenSDK). status 1 = online, 2 = offline.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private int status;
    private String deviceCover;
    private int cameraNum;
    private List<EZCameraInfo> cameraInfoList;
    private int isEncrypt;
    private int defence;

    public EZDeviceInfo() {
    }

    protected EZDeviceInfo(Parcel in) {
        deviceSerial = in.readString();
        deviceName = in.readString();
        status = in.readInt();
        deviceCover = in.readString();
        cameraNum = in.readInt();
        cameraInfoList = in.createTypedArrayList(EZCameraInfo.CREATOR);
        isEncrypt = in.readInt();
        defence = in.readInt();
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getStatus() {
        return status;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeInt(status);
        dest.writeString(deviceCover);
        dest.writeInt(cameraNum);
        dest.writeTypedList(cameraInfoList == null ? new ArrayList<EZCameraInfo>() : cameraInfoList);
        dest.writeInt(isEncrypt);
        dest.writeInt(defence);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            return new EZDeviceInfo(in);
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
