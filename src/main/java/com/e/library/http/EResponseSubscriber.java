/*
 * Bridges an RxJava subscription to an EResponseListener. Each emitted EResponse goes to the
 * listener's onFinish and, when its retCode is 0, also to onSuccess. Stream errors become a short
 * message passed to the listener's onError. The listener is attached through callback() before
 * subscribing; without one, responses and errors are dropped. Subclasses supply onStart and
 * onCompleted, and this class calls onCompleted itself before delivering each item or error.
 */
package com.e.library.http;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

/**
 * EResponse订阅者
 */
public abstract class EResponseSubscriber extends Subscriber<EResponse> {

    private EResponseListener mListener;

    public EResponseSubscriber callback(EResponseListener listener) {
        mListener = listener;
        return this;
    }

    public void onFail(String msg) {
        if (mListener == null) {
            return;
        }
        mListener.onError(msg);
    }

    @Override
    public abstract void onStart();

    @Override
    public abstract void onCompleted();

    @Override
    public void onError(Throwable e) {
        onCompleted();
        String error = handleServerError(e);
        onFail(error);
    }

    @Override
    public void onNext(EResponse ceResponse) {
        try {
            // onCompleted runs before every delivery, so it may fire more than once per stream,
            // including again through onError when the listener throws.
            onCompleted();
            if (mListener == null) {
                return;
            }
            mListener.onFinish(ceResponse);
            if (ceResponse.successful()) {
                mListener.onSuccess(ceResponse);
            }
        } catch (Exception e) {
            onError(e);
            e.printStackTrace();
        }
    }


    public String handleServerError(Throwable error) {
        String messages = "";
        if (error instanceof TimeoutException) {
            messages = "请求超时了，请稍后再试";
        } else if (error instanceof SocketTimeoutException) {
            messages = "请求超时了，请稍后再试";
        } else if (error instanceof UnknownHostException) {
            messages = "无法访问，服务器出错了";
        } else if (error instanceof NullPointerException) {
            messages = "请重新登录再试！";
        } else if (error instanceof IOException) {
            messages = "网络异常，请稍后再试";
        } else if (error instanceof JsonParseException) {
            messages = "数据解析出错了";
        } else if (error instanceof ClassCastException) {
            messages = "数据解析出错了";
        } else {
            messages = "系统发生错误";
        }
        return messages;
    }
}
