/*
 * Models a scene, identified by a numeric scene_id or, for custom scenes, by a string manual_id.
 * Its settings array holds raw JSON for each device action. toEntities turns those settings into
 * typed Device objects by matching known id keys, and append adds the scene's identifier to the
 * text built by the parent Device. settings is not among the fields written to the Parcel, so a
 * scene rebuilt from a Parcel has null settings, and toEntities then returns null.
 */
package com.renvatro.ucontrol.models.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.e.library.utils.EGsonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scene extends Device implements Parcelable {

    public String icon;

    public int scene_id;
    public String manual_id;//场景 ID  例如 ： 123456(自定义场景会有字符串   自定义的场景id 例如：c1007)
    public String icon_source;
    public String icon_url;

    /**
     * True only when settings is non-null and has at least one entry. An empty array counts as
     * having no settings.
     */
    public boolean hasSettings() {
        return settings != null && settings.length > 0;
    }

    public JsonObject[] settings;//和其他对象的 setting 相同

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    @Override
    protected void append(StringBuilder sb) {
        super.append(sb);
        // A non-empty manual_id wins, so a custom scene such as c1007 adds that string. Otherwise
        // the numeric scene_id is appended.
        if (!TextUtils.isEmpty(manual_id))
            sb.append(manual_id);
        else
            sb.append(scene_id);
    }

    public String getManual_id() {
        return manual_id;
    }

    public void setManual_id(String manual_id) {
        this.manual_id = manual_id;
    }

    public void setSettings(JsonObject[] settings) {
        this.settings = settings;
    }

    public boolean isCustomScene() {
        return !TextUtils.isEmpty(manual_id);
    }

    // =================================================================================================================
    //  子设备对象转化
    // =================================================================================================================

    public List<Device> toEntities() {
        // A null settings array yields null rather than an empty list, while an empty array yields
        // an empty list.
        if (settings == null) return null;

        // Each key maps a JSON field to the Device subclass that a setting carrying it becomes.
        // projector_id and display_id both map to Display, and hifi_id and amplifier_id both map
        // to Amplifier.
        Map<String, Class<? extends Device>> mappings = new HashMap<>(14);
        mappings.put("light_id", LightingChannel.class);
        mappings.put("down", Curtain.class);
        mappings.put("access_id", AccessControlSetting.class);
        mappings.put("ac_id", Conditioner.class);
        mappings.put("dehumidification_id", Dehumidify.class);
        mappings.put("newWind_id", Ventilation.class);
        mappings.put("ht_id", Heating.class);
        mappings.put("blu_id", BluRay.class);
        mappings.put("cable_id", CableTV.class);
        mappings.put("music_id", Music.class);
        mappings.put("time", DelayDevice.class);
        mappings.put("scene_id", Scene.class);
        mappings.put("projector_id", Display.class);
        mappings.put("display_id", Display.class);
        mappings.put("hifi_id", Amplifier.class);
        mappings.put("amplifier_id", Amplifier.class);
        Set<String> tags = mappings.keySet();

        JsonObject object;
        List<Device> devices = new ArrayList<>(settings.length);
        int size = settings.length;
        for (int i = 0; i < size; i++) {
            object = settings[i];
            String json = object.toString();

            // Every mapped key present in a setting produces its own device, each parsed from the
            // whole object. So one JSON object holding two mapped keys adds two entries. HashMap
            // key order is not fixed, so neither is the order of the entries from a single
            // setting.
            for (String key : tags) {
                if (!object.has(key)) continue;

                Class<? extends Device> clazz = mappings.get(key);
                Device device = (Device) EGsonUtils.toObject(json, clazz);

                // Lighting settings get a colors array built from the raw JSON. Type 4 gives
                // [value, Colortemperature], both parsed from strings. Type 2 gives [value, red,
                // green, blue], where value is parsed from a string and the colors are read as
                // numbers. A missing key leaves 0, so {type:2, value:"80", red:255} gives [80,
                // 255, 0, 0]. Other types leave colors untouched.
                if ("light_id".equals(key)) {
                    int type = object.get("type").getAsInt();
                    if (type == 4) {
                        int[] array = new int[2];
                        if (object.has("value")) array[0] = Integer.parseInt(object.get("value").getAsString());
                        if (object.has("Colortemperature")) array[1] = Integer.parseInt(object.get("Colortemperature").getAsString());
                        ((LightingChannel) device).colors = array;
                    }

                    if (type == 2) {
                        int[] array = new int[4];
                        if (object.has("value")) array[0] = Integer.parseInt(object.get("value").getAsString());
                        if (object.has("red")) array[1] = object.get("red").getAsInt();
                        if (object.has("green")) array[2] = object.get("green").getAsInt();
                        if (object.has("blue")) array[3] = object.get("blue").getAsInt();
                        ((LightingChannel) device).colors = array;
                    }
                }
                devices.add(device);
            }
        }
        return devices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
        dest.writeInt(this.scene_id);
        dest.writeString(this.name);
        dest.writeString(this.serial_port);
        dest.writeString(this.manual_id);
        dest.writeString(this.icon_source);
        dest.writeString(this.icon_url);
    }

    public Scene() {
    }

    protected Scene(Parcel in) {
        super(in);
        this.icon = in.readString();
        this.scene_id = in.readInt();
        this.name = in.readString();
        this.serial_port = in.readString();
        this.manual_id = in.readString();
        this.icon_source = in.readString();
        this.icon_url = in.readString();
    }

    public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public String alias() {
        return "scene_setting";
    }
}
