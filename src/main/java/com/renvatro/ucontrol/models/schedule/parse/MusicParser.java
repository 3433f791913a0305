/*
 * Maps background-music commands, which arrive as a pair's value. Power off and on become Power 0
 * or 1, volume commands are stored with their number, and play and pause are stored under their
 * own name with "1". Anything else is kept as is.
 */
package com.renvatro.ucontrol.models.schedule.parse;

import android.content.ContentValues;
import android.text.TextUtils;

public class MusicParser extends KVParser {

    @Override
    void toKvs(ContentValues cv, String[] kvs) {
        String key = kvs[1];
        if (TextUtils.equals("BackgroundMusicPoweroff", key)) {
            cv.put("Power", "0");
        } else if (TextUtils.equals("BackgroundMusicPoweron", key)) {
            cv.put("Power", "1");
        } else if (key.startsWith("BackgroundMusicset_volume")) {
            cv.put("BackgroundMusicset_volume", number(key));
        } else if (TextUtils.equals("BackgroundMusicPlay", key)) {
            cv.put(key, "1");
        } else if (TextUtils.equals("BackgroundMusicPause", key)) {
            cv.put(key, "1");
        } else {
            cv.put(kvs[0], kvs[1]);
        }
    }
}
