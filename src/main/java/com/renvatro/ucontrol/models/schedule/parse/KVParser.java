/*
 * Turns a schedule logic string into ContentValues. parse picks a subclass from substrings of the
 * whole string and keeps one instance per class name in PARSER_MAP. toKvs then splits the string
 * into segments and pairs, and hands each two-part pair to the subclass's toKvs(cv, kvs), which
 * decides the stored key and value. ContentValues.put replaces existing entries, so a later pair
 * with the same key wins.
 */
package com.renvatro.ucontrol.models.schedule.parse;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.models.schedule.LogicParser;

import java.util.HashMap;
import java.util.Map;

public abstract class KVParser {

    public static final String TAG = "KVParser";
    /**
     * Keyed by class name; the KVParser name itself maps to DefaultParser.
     */
    private static Map<String, KVParser> PARSER_MAP = new HashMap<>(3);

    public static final String LOGIC_SPLIT = "%";

    /**
     * sLogic must not be null, because contains is called on it before any check.
     */
    public static ContentValues parse(String sLogic) {
        String key = KVParser.class.getName();
        // The bluRay check runs first, so a string that matches both bluRay and music is parsed as
        // Blu-ray. Non-sync music lines name their command in the logic value.
        if (sLogic.contains("bluRay") && sLogic.contains("device_type=1")) {
            key = BRParser.class.getName();
            if (!PARSER_MAP.containsKey(key)) {
                PARSER_MAP.put(key, new BRParser());
            }
        } else if ((sLogic.contains("bg_music") || sLogic.contains("bgMusic")) && !sLogic.contains("sync_type=0")) {
            key = MusicParser.class.getName();
            if (!PARSER_MAP.containsKey(key)) {
                PARSER_MAP.put(key, new MusicParser());
            }
        } else {
            if (!PARSER_MAP.containsKey(key)) {
                PARSER_MAP.put(key, new DefaultParser());
            }
        }
        return PARSER_MAP.get(key).toKvs(sLogic);
    }

    public ContentValues toKvs(String sLogic) {
        // Example: "a=1&b=2%c=3" becomes "a=1@b=2%c=3", splits into "a=1@b=2" and "c=3", and
        // yields a=1, b=2, c=3.
        if (sLogic.contains("&")) {
            sLogic = sLogic.replace("&", "@");
        }
        Log.i(TAG, sLogic);
        if (sLogic.contains(LOGIC_SPLIT)) {
            String[] split = sLogic.split(LOGIC_SPLIT);
            ContentValues cv = new ContentValues(split.length * 5);
            for (String logic : split) {
                split(cv, logic);
            }
            return cv;
        } else {
            ContentValues cv = new ContentValues(8);
            split(cv, sLogic);
            return cv;
        }
    }

    private void split(ContentValues cv, String logic) {
        String[] kvsLogic = logic.split("@");
        for (String kv : kvsLogic) {
            if (TextUtils.isEmpty(kv)) continue;
            // split drops trailing empty strings, so "a=" gives one part and "a=b=c" gives three;
            // both are logged and skipped.
            String[] kvs = kv.split("=");
            if (kvs.length == 2) {
                toKvs(cv, kvs);
            } else {
                Log.e(TAG, "logic：" + logic);
                Log.e(TAG, "无法解析该键值对：" + kv);
            }
        }
        Log.i(TAG, cv.toString());
    }

    abstract void toKvs(ContentValues cv, String[] kvs);

    protected int number(String string) {
        return LogicParser.number(string);
    }

}
