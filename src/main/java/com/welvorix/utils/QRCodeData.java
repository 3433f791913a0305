package com.welvorix.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvorix.cintercom.R;
import com.welvorix.dpsiplib.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The door-station QR code: a JSON object, or array of objects, with the fields of DeviceInfoMod
 * (devacc, devnote, roomNumber, doorMachineNumber, projectName, ip), plain or in the intercom's
 * message encoding (MyUtil.getEncodeString).
 */
public class QRCodeData {

    /**
     * The door stations in the code; an empty list when it is no door-station code.
     */
    public static List<DeviceInfoMod> resolveQRCode(Context context, String text) {
        List<DeviceInfoMod> list = new ArrayList<>();
        JsonElement json = parse(text);
        if (json == null) {
            try {
                json = parse(MyUtil.getDecodeString(text));
            } catch (Exception e) {
                return list;
            }
        }
        if (json == null) {
            return list;
        }
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : java.util.Collections.singletonList(json)) {
            DeviceInfoMod d = e.isJsonObject() ? new Gson().fromJson(e, DeviceInfoMod.class) : null;
            if (d != null && d.getDevacc() != null && !d.getDevacc().isEmpty()) {
                list.add(d);
            }
        }
        return list;
    }

    private static JsonElement parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() || e.isJsonArray() ? e : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The label shown for a door machine number.
     */
    public static String resolveInfo(Context context, String doorMachineNumber) {
        return context.getString(R.string.door_machine_no, doorMachineNumber);
    }
}
