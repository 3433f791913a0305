/*
 * Classifies the connection into one of three codes, checking mobile data before Wi-Fi, so a
 * device with both up reports CONNECTED_3G.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUntil {
    public static final int NO_CONNECTED = 0x0;
    public static final int CONNECTED_3G = 0x1;
    public static final int CONNECTED_WIFI = 0x2;

    /**
     * context must be non-null. CONNECTING counts as connected in both checks, and NO_CONNECTED is
     * returned only when neither network type is connected or connecting.
     */
    public static int GetNetState(Context context) {
        ConnectivityManager connectivity;

        NetworkInfo.State state;

        connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(networkInfo != null) {
            state = networkInfo.getState();
            if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return CONNECTED_3G;
            }
        }

        networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(networkInfo != null) {
            state = networkInfo.getState();
            if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return CONNECTED_WIFI;
            }
        }

        return NO_CONNECTED;
    }
}
