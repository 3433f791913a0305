/*
 * Service driven by intent actions. The subscribe action calls UControl.with().connect() every 5
 * seconds, starting at once, and the unsubscribe action stops that loop and the test timer. The
 * pushMessage action runs UPush.test() on a timer that starts after 10 seconds, repeats every 30
 * seconds and stops after two runs. The static subscribe()/unsubscribe()/action() helpers send
 * these actions, and HAS_SUBSCRIBE makes unsubscribe() act only after subscribe() has been called
 * in this process.
 */
package com.renvatro.ucontrol.ws;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.notification.UNotification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 后台服务
 */
public class UService extends Service {

    private static final String TAG = "UService";

    private int mTestCount = 0;
    private Disposable mTestDisposable = null;

    @Override
    public void onCreate() {
        super.onCreate();
        UNotification.compat(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty action skips the switch and returns the default result.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) return super.onStartCommand(intent, flags, startId);

        Log.i(TAG, action);

        switch (action) {
            case ACTION_SUBSCRIBE:
                subscribe();
                break;
            // 取消订阅
            case ACTION_UNSUBSCRIBE:
                unsubscribe();
                // Unsubscribing also stops any running push test timer.
                cancel();
                break;
            case UPush.PUSH_MESSAGE:
                push();
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void push() {
        // Disposing the previous timer and resetting the count first keeps repeated actions from
        // stacking timers.
        cancel();
        Observable.interval(10, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mTestDisposable = d;
                    }

                    @Override
                    public void onNext(Long atLong) {
                        mTestCount++;
                        // Trace: the tick at 10 s sets count 1 and runs the test, the tick at 40 s
                        // sets count 2 and runs it, and the tick at 70 s sets count 3 and cancels.
                        if (mTestCount > 2) cancel();
                        else UPush.test();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void cancel() {
        if (mTestDisposable != null && !mTestDisposable.isDisposed()) {
            mTestDisposable.dispose();
        }
        mTestCount = 0;
    }

    private void subscribe() {
        // Disposing any earlier loop keeps only one reconnect loop running.
        unsubscribe();

        Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long atLong) {
                        // Ticks at 0, 5, 10 s and so on, until the disposable is disposed.
                        UControl.with().connect();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private Disposable mDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        cancel();
        super.onDestroy();
    }

    private final static String ACTION_SUBSCRIBE = "action_subscribe";

    private final static String ACTION_UNSUBSCRIBE = "action_unsubscribe";

    /**
     * Static, so the flag is shared by every caller in the process.
     */
    private static boolean HAS_SUBSCRIBE = false;

    public static void subscribe(Context context) {
        HAS_SUBSCRIBE = true;
        action(context, ACTION_SUBSCRIBE);
    }

    public static void unsubscribe(Context context) {
        // Calling unsubscribe() without an earlier subscribe() does nothing.
        if (!HAS_SUBSCRIBE) return;
        HAS_SUBSCRIBE = false;
        action(context, ACTION_UNSUBSCRIBE);
        // The unsubscribe action is sent before the service is stopped; onDestroy then disposes
        // both timers again, which does nothing to ones already disposed.
        context.stopService(new Intent(context, UService.class));
    }

    public static void action(Context context, String action) {
        Intent intent = new Intent(context, UService.class);
        intent.setAction(action);
        // Android O and later require startForegroundService for a service started this way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
