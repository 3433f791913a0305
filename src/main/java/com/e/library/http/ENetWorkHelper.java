/*
 * Reads the active NetworkInfo from ConnectivityManager to answer two questions: is the device
 * connected, and is that connection Wi‑Fi.
 */
package com.e.library.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class ENetWorkHelper {

    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so both public
        // checks return false instead of throwing.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * @return 是否有可用网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 当前连接是否为WiFi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        // The connected check comes first, so a Wi‑Fi network that is still connecting counts as
        // not Wi‑Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
