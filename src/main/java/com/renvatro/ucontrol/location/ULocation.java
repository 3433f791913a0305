/*
 * Finds the device's position through the Android LocationManager and turns it into an address
 * through AMap reverse geocoding. The result reaches a Listener either as a Poi holding lat, lng
 * and address, or as a failure. location(Listener) first checks that an enabled network or GPS
 * provider exists and then uses the last known fix if there is one. Otherwise it registers for
 * updates, geocodes the first fix it receives and unregisters. Network is preferred over GPS
 * throughout, and the static helpers check and request ACCESS_FINE_LOCATION, which the
 * LocationManager calls need before location is invoked.
 */
package com.renvatro.ucontrol.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ULocation {
    public static final String TAG = "ULocation";
    private Context context;
    private LocationManager mLocationManager;
    /**
     * Minimum time in milliseconds and minimum distance in metres between updates, passed to
     * requestLocationUpdates. Set them before calling location.
     */
    private long minTime = 2000;
    private float minDistance = 500;

    public static ULocation with(Fragment fragment) {
        // The fragment must be attached, because the constructor calls getSystemService on the
        // context this returns.
        return new ULocation(fragment.getContext());
    }

    public static ULocation with(Context context) {
        return new ULocation(context);
    }

    public ULocation(Context context) {
        this.context = context;
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Outcomes of geocoding arrive on the OkHttp worker thread that AMap uses, so UI work in these
     * methods must be posted to the main thread.
     */
    public interface Listener {
        void successful(Poi poi);

        void failure();
    }

    public void location(final Listener listener) {
        // A null listener makes the call do nothing, since there would be nowhere to deliver a
        // result.
        if (listener == null) return;

        // With no enabled network or GPS provider no fix can come, so failure is reported at once
        // and on the calling thread.
        if (provider() == null) {
            listener.failure();
            return;
        }
        // A cached fix skips waiting for updates entirely.
        Location location = ULocation.this.getLastKnownLocation();
        if (location != null) {
            regeo(location, listener);
            return;
        }
        location(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    listener.failure();
                    return;
                }
                ULocation.this.regeo(location, listener);
                // Removing the listener after the first fix makes this a one-shot request. regeo
                // only queues the HTTP call, so the removal happens before the address comes back.
                mLocationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });
    }

    private void regeo(Location location, Listener listener) {
        Log.i(ULocation.TAG, "位置信息：" + location.toString());
        AMap.regeo(location, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.failure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // formatted_address gives null for a failed reply and an empty string when the
                // field is missing, and both count as failure. The Poi coordinates come from the
                // Location fix, not from the reply.
                String address = AMap.formatted_address(response);
                if (TextUtils.isEmpty(address)) {
                    listener.failure();
                } else {
                    Poi poi = new Poi();
                    poi.lat = location.getLatitude();
                    poi.lng = location.getLongitude();
                    poi.address = address;
                    listener.successful(poi);
                }
            }
        });
    }

    public Location getLastKnownLocation() {
        // Only the preferred enabled provider is asked. If network is enabled but has no cached
        // fix, null is returned without trying GPS.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    public void location(LocationListener locationListener) {
        // If neither provider is enabled, nothing is registered and the listener is never called.
        // location(Listener) avoids this case by checking provider() first.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
        }
    }

    /**
     * Picks network, then GPS, from the enabled providers. It returns null when only other
     * providers, such as passive, are enabled.
     */
    private String provider() {
        List<String> providers = mLocationManager.getProviders(true);
        if (providers == null || providers.isEmpty())
            return null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
    }

    public static boolean checkPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // 100 is the request code handed back to the activity's onRequestPermissionsResult.
        requestPermission(activity, 100);
    }

    public static void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }

    /**
     * Returns true when any provider is enabled, including ones provider() would not choose, so
     * this can be true while location still reports failure.
     */
    public boolean isEnabled() {
        final List<String> providers = mLocationManager.getProviders(true);
        return (providers != null && !providers.isEmpty());
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }
}
