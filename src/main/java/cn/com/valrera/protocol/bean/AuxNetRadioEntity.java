/*
 * Carries a radio entry's name and address and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the two strings, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package cn.com.valrera.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxNetRadioEntity implements Parcelable {

    private String radioName;
    private String radioAddress;

    /**
     * Reads radioName before radioAddress to match writeToParcel; swapping the order on either
     * side would put the address into the name.
     */
    protected AuxNetRadioEntity(Parcel in) {
        radioName = in.readString();
        radioAddress = in.readString();
    }

    public AuxNetRadioEntity() {
    }

    public static final Creator<AuxNetRadioEntity> CREATOR = new Creator<AuxNetRadioEntity>() {
        @Override
        public AuxNetRadioEntity createFromParcel(Parcel in) {
            return new AuxNetRadioEntity(in);
        }

        @Override
        public AuxNetRadioEntity[] newArray(int size) {
            return new AuxNetRadioEntity[size];
        }
    };

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioAddress() {
        return radioAddress;
    }

    public void setRadioAddress(String radioAddress) {
        this.radioAddress = radioAddress;
    }


    /**
     * Prints only radioName, under the label NetRadioEntity; radioAddress is left out of the text.
     */
    @Override
    public String toString() {
        return "NetRadioEntity{" +
                "radioName='" + radioName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(radioName);
        dest.writeString(radioAddress);
    }
}
