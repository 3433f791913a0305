/*
 * Base model for controllable items: shared name, permission, status and room fields, a lazily
 * built identity key, and Parcelable support that subclasses extend. unique() joins alias() and
 * append(), which subclasses override, and caches the result in id. Subclass writeToParcel and
 * Parcel constructors call the base versions first, so the base section always leads the parcel.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Device implements Parcelable {

    /**
     * Cache for unique(). It is transient, but it is still written to the parcel, so the key
     * survives a round trip.
     */
    protected transient String id;
    public String name;
    public String serial_port;
    public String delay;
    public int room_id;
    public int permission = 1;

    public String menu_name;
    public String room_name;
    public int sync_type = 0;
    /**
     * isOn treats 1 as on. Some subclasses test other codes in their own methods.
     */
    public transient int status;

    public transient boolean title;

    public boolean sync() {
        return sync_type == 0;
    }

    /**
     * Builds the key once: alias, then an underscore, then the append output. For example, a
     * DelayDevice with time 1000 gives "delay_1000". A null or empty id triggers the build. The
     * base alias() returns null, which StringBuilder appends as the text null, so a plain Device
     * gives "null_".
     */
    public String unique() {
        if (TextUtils.isEmpty(id)) {
            StringBuilder sb = new StringBuilder();
            sb.append(alias()).append("_");
            append(sb);
            id = sb.toString();
        }
        return id;
    }

    /**
     * Factory for a header entry: only the name and the title flag are set.
     */
    public static Device title(String name) {
        Device device = new Device();
        device.setName(name);
        device.setTitle(true);

        return device;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public boolean isOn() {
        return status == 1;
    }

    protected void append(StringBuilder sb) {

    }

    public String alias() {
        return null;
    }

    /**
     * 1 means granted. cancelPermission sets 0 and requestPermission sets 1.
     */
    public boolean hasPermission() {
        return permission == 1;
    }

    public void cancelPermission() {
        this.permission = 0;
    }

    public void requestPermission() {
        this.permission = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // room_id and sync_type are not written here, so after a round trip they hold 0 and sync()
        // returns true.
        dest.writeString(this.name);
        dest.writeInt(this.permission);
        dest.writeByte(this.title ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.serial_port);
        dest.writeString(this.delay);
        dest.writeString(this.menu_name);
        dest.writeString(this.room_name);
        dest.writeString(this.id);
    }

    /**
     * Reads the nine values from writeToParcel in the same order. Field initializers run before
     * this body, so permission 1 is overwritten by the parceled value.
     */
    protected Device(Parcel in) {
        this.name = in.readString();
        this.permission = in.readInt();
        this.title = in.readByte() != 0;
        this.status = in.readInt();
        this.serial_port = in.readString();
        this.delay = in.readString();
        this.menu_name = in.readString();
        this.room_name = in.readString();
        this.id = in.readString();
    }

    public Device() {
    }
}
