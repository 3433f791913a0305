/*
 * Looks up resources by name at runtime and loads key-value JSON from assets. Drawable lookups
 * reflect over the favorite module's R.drawable and yield 0 whenever a name or key is missing,
 * which callers can test for as "no image". kv reads an asset through FileUtils and returns an
 * empty JsonObject when reading fails, so the preset loaders never return null.
 */
package com.renvatro.ucontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.favorite.R;

import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class ResourceUtils {

    /**
     * getField finds the public static int field with that name; getInt ignores its argument on a
     * static field. Any failure, such as an unknown name, returns 0; for example, drawable("x")
     * with no R.drawable.x gives 0.
     */
    public static int drawable(String name) {
        try {
            Class resClass = R.drawable.class;
            Field field = resClass.getField(name);
            return field.getInt(field.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A missing key gives 0; otherwise the key's value is read as a drawable name.
     */
    public static int drawable(JsonObject favorite, String name) {
        return favorite.has(name) ? drawable(favorite.get(name).getAsString()) : 0;
    }

    /**
     * Same lookup for org.json objects; optString supplies the name when the key is present.
     */
    public static int drawable(JSONObject favorite, String name) {
        return favorite.has(name) ? drawable(favorite.optString(name)) : 0;
    }

    /**
     * 根据语言环境取得XML文件中对应字符串的值
     */
    public static String string(Context context, String string_name) {
        Resources resources;
        String packageName = context.getPackageName();
        String language = string_name;
        resources = context.getResources();

        // An unknown name makes getIdentifier return 0, and getString then throws
        // Resources.NotFoundException rather than returning null.
        int identifier = resources.getIdentifier(language, "string",
                packageName);
        return resources.getString(identifier);
    }

    public static BitmapDrawable getNewDrawable(Activity actContext, int restId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(actContext.getResources(), restId);
        // Scales to exactly width by height with filtering, so the aspect ratio is not kept.
        Bitmap mBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        BitmapDrawable mBitmapDrawable = new BitmapDrawable(mBitmap);
        //BitmapDrawable默认不会缩放它所持有的Bitmap，即使指定了缩放的大小，它都不会自动适应。
        // 所以，我们需要调用它的setTargetDensity方法：
        //因为这个bitmap没有设定相应的density，所以调用setTargetDensity会不起作用，此时就需要传一个默认的Density。
        //调用setTargetDensity(DisplayMetrics metrics) -> 实际调用setTargetDensity(metrics.densityDpi)
        int densityDpi = mBitmapDrawable.getBitmap().getDensity();
        if (densityDpi == 0) {
            mBitmapDrawable.setTargetDensity(actContext.getResources().getDisplayMetrics());
        }
        return mBitmapDrawable;
    }

    /**
     * Each preset loader reads one fixed asset file name through kv.
     */
    public static JsonObject favorite(Context context) {
        return kv(context, "tv_favorite_icon.json");
    }

    public static JsonObject scene(Context context) {
        return kv(context, "scene_common_pictures_kvs.json");
    }

    public static JsonObject room(Context context) {
        return kv(context, "room_common_pictures_kvs.json");
    }

    /**
     * Only IOException is caught; on it the empty-object fallback lets callers call has() without
     * a null check.
     */
    public static JsonObject kv(Context context, String fileName) {
        JsonObject jsonObject = null;
        try {
            String json_scene = FileUtils.assets(context, fileName);
            jsonObject = new JsonParser().parse(json_scene).getAsJsonObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonObject == null ? new JsonObject() : jsonObject;
    }
}
