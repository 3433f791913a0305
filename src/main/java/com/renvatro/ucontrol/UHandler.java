/*
 * Timeout base for screens waiting on a device reply. loading() shows a dialog and schedules a
 * timeout message after DELAY (7000 ms). onEventReceived() or dismiss() cancels that message; if
 * it fires, onTimeout() runs and the dialog closes. Other messages go to handler().
 * onCreate(Fragment) builds the dialog and, unless disabled, requests pi status, as onResume()
 * does.
 */
package com.renvatro.ucontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.e.library.dialog.ELoading;
import com.renvatro.ucontrol.ws.UControl;

import java.lang.ref.WeakReference;

/**
 * 超时机制
 */
public abstract class UHandler {

    protected WeakReference<Context> mReferences;

    private int MSG_TIMEOUT = 1;
    public long DELAY = 7 * 1000;

    private ELoading mLoading;
    public boolean getPiStatus = true;

    /**
     * Bound to the looper of the constructing thread, so messages are handled there.
     */
    public Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the context is collected or cleared by onDestroy(), messages are dropped;
            // before onCreate() they still run.
            if (mReferences != null && mReferences.get() == null) return;

            if (msg.what == MSG_TIMEOUT) {
                //演示模式下不处理超时
                if (UDemo.isDemo(UApp.app())) {
                    return;
                }
                onTimeout(msg);
                dismiss();
            } else {
                handler(msg);
            }
        }
    };

    protected abstract void onTimeout(Message msg);

    public void handler(Message msg) {
        //Override this method to handle message
    }

    public void onCreate(Fragment fragment) {
        onCreate(fragment.getContext());

        mLoading = new ELoading(fragment.getContext());
        mLoading.setCancelable(false);
        mLoading.setCanceledOnTouchOutside(false);

        if (!getPiStatus) return;
        UControl.with().getPiStatus();
    }

    /**
     * Only records the context; no dialog is built, so the loading calls do nothing.
     */
    public void onCreate(final Context cxt) {
        mReferences = new WeakReference<>(cxt);
    }

    public void onResume() {
        if (!getPiStatus) return;
        UControl.with().getPiStatus();
    }

    public void sendEmptyMessageDelayed() {
        sendEmptyMessageDelayed(DELAY);
    }

    public void sendEmptyMessageDelayed(long delay) {
        // Removing first keeps one pending timeout and restarts the countdown.
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
    }

    public void removeMessages() {
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    //收到反馈
    public void onEventReceived() {
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    /**
     * Dismisses before dropping the dialog reference so an open dialog is closed.
     */
    public void onDestroy() {
        dismiss();
        removeMessages();
        mLoading = null;
        if (mReferences != null) mReferences.clear();
    }

    public void showLoading() {
        if (mLoading == null) return;

        if (!mLoading.isShowing())
            mLoading.showLoading("");
    }

    public boolean isShowing() {
        if (mLoading == null) return false;
        if (mLoading.isShowing())
            return true;
        else return false;
    }

    public void hideLoading() {
        if (mLoading == null) return;

        if (mLoading.isShowing()) mLoading.dismiss();
    }

    public void loading() {
        showLoading();
        sendEmptyMessageDelayed();
    }

    public void dismiss() {
        hideLoading();
        onEventReceived();
    }

    /**
     * Must run before onCreate(Fragment) to skip its initial status request.
     */
    public void disableGetPiStatus() {
        getPiStatus = false;
    }
}
