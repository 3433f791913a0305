/*
 * Keeps one process-wide Retrofit setup. Callers set the base URL with http(), build Retrofit with
 * init(), then get services through createService() or the cached EApi from api().
 */
package com.e.library.http;

import android.util.Log;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EClient {

    private Retrofit retrofit;
    private OkHttpClient mOkHttpClient;
    private String mHttp;
    /**
     * volatile lets the double-checked lock in with() publish a fully built instance to other
     * threads.
     */
    private volatile static EClient instance;
    private EApi eApi;

    public static EClient with() {
        if (instance == null) {
            synchronized (EClient.class) {
                if (instance == null) {
                    instance = new EClient();
                }
            }
        }
        return instance;
    }

    private EClient() {
    }

    public EClient http(String http) {
        mHttp = http;
        return this;
    }

    public EClient init(OkHttpClient client) {
        mOkHttpClient = client;
        // Reads mHttp, so http() must run first; a null base URL makes the builder throw.
        Log.i("520", "URL------" + mHttp);
        // Converter factories are tried in order, so ResponseConverter gets first chance at each
        // type before Gson. Calls subscribe on the io scheduler, and validateEagerly checks
        // service methods when create() runs.
        retrofit = new Retrofit.Builder()
                .baseUrl(mHttp)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ResponseConverter.create())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .client(mOkHttpClient)
                .build();
        return this;
    }

    public OkHttpClient client() {
        return mOkHttpClient;
    }

    public <T> T createService(Class<T> clz) {
        // Throws NullPointerException if init() has not run.
        return retrofit.create(clz);
    }

    public EApi api() {
        // Cached after the first call, so a later init() leaves api() bound to the earlier
        // Retrofit.
        if (eApi == null) {
            eApi = createService(EApi.class);
        }
        return eApi;
    }
}
