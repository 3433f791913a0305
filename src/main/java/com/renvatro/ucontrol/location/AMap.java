/*
 * Builds AMap web API request URLs for reverse geocoding (coordinates to address) and nearby place
 * search, sends them asynchronously through the OkHttp client obtained from EClient, and parses
 * the JSON replies. Callers pass an OkHttp Callback to regeo or nearby, then inside onResponse
 * hand the Response to formatted_address or pois. Both of those go through parse, which accepts a
 * reply only when its infocode equals 10000. Reading a response body consumes it, so only one
 * parsing method can be used per response.
 */
package com.renvatro.ucontrol.location;

import android.location.Location;
import android.util.Log;

import com.e.library.http.EClient;
import com.e.library.utils.EGsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AMap {
    private static final String TAG = "AMap";
    public static final String KEY = "YOUR_AMAP_KEY";

    /**
     * The infocode the service sends on success; parse returns null for any other value.
     */
    private static final int CODE_SUCCESS = 10000;

    public static void regeo(Location location, Callback callback) {
        regeo(location.getLatitude(), location.getLongitude(), callback);
    }

    public static void regeo(double latitude, double longitude, Callback callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://restapi.amap.com/v3/geocode/regeo");
        builder.append("?key=").append(AMap.KEY);
        // The API takes longitude before latitude, so the order is swapped from the parameters,
        // e.g. latitude 31.2 and longitude 121.5 give location=121.5,31.2.
        builder.append("&location=").append(longitude).append(",").append(latitude);
        // Fixed query options: radius 500, base extensions, a single non-batch query and roadlevel
        // 0.
        builder.append("&radius=500");
        builder.append("&extensions=base");
        builder.append("&batch=false");
        builder.append("&roadlevel=0");
        enqueue(builder, callback);
    }

    //解析经纬度为 地址
    public static String formatted_address(Response response) throws IOException {
        // Returns null when the reply is not a success or has no regeocode object. optString gives
        // an empty string, not null, when formatted_address is missing, so callers must check for
        // both.
        JSONObject jsonObject = parse(response);
        if (jsonObject == null)
            return null;
        JSONObject regeocode = jsonObject.optJSONObject("regeocode");
        if (regeocode == null)
            return null;
        return regeocode.optString("formatted_address");
    }

    public static void nearby(double latitude, double longitude, int page, Callback callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://restapi.amap.com/v3/place/around");
        builder.append("?key=").append(AMap.KEY);
        builder.append("&location=").append(longitude).append(",").append(latitude);
        builder.append("&radius=500");
        builder.append("&extensions=base");
        // offset=20 sets the page size, and page picks which block of 20 results to fetch.
        builder.append("&offset=20");
        builder.append("&page=").append(page);

        enqueue(builder, callback);
    }

    //开始解析nearby>>>>>>>
    public static List<Poi> pois(Response response) throws IOException {
        JSONObject jsonObject = parse(response);
        if (jsonObject == null)
            return new ArrayList<>();
        // The pois array is taken as raw JSON text and mapped to Poi objects by field name. Their
        // lat and lng stay 0 until Poi.parse is called on each one.
        String pois = jsonObject.optString("pois");
        return EGsonUtils.toList(pois, Poi.class);
    }

    public static JSONObject parse(Response response) throws IOException {
        try {
            // string() reads and consumes the whole body. Text that is not JSON, or that lacks an
            // integer infocode, raises JSONException, which is logged and turned into a null
            // return. An IOException from reading passes to the caller.
            String body = response.body().string();
            JSONObject jsonObject = new JSONObject(body);
            int infocode = jsonObject.getInt("infocode");
            if (infocode == CODE_SUCCESS)
                return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void enqueue(StringBuilder builder, Callback callback) {
        enqueue(builder.toString(), callback);
    }

    private static void enqueue(String url, Callback callback) {
        Log.i(TAG, url);
        // enqueue returns at once, and the callback later runs on an OkHttp worker thread, not on
        // the Android main thread.
        Call call = EClient.with().client().newCall(new Request.Builder().url(url).build());
        call.enqueue(callback);
    }
}
