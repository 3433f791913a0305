/*
 * Static entry point of the SDK. install() initialises the shared EVolley client that the
 * package's requests go through. setControllerActivity() records the screen that ObdeRixActivity
 * opens from its controller icon. The remaining helpers pull arrays out of JSON objects with Gson
 * and decode base64 images.
 */
package com.obderix.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obderix.sdk.http.EVolley;

public class ObdeRix {

    /**
     * If this is left null, ObdeRixActivity.toController() does nothing.
     */
    public static Class<?> controllerActivity;

    public static void install(Context context) {
        EVolley.with().init(context);
    }

    public static void setControllerActivity(Class<?> controllerClazz) {
        controllerActivity = controllerClazz;
    }

    public static JsonArray poster(String json) {
        return array(json, "poster");
    }

    /**
     * The top-level JSON must be an object, or getAsJsonObject throws; the result is null when no
     * member has that name.
     */
    public static JsonArray array(String json, String name) {
        JsonElement element = new JsonParser().parse(json);
        JsonObject object = element.getAsJsonObject();
        return object.getAsJsonArray(name);
    }

    /**
     * Returns null when the base64 text cannot be decoded (the exception is printed) or when the
     * bytes are not an image BitmapFactory can read.
     */
    public static Bitmap icon(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


}
