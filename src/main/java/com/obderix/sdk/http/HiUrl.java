package com.obderix.sdk.http;

import com.obderix.sdk.entity.HiDevice;

import java.util.Map;
import java.util.Set;

public final class HiUrl {

    /**
     * The default can be replaced at startup through the hi.url.device system property.
     */
    public static final String URL_DEVICE = System.getProperty("hi.url.device", "http://wx.vendor.example/device/?callback=jsonp");
	public static final String URL_HOT = "http://hot.mv.vendor.example/box/mv/hot";

    public static String url(HiDevice device, String router) {
        return url(device.ip, router, null);
    }

    public static String url(HiDevice device, String router, Map<String, String> params) {
        return url(device.ip, router, params);
    }

    public static String url(String ip, String router) {
        return url(ip, router, null);
    }

    public static String url(String ip, String router, Map<String, String> params) {
        String url = "http://" + ip + ":8899/" + router;
        url = url(url, params);
        return url;
    }

    /**
     * Keys and values are appended without encoding, in the map's iteration order. For example,
     * {a=1, b=2} in that order gives url?a=1&b=2, while an empty map leaves a bare trailing ? and
     * a null map returns the URL untouched.
     */
    public static String url(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?");
        int i = 0;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.append(i != 0 ? "&" : "");
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
            i = 1;
        }
        return builder.toString();
    }

}
