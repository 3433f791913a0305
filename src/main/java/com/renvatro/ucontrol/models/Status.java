/*
 * Holds one device status as filled from JSON: identity fields, time stamps, power state and
 * climate, audio and motor readings, plus text fields. isOn, on and off read and set the power
 * flag through status, where 1 means on.
 */
package com.renvatro.ucontrol.models;

import com.google.gson.annotations.SerializedName;

//--------------------------设备状态--------------------------
public class Status {
    public String host_id;
    public String product_model;
    public String brand;
    public String category;
    public String time_stamp;

    /**
     * The JSON key "interface" is mapped to serial_port, since "interface" cannot be a Java field
     * name.
     */
    @SerializedName("interface")
    public String serial_port;
    public String time;
    public String date;
    public int status;
    public int PB;
    public String watts;
    public int set_temperature;
    public int room_temperature;
    public int set_humidity;
    public int room_humidity;
    public int outside_temperature;
    public int mode;
    public int state;
    public int balance_volume;
    public int treble_volume;
    public int bass_volume;
    public int channel;
    public int volume;
    public int mute;
    /**
     * The JSON key "PM2.5" is mapped here because that key is not a valid identifier. It stays 0
     * when the key is absent.
     */
    @SerializedName("PM2.5")
    public int room_pm = 0;
    public int room_co2;
    public int temperature_type;
    public int fanspeed;
    public int direct_mode;
    public int motor_position;
    public int device_id;
    public int device_name;
    /**
     * Defaults to -1 instead of 0, so a missing type can be told apart from type 0.
     */
    public int type = -1;

    public String source;
    public String encrypted_data;
    public String card_id;
    public String current;
    public String description;
    public String definition;
    public String alarm_type;

    /**
     * Only the exact value 1 counts as on. For example, a status of 2 reads as off.
     */
    public boolean isOn() {
        return status == 1;
    }

    public void on() {
        this.status = 1;
    }

    public void off() {
        this.status = 0;
    }
}
