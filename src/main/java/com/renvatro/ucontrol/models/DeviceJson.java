/*
 * Plain field holder for a device record linked to an account, a child account, a room and a menu.
 * It has no behaviour.
 */
package com.renvatro.ucontrol.models;

public class DeviceJson {
    public int id;
    public String account;
    public String childAccount;
    public String device;
    public String alias;
    public int permission;
    public String room_name;
    public int room_id;
    public String uid;
    public String menu_name;
    public String ext;
}
