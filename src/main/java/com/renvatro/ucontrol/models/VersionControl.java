/*
 * Holds a version record, with an id, a version number, a sync flag and a JSON string describing
 * its files. The JSON is parsed lazily into a cached object. img, url and md5 read the "image" and
 * "md5" keys from it, while source and update rewrite both the cache and the string. Only id,
 * version, json and sync are parceled, so the cache and the zip name are rebuilt on demand after
 * unparceling.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * 图片接口请求接口
 */
public class VersionControl implements Parcelable {
    /**
     * 创建的版本
     */
    public String id;

    /**
     * 版本的value
     */
    public int version;

    /**
     * 版本所包含的文件集合
     */
    public String json;
    /**
     * isSync() treats only the value 1 as synced.
     */
    public int sync;

    public boolean isSync() {
        return sync == 1;
    }

    /**
     * Parsed form of json. Once it is set, json() returns it without looking at the json string
     * again.
     */
    private JsonObject mJsonObject;
    private String zip;

    public VersionControl() {

    }

    /**
     * 创建图片接口请求接口
     *
     * @param id id
     * @return 请求实体
     */
    public static VersionControl of(String id) {
        VersionControl versionControl = new VersionControl();
        versionControl.id = id;
        return versionControl;
    }


    /**
     * Returns a File only when "image" names a path that exists on disk. Otherwise it returns
     * null.
     */
    public File img() {
        JsonObject jsonObject = json();
        if (jsonObject != null && jsonObject.has("image")) {
            String imgPath = jsonObject.get("image").getAsString();
            File img = new File(imgPath);

            if (img.exists()) {
                Log.i("VersionControl", "缓存图片：" + img.getAbsolutePath());
                return img;
            }
        }
        return null;
    }

    /**
     * Returns the raw "image" value, which may be a path or a URL, with no check on disk.
     */
    public String url() {
        JsonObject jsonObject = json();
        if (jsonObject != null && jsonObject.has("image")) {
            return jsonObject.get("image").getAsString();
        }
        return null;
    }

    public void source(File source) {
        source(source.getAbsolutePath());
    }

    /**
     * Replaces the whole JSON with a single "image" key, so any earlier "md5" is dropped.
     */
    public void source(String source) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("image", source);
        this.json = jsonObject.toString();
        mJsonObject = jsonObject;
    }

    /**
     * Adds or overwrites "image" and "md5" while keeping other cached keys. If nothing is cached
     * yet, it starts from an empty object instead of parsing json.
     */
    public void update(String timeId, String MD5) {
        if (mJsonObject == null) {
            mJsonObject = new JsonObject();
        }
        mJsonObject.addProperty("image", timeId);
        mJsonObject.addProperty("md5", MD5);
        this.json = mJsonObject.toString();
    }

    /**
     * Relies on json() returning an object. json() only parses once json holds a JSON object.
     */
    public String md5() {
        JsonObject jsonObject = json();
        if (jsonObject.has("md5")) {
            return jsonObject.get("md5").getAsString();
        }
        return null;
    }

    /**
     * Parses json once and caches the result. Later assignments to the json field are not seen
     * while a cached object exists.
     */
    public JsonObject json() {
        if (mJsonObject != null) return mJsonObject;
        JsonParser jsonParser = new JsonParser();
        mJsonObject = jsonParser.parse(json).getAsJsonObject();
        return mJsonObject;
    }

    /**
     * Updates only the string. An object already cached by json() is left as it was.
     */
    public void json(JsonObject jsonObject) {
        this.json = jsonObject.toString();
    }


    /**
     * Derived from id and kept once set. For example, id "a1" gives "a1.zip".
     */
    public String zip() {
        if (TextUtils.isEmpty(zip)) {
            zip = id + ".zip";
        }
        return zip;
    }

    //--------------------Parcelable--------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four fields must be read back in the same order in VersionControl(Parcel).
        dest.writeString(this.id);
        dest.writeInt(this.version);
        dest.writeString(this.json);
        dest.writeInt(this.sync);
    }

    protected VersionControl(Parcel in) {
        this.id = in.readString();
        this.version = in.readInt();
        this.json = in.readString();
        this.sync = in.readInt();
    }

    public static final Parcelable.Creator<VersionControl> CREATOR = new Parcelable.Creator<VersionControl>() {
        @Override
        public VersionControl createFromParcel(Parcel source) {
            return new VersionControl(source);
        }

        @Override
        public VersionControl[] newArray(int size) {
            return new VersionControl[size];
        }
    };
}
