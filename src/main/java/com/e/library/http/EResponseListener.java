/*
 * Receives request results; onFinish keeps the latest delivered response in mResponse for later
 * reading.
 */
package com.e.library.http;

/**
 * 请求回调
 */
public abstract class EResponseListener {

    public abstract void onSuccess(EResponse response);

    public abstract void onError(String msgs);

    public EResponse mResponse;

    public void onFinish(EResponse ceResponse) {
        mResponse = ceResponse;
    }
}
