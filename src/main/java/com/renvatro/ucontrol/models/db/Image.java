/*
 * Image record whose zip() returns the stored archive name, or when it is empty caches id plus
 * ".zip", so 7 gives 7.zip.
 */
package com.renvatro.ucontrol.models.db;

import android.text.TextUtils;

public class Image {

    public int id;
    public String icon_url;
    public String path;
    public String md5;
    private String zip;

    public String zip() {
        if (TextUtils.isEmpty(zip)) {
            zip = id + ".zip";
        }
        return zip;
    }
}
