/*
 * Keeps a StatusView in step with the phone's network state and the central controller's
 * connection state. One receiver handles both the system connectivity broadcast and the local
 * ACTION_CONNECT_STATUS broadcast that the static local, cloud and offline helpers send. When the
 * network is lost, the controller link is closed and the view shows offline. When the network
 * returns, a lookup starts, unless no controller is configured. STATUS_LAST is static and shared
 * by every instance, whereas with() returns a fresh instance. The same instance must therefore
 * serve onStart and onStop, and it needs status() set before broadcasts are shown.
 */
package com.renvatro.ucontrol.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.e.library.http.ENetWorkHelper;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.widget.StatusView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UBroadcast {
    private static final String TAG = "UBroadcast";

    public static final String ACTION_CONNECT_STATUS = "action_connect_status";
    //最近一次的中控连接状态
    public static int STATUS_LAST = -1;
    private StatusView sv_status;
    private boolean isRegister = false;

    public static UBroadcast with() {
        return new UBroadcast();
    }

    public UBroadcast status(StatusView sv) {
        this.sv_status = sv;
        return this;
    }

    /**
     * 连接状态变更提示
     */
    public UBroadcast ripple(View view) {
        // Demo mode sets no click listener; the listener reads sv_status at click time, so
        // status() may be called after this.
        if (!UDemo.isDemo(view.getContext())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sv_status != null) {
                        sv_status.showConnection();
                    }
                }
            });
        }
        return this;
    }

    /**
     * 连接状态变更广播管理
     */
    public void onCreate(Context context) {
        // isRegister stops a second registration, and the controller connection starts only on the
        // first one; onStart repeats the same guard, so either hook can come first.
        if (!isRegister) {
            register(context);
            //中控连接管理
            UControl.with().onStart();
        }
    }

    public void onStart(Context context) {
        if (!isRegister) {
            register(context);
            //中控连接管理
            UControl.with().onStart();
        }
    }

    public void onStop(Context context) {
        // The guard avoids unregistering a receiver that is not registered, which
        // Context.unregisterReceiver rejects with an exception.
        if (isRegister) {
            unregister(context);
        }
    }

    public void onDestroy(Context context) {
        if (isRegister) {
            unregister(context);
        }
    }

    /**
     * 广播和网络状态监听注册
     */
    private void register(Context context) {
        isRegister = true;
        /**
         * 网络变更广播
         */
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same receiver object is registered with both the context and the local manager, and
        // onReceive tells the two sources apart by action.
        context.registerReceiver(mReceiver, intentFilter);

        /**
         * 中控连接通知广播
         */
        IntentFilter connectFilter = new IntentFilter(ACTION_CONNECT_STATUS);
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, connectFilter);
    }

    private void unregister(Context context) {
        isRegister = false;
        context.unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }

    private void onStatusChanged(final int status) {
        // Recorded before the view update, so broadcast() treats a later identical status as a
        // repeat, even when this change came from offline() or scanner() rather than a broadcast.
        STATUS_LAST = status;
        // The status view is updated on the main thread because it is a View, in the order the
        // changes came (no thread of its own each, which could reorder them).
        Observable.just(String.valueOf(status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        sv_status.updateConnectionStatus(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a status view every broadcast is ignored, network changes included, so
            // offline() and scanner() do not run either.
            if (sv_status == null) {
                return;
            }
            String action = intent.getAction();
            StringBuilder sb = new StringBuilder();
            sb.append("BroadcastReceiver onReceive action :").append(action).append(" ");
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {
                //网络连接变更监听
                if (!ENetWorkHelper.isConnected(context)) {
                    //无网
                    offline(context);
                    sb.append("手机网络断开了...");
                } else {
                    scanner(context);
                    sb.append("手机网络连接上了...");
                }
            } else if (TextUtils.equals(ACTION_CONNECT_STATUS, action)) {
                //中控连接变更监听
                int status = intent.getIntExtra("status", 0);
                String ip = intent.getStringExtra("ip");
                String uid = intent.getStringExtra("uid");
                sv_status
                        .ip(ip)
                        .uid(uid);
                onStatusChanged(status);
                Log.i("连接状态", "else if   status-----" + status);
                sb.append("中控连接状态-->");
                switch (status) {
                    case 0:
                        sb.append("离线");
                        break;
                    case 1:
                        sb.append("本地连接");
                        break;
                    case 3:
                        sb.append("云端连接");
                        break;
                    case 2:
                        sb.append("云端断线");
                        break;

                }
                sb.append("(").append(status).append(")");
            }
            Log.w(TAG, sb.toString());
        }
    };

    private void  offline(Context context) {
        //跟中控断开连接
        UControl.with()
                .close();
        Log.i("连接状态", "offline  status-----0");
        // Status 0 goes straight to the view and STATUS_LAST instead of through broadcast(), so it
        // is shown even in the background.
        onStatusChanged(0);
        UService.unsubscribe(context);
    }

    private void scanner(Context context) {
        // Demo mode leaves the status unchanged.
        if (UDemo.isDemo(context)) {
            return;
        }
        Log.i("连接状态", "scanner  status-----2");
        // 2 is shown while the lookup starts; with no controller configured, it is replaced by 0
        // at once.
        onStatusChanged(2);
        //未配置中控时直接离线，否则查询中控
        if (UConfig.with().isEmptyPi()) {
            Log.i("连接状态", "scanner  status-----0");
            onStatusChanged(0);
        } else {
            UService.subscribe(context);
        }
    }

    public void onPiChanged(Context context, String uid) {
        // Setting 2 here makes a following broadcast of status 2 count as a repeat, so it is
        // dropped.
        STATUS_LAST = 2;
        UControl.with().onStart();
        UControl.with()
                .local()
                .onPiChanged(uid);
        scanner(context);
    }

    public static void local(String ip, String uid) {
        broadcast(1, ip, uid);
    }

    public static void cloud(int status, String uid) {
        broadcast(status, null, uid);
    }

    public static void offline() {
        broadcast(0, null, null);
    }

    private static void broadcast(int status, String ip, String uid) {
        // A change skipped in the background is not stored in STATUS_LAST, so the same status can
        // still be sent by a later call in the foreground.
        if (UApp.with().isBackground()) {
            Log.i(TAG, "应用在后台，暂停广播连接状态");
            return;
        }
        // Repeats of the last status are dropped; two cloud(3, uid) calls in a row send one
        // broadcast.
        if (STATUS_LAST == status) {
            return;
        }
        Log.i(TAG, "连接状态改变，发送广播:" + status);
        STATUS_LAST = status;
        //设置广播信息
        Intent intent = new Intent();

        intent.putExtra("ip", ip);
        intent.putExtra("uid", uid);
        intent.putExtra("status", status);
        intent.setAction(UBroadcast.ACTION_CONNECT_STATUS);//action与接收器相同
        LocalBroadcastManager.getInstance(UApp.app()).sendBroadcast(intent);
    }
}
