package com.renvatro.ucontrol.models.schedule.parse;

import android.content.ContentValues;

public class BRParser extends KVParser {

    @Override
    void toKvs(ContentValues cv, String[] kvs) {
        // The value, not the key, decides the mapping. A value starting with BluRayExtension
        // also becomes its own key, stored with number(value).
        String key = kvs[1];
        if (key.startsWith("BluRayExtension")) {
            cv.put(key, number(key));
        }
        cv.put(kvs[0], kvs[1]);
    }
}
