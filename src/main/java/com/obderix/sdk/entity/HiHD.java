/*
 * Holds one poster or media item from a device's poster list, plus its decoded poster image, which
 * is kept out of JSON by being transient.
 */
package com.obderix.sdk.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class HiHD {

    public String name;
    public String dateModified;
    public String extra1;
    public String tv_id;
    public String extra2;
    public String title;
    public String country;
    public String rating;
    public String genre;
    public String totalRating;
    public String language;
    public String t_plot;
    public String t_credits;
    public String t_actor;
    public String t_year;
    public String videoId;
    public String videoType;
    public String series_name;
    public String s_name;
    public String path;

    public String machineLinkString;
    public String url;
    public String md5;// 抽象键
    public String collect;
    public String type;
    public String posterPicString;
    public transient Bitmap posterPic;
    public String fanartPicString;

    /**
     * True only when url is non-empty and begins with nfs or smb. A url starting with smb gives
     * true, while an empty or null url gives false.
     */
    public boolean isNfs() {
        return !TextUtils.isEmpty(url) && (url.startsWith("nfs") || url.startsWith("smb"));
    }

}
