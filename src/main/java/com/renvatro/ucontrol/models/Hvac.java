/*
 * Models one reading shown for an HVAC relay device, such as room temperature, dehumidify, CO2,
 * PM2.5, current or power, each with a title string resource, a unit and a text value. A static
 * table built once holds one template per type key. hvacs(List) turns a list of type keys into
 * fresh copies of those templates, skipping unknown keys, so each row owns its value.
 * hvacs(Context, RelayDevice) picks the key list from the device's own hvac list or from JSON
 * files in assets, and init puts the resulting list into a RecyclerView through HvacAdapter.
 * onStatusEvent copies the readings from a Status update onto the device.
 */
package com.renvatro.ucontrol.models;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.EGsonUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.HvacAdapter;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Hvac implements Cloneable {
    /**
     * These type keys serve as keys of the template table and as the strings expected in a
     * device's hvac list and in the asset JSON files.
     */
    public static final String HVAC_TEMP = "room_temp";
    public static final String HVAC_DEH = "room_dehumidify";
    public static final String HVAC_CO2 = "room_co2";
    public static final String HVAC_PM2 = "room_pm2.5";
    public static final String HVAC_CUR = "room_cur";
    public static final String HVAC_WATT = "room_watt";

    public String type;
    /**
     * Starts at "0" so a new copy has a value before any status arrives.
     */
    public String value = "0";
    public int title;
    public String unit;

    /**
     * One template per type key, filled once in the static block. Only clones or copies leave this
     * class, so setting a row's value never changes a template.
     */
    private static HashMap<String, Hvac> HVAC = new HashMap<>(4);

    static {
        Hvac temp = new Hvac();
        temp.title = R.string.hvac_room_temp;
        temp.unit = "°C";
        temp.type = HVAC_TEMP;

        Hvac deh = new Hvac();
        deh.title = R.string.hvac_room_deh;
        deh.unit = "%";
        deh.type = HVAC_DEH;

        Hvac co2 = new Hvac();
        co2.title = R.string.hvac_room_co2;
        co2.unit = "ppm";
        co2.type = HVAC_CO2;

        Hvac pm2 = new Hvac();
        pm2.title = R.string.hvac_room_pm2;
        pm2.unit = "μg/m³";
        pm2.type = HVAC_PM2;

        Hvac cur = new Hvac();
        cur.title = R.string.conditioner_current;
        cur.unit = "A";
        cur.type = HVAC_CUR;

        Hvac watt = new Hvac();
        watt.title = R.string.conditioner_watts;
        watt.unit = "W";
        watt.type = HVAC_WATT;

        HVAC.put(HVAC_TEMP, temp);
        HVAC.put(HVAC_DEH, deh);
        HVAC.put(HVAC_CO2, co2);
        HVAC.put(HVAC_PM2, pm2);
        HVAC.put(HVAC_CUR, cur);
        HVAC.put(HVAC_WATT, watt);
    }

    public boolean temp() {
        return TextUtils.equals(HVAC_TEMP, type);
    }

    public boolean deh() {
        return TextUtils.equals(HVAC_DEH, type);
    }

    public boolean co2() {
        return TextUtils.equals(HVAC_CO2, type);
    }

    public boolean pm2() {
        return TextUtils.equals(HVAC_PM2, type);
    }

    public boolean cur() {
        return TextUtils.equals(HVAC_CUR, type);
    }

    public boolean watt() {
        return TextUtils.equals(HVAC_WATT, type);
    }

    /**
     * Object.clone copies field by field. That gives an independent instance here, because every
     * field is a String or an int.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * serial_port is set from the status only when the device has none, so an existing value is
     * kept. The other eight fields are overwritten every time.
     */
    public static void onStatusEvent(RelayDevice device, Status status) {
        device.status = status.state;
        device.PB = status.PB;
        if (TextUtils.isEmpty(device.serial_port))
            device.serial_port = status.serial_port;
        device.room_temperature = status.room_temperature;
        device.room_humidity = status.room_humidity;
        device.room_co2 = status.room_co2;
        device.room_pm = status.room_pm;
        device.current = status.current;
        device.watts = status.watts;
    }

    /**
     * Builds the key list for the device, puts a new HvacAdapter over it in a vertical
     * RecyclerView with fixed size, and returns that adapter to the caller.
     */
    public static HvacAdapter init(RecyclerView rv_hvac, RelayDevice device) {
        rv_hvac.setHasFixedSize(true);
        EViewUtils.vertical(rv_hvac);
        List<Hvac> hvacs = hvacs(rv_hvac.getContext(), device);
        HvacAdapter hvacAdapter = new HvacAdapter(rv_hvac.getContext(), hvacs);
        rv_hvac.setAdapter(hvacAdapter);
        return hvacAdapter;
    }

    /**
     * Returns null, not an empty list, for a null device or for a device that matches none of the
     * checks below.
     */
    public static List<Hvac> hvacs(Context context, RelayDevice device) {
        if (device == null)
            return null;
        if (device instanceof Conditioner) {
            // When a sync_type 2 conditioner has no hvac list, the hvac-condition_2.json asset
            // list is used. Otherwise current and power are appended to the device's keys, so
            // [room_temp, room_co2] becomes [room_temp, room_co2, room_cur, room_watt]. The new
            // ArrayList makes the list growable whatever toList returns.
            if (device.sync_type == 2) {
                if (device.hvac == null || device.hvac.isEmpty()) {
                    return condition_2(context);
                } else {
                    List<String> types = new ArrayList<>(EGsonUtils.toList(device.hvac.toString(), String.class));
                    types.add(Hvac.HVAC_CUR);
                    types.add(Hvac.HVAC_WATT);
                    return hvacs(types);
                }
            } else {
                // For the stored main_account "android_demo", the full hvac-condition.json list is
                // used whatever the device holds. Otherwise a non-empty device list is used, and
                // an empty one falls through to the type checks below.
                if (ESPUtils.getString(context, "main_account").equals("android_demo"))
                    return condition(context);

                if (device.hvac != null && !device.hvac.isEmpty())
                    return hvacs(EGsonUtils.toList(device.hvac.toString(), String.class));
            }
        }

        // Dehumidify, Heating and Ventilation devices use only their own hvac list, and a missing
        // or empty list gives null.
        if (device instanceof Dehumidify) {
            if (device != null && device.hvac != null && device.hvac.size() > 0)
                return hvacs(EGsonUtils.toList(device.hvac.toString(), String.class));
        }

        if (device instanceof Heating) {
            if (device != null && device.hvac != null && device.hvac.size() > 0)
                return hvacs(EGsonUtils.toList(device.hvac.toString(), String.class));
        }

        if (device instanceof Ventilation) {
            if (device != null && device.hvac != null && device.hvac.size() > 0)
                return hvacs(EGsonUtils.toList(device.hvac.toString(), String.class));
        }

        return null;
    }

    /**
     * Each of these helpers reads a JSON array of type keys from the named asset file and turns it
     * into readings.
     */
    public static List<Hvac> condition(Context context) {
        return hvacs(context, "hvac-condition.json");
    }

    public static List<Hvac> condition_1(Context context) {
        return hvacs(context, "hvac-condition_1.json");
    }

    public static List<Hvac> condition_2(Context context) {
        return hvacs(context, "hvac-condition_2.json");
    }

    public static List<Hvac> dehumidify(Context context) {
        return hvacs(context, "hvac-dehumidify.json");
    }

    public static List<Hvac> heating(Context context) {
        return hvacs(context, "hvac-heating.json");
    }

    public static List<Hvac> ventilation(Context context) {
        return hvacs(context, "hvac-ventilation.json");
    }

    /**
     * An asset that cannot be read is logged and gives null rather than an empty list.
     */
    public static List<Hvac> hvacs(Context context, String filename) {
        try {
            return hvacs(EGsonUtils.toList(FileUtils.assets(context, filename), String.class));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Order follows the input, and keys missing from the table are skipped, so [room_temp, foo,
     * room_co2] gives two readings. A repeated key gives separate rows.
     */
    public static List<Hvac> hvacs(List<String> hvacs) {
        List<Hvac> list = new ArrayList<>(hvacs.size());
        for (String hvac : hvacs) {
            if (HVAC.containsKey(hvac)) {
                Hvac link = HVAC.get(hvac);
                // If cloning fails for any reason, copy sets the same four fields by hand, so
                // every known key still gives a row.
                try {
                    list.add((Hvac) link.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    list.add(copy(link));
                } catch (Exception e) {
                    e.printStackTrace();
                    list.add(copy(link));
                }
            }
        }
        return list;
    }

    private static Hvac copy(Hvac link) {
        Hvac temporary = new Hvac();
        temporary.type = link.type;
        temporary.value = link.value;
        temporary.title = link.title;
        temporary.unit = link.unit;
        return temporary;
    }
}
