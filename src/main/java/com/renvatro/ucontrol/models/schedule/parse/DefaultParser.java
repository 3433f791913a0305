/*
 * Stores each two-part key=value pair unchanged, under its own key.
 */
package com.renvatro.ucontrol.models.schedule.parse;

import android.content.ContentValues;

public class DefaultParser extends KVParser {

    @Override
    void toKvs(ContentValues cv, String[] kvs) {
        cv.put(kvs[0], kvs[1]);
    }
}
