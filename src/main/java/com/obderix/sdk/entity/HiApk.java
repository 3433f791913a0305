/*
 * Holds one app entry parsed from device JSON; Gson reads the JSON key package into pkg and skips
 * the transient icon.
 */
package com.obderix.sdk.entity;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class HiApk {
    public String name;// 完整名称,
    public String versionCode;// 版本号,
    public String versionName;// 版本号名称,
    @SerializedName("package")
    public String pkg;// 包名,
    public String status;
    public transient Bitmap icon;// bitmap

}
