/*
 * Holds one process-wide Volley request queue and turns every GET or POST call into a HiRequest on
 * it. Each post overload converts its body, whether an org.json or Gson object or array, to a
 * string, with null staying null. Overloads that take a HiDevice and a route first build the
 * address with HiUrl, and all of them end in post(String, String); the get overloads follow the
 * same path without a body. init must run before any request, because enqueue, cancle and queues
 * all use the queue it creates.
 */
package com.obderix.sdk.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obderix.sdk.entity.HiDevice;

import org.json.JSONArray;
import org.json.JSONObject;

public class EVolley {

    /**
     * volatile is what makes the double-checked locking in with publish a fully built instance to
     * other threads.
     */
    private static volatile EVolley client;
    private RequestQueue mRequestQueue;

    private EVolley() {

    }

    /**
     * The second null check inside the lock makes sure that two threads racing here create only
     * one instance.
     */
    public static EVolley with() {
        if (client == null) {
            synchronized (EVolley.class) {
                if (client == null) {
                    client = new EVolley();
                }
            }
        }
        return client;
    }

    public void init(Context context) {
        // Using the application context keeps the queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue queues() {
        return mRequestQueue;
    }

    public <T> void enqueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * Cancels pending requests whose tag matches the given object, following Volley's cancelAll
     * rules.
     */
    public void cancle(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public void post(String url, JSONObject params, final OnResponse listener) {
        // A null params value becomes a null body, which HiRequest.getBody sends as no body at
        // all.
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(HiDevice device, String router, JSONObject params, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(String url, JSONArray params, final OnResponse listener) {
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(HiDevice device, String router, JSONArray params, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(String url, JsonObject params, final OnResponse listener) {
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(HiDevice device, String router, JsonObject params, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(String url, JsonArray params, final OnResponse listener) {
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(HiDevice device, String router, JsonArray params, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        String body = params != null ? params.toString() : null;
        post(url, body, listener);
    }

    public void post(HiDevice device, String router, String params, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        post(url, params, listener);
    }

    /**
     * Final step of every post overload: it wraps the URL and body string in a HiRequest and
     * queues it.
     */
    public void post(String url, String params, final OnResponse listener) {
        HiRequest request = HiRequest.post(url, params, listener);
        enqueue(request);
    }

    public void get(HiDevice device, String router, final OnResponse listener) {
        String url = HiUrl.url(device, router);
        get(url, listener);
    }

    public void get(String ip, String router, final OnResponse listener) {
        String url = HiUrl.url(ip, router);
        get(url, listener);
    }

    public void get(String url, final OnResponse listener) {
        HiRequest request = HiRequest.get(url, listener);
        enqueue(request);
    }

    /**
     * With Volley's default queue, both callbacks arrive on the main thread, so handlers may touch
     * views directly. successful receives the text after HiRequest has stripped any prefix, and
     * failure receives the message chosen by HiRequest.onError.
     */
    public interface OnResponse {
        void successful(String response);

        void failure(String error);
    }
}
