/*
 * Converts between a device's delay string and ContentValues, using a query-like
 * "key=value&key=value" format. fromKv keeps only keys ending in "Delay" when building the string.
 * toKv parses it back, so setDelay followed by toKv yields the delay entries as strings.
 */
package com.renvatro.ucontrol.utils;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvatro.ucontrol.models.device.Device;

public final class DelayUtils {

    public static void setDelay(Device d, ContentValues kv) {
        d.delay = fromKv(kv);
    }

    public static String fromKv(ContentValues kv) {
        StringBuilder sb = new StringBuilder();
        final String e = "Delay";
        boolean hasDelay = false;
        // Only suffix matches are kept, so for {openDelay=5, name=x} the result is "openDelay=5".
        // The "&" goes before every pair except the first.
        for (String key : kv.keySet()) {
            if (!key.endsWith(e)) {
                continue;
            }
            sb.append(hasDelay ? "&" : "");
            sb.append(key);
            sb.append("=");
            sb.append(kv.getAsString(key));
            hasDelay = true;
        }
        return sb.toString();
    }

    public static ContentValues toKv(Device d) {
        return toKv(d.delay);
    }

    public static ContentValues toKv(String delay) {
        // Null or empty input gives null rather than an empty ContentValues.
        if (TextUtils.isEmpty(delay)) {
            return null;
        }
        String[] params = delay.split("&");
        if (params.length == 0 && delay.contains("=")) {
            String param[] = delay.split("=");
            if (param.length < 2) {
                return null;
            }
            ContentValues kv = new ContentValues(1);
            kv.put(param[0], param[1]);
            return kv;
        } else {
            ContentValues kv = new ContentValues(params.length);
            for (String s : params) {
                // Pairs without "=" or with an empty value are skipped, so "aDelay=3&bDelay" gives
                // {aDelay="3"}. Values are stored as strings, and anything after a second "=" is
                // dropped.
                String[] param = s.split("=");
                if (param.length < 2) {
                    continue;
                }
                kv.put(param[0], param[1]);
            }
            return kv;
        }
    }

}
