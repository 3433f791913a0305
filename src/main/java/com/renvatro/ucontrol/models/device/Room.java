/*
 * Holds one room: its ids, name, icon data, account fields and extra text. It also holds the
 * access-control settings, scenes and menus attached to it, and carries all of them across Android
 * Parcels. writeToParcel and the Parcel constructor walk the same fields in the same order, so a
 * field added to one must be added at the same position in the other. The three typed lists are
 * rebuilt through their CREATORs. main_menus goes through the generic list format, using Menu's
 * class loader.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvatro.ucontrol.models.ChildAccountMenu;
import com.renvatro.ucontrol.models.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */
public class Room implements Parcelable {

    public int id;
    public int room_id;
    public String room_name;
    public String icon;
    public String uid;
    public String account;
    public String childAccount;
    public String ext;
    public List<AccessControlSetting> access_control_setting;
    public List<Scene> scene_setting;
    public List<ChildAccountMenu> menus;
    public List<Menu> main_menus;
    public String icon_source;
    public String icon_url;

    //房间名称
    public String getRoom_name() {
        return room_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * main_menus is written with writeList rather than writeTypedList, so the constructor must
     * read it back with readList and not with a CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.room_id);
        dest.writeString(this.room_name);
        dest.writeString(this.icon);
        dest.writeString(this.uid);
        dest.writeString(this.account);
        dest.writeString(this.childAccount);
        dest.writeString(this.ext);
        dest.writeTypedList(this.access_control_setting);
        dest.writeTypedList(this.scene_setting);
        dest.writeTypedList(this.menus);
        dest.writeList(this.main_menus);
        dest.writeString(this.icon_source);
        dest.writeString(this.icon_url);
    }

    public Room() {
    }

    protected Room(Parcel in) {
        this.id = in.readInt();
        this.room_id = in.readInt();
        this.room_name = in.readString();
        this.icon = in.readString();
        this.uid = in.readString();
        this.account = in.readString();
        this.childAccount = in.readString();
        this.ext = in.readString();
        this.access_control_setting = in.createTypedArrayList(AccessControlSetting.CREATOR);
        this.scene_setting = in.createTypedArrayList(Scene.CREATOR);
        this.menus = in.createTypedArrayList(ChildAccountMenu.CREATOR);
        // readList fills an existing list, so main_menus is created empty first. It must be read
        // after menus and before icon_source to match the write order.
        this.main_menus = new ArrayList<>();
        in.readList(this.main_menus, Menu.class.getClassLoader());
        this.icon_source = in.readString();
        this.icon_url = in.readString();
    }

    public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
