/*
 * Holds client settings for call interception, push, call-in and a host:port address as public
 * fields, and converts them to and from JSON with Gson. It keeps a single observer, and
 * notifyDataSetChanged passes a change to that observer. Callers set fields and then call
 * notifyDataSetChanged themselves, because nothing notifies automatically.
 */
package com.welvorix.dpsiplib;

import android.util.Log;

import com.welvorix.dpsiplib.utils.DPLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SipConfig {
    private static final String TAG = "SipConfig";
    /**
     * Only one observer is held, so registering a new one replaces the previous one.
     */
    private SipClient.SipClientObserver mDataSetObservable = null;
    public boolean isInterceptSubsequentCall = true;
    public boolean isEnablePush = true;
    public String ipPort = "203.0.113.10:8060";
    public boolean isCallinEnable = true;

    public SipConfig() {
    }

    /**
     * Copies the four settings but not the observer, so the copy starts without one; config.ipPort
     * must be non-null.
     */
    public SipConfig(SipConfig config) {
        this.isInterceptSubsequentCall = config.isInterceptSubsequentCall;
        this.isEnablePush = config.isEnablePush;
        this.ipPort = new String(config.ipPort);
        this.isCallinEnable = config.isCallinEnable;
    }

    public void registerDataSetObserver(SipClient.SipClientObserver observer) {
        this.mDataSetObservable = observer;
    }

    /**
     * Clears the held observer whatever argument is passed.
     */
    public void unregisterDataSetObserver(SipClient.SipClientObserver observer) {
        this.mDataSetObservable = null;
    }

    /**
     * With no observer registered, the change is only logged and nothing else happens.
     */
    public void notifyDataSetChanged() {
        if (this.mDataSetObservable == null) {
            DPLog.print(3, "notifyDataSetChanged(CallConfig.java:45)-->>mDataSetObservable is null");
        } else {
            this.mDataSetObservable.notifySipClientConfigChanged();
        }

    }

    /**
     * Compares the four settings field by field and ignores the observer; any other type falls
     * back to identity comparison. This object's ipPort must be non-null.
     */
    public boolean equals(Object o) {
        if (!(o instanceof SipConfig)) {
            return super.equals(o);
        } else {
            SipConfig callObject = (SipConfig) o;
            return this.isInterceptSubsequentCall == callObject.isInterceptSubsequentCall && this.isEnablePush == callObject.isEnablePush && this.ipPort.equals(callObject.ipPort) && this.isCallinEnable == callObject.isCallinEnable;
        }
    }

    /**
     * Gson's default reflection writes the public fields under their own names.
     */
    public String toJson() {
        return (new Gson()).toJson(this);
    }

    /**
     * Returns null when Gson throws JsonSyntaxException, so callers must check for null. Because
     * the class has a no-argument constructor, fields missing from the JSON keep their initial
     * values: for example, JSON that sets only isEnablePush false still yields isCallinEnable
     * true.
     */
    public static SipConfig fromJson(String json) {
        Log.i("SipConfig", json);
        SipConfig config = null;

        try {
            config = (SipConfig) (new Gson()).fromJson(json, SipConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return config;
    }
}
