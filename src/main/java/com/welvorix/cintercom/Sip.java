/*
 * Wraps a SIP core service as one shared instance. onCreate derives the SIP user name and loads
 * the room number and server address from DBEdit storage. onStart starts and binds CoreService,
 * and the connection callback passes the server host through IpUtil.dnToIp on a worker thread
 * before init sends video parameters and the device whitelist and logs in. Requests such as calls,
 * binding, safe mode and online checks go out through mCoreService or SipControl. Their answers
 * come back later through mSipCallback, which turns them into local broadcasts or CaptureActivity
 * handler messages. A login-success callback or a room switch starts a single-thread timer that
 * repeats login and the online check every five seconds until onDestroy stops it.
 */
package com.welvorix.cintercom;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvorix.cintercom.activity.AlarmDialog;
import com.welvorix.cintercom.activity.VideoActivity;
import com.welvorix.cintercom.impl.SipControl;
import com.welvorix.dpsiplib.BinderFactoryAIDL;
import com.welvorix.dpsiplib.CoreService;
import com.welvorix.dpsiplib.Core_Service;
import com.welvorix.dpsiplib.SipCallback;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.bean.AIDLParamBean;
import com.welvorix.dpsiplib.message.CIMessageAdapter;
import com.welvorix.dpsiplib.message.CIMessageFactory;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.dpsiplib.utils.MyUtil;
import com.welvorix.dpsiplib.utils.NetWorkUntil;
import com.welvorix.notification.ToastUtil;
import com.welvorix.push.PushConfig;
import com.welvorix.push.jpush.broadcast.JPushReceiver;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.utils.IpUtil;
import com.welvorix.utils.QRCodeData;
import com.welvorix.utils.UnbindDevice;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import scanner.CaptureActivity;

public class Sip implements Handler.Callback {

    public static final String TAG = "PJSip";
    /**
     * Application context set by onCreate; nearly every method uses it, so onCreate must run
     * before them.
     */
    private Context context;
    /**
     * Weak reference to the context passed to onCreate. handleMessage refuses messages once it is
     * gone, and onDestroy uses a null value to tell that there is nothing to release.
     */
    private WeakReference<Context> reference;

    /**
     * Static and public, so every caller of core() sees the same interface. It is null until
     * onServiceConnected assigns it, and most methods return early while it is null.
     */
    public static Core_Service mCoreService;
    private Messenger mMessenger = null;
    /**
     * Built when the instance is constructed, so it delivers on the Looper of the thread that
     * first called with(). It runs handleMessage and the delayed init.
     */
    private Handler handler = new Handler(this);
    private String mUserName = null;
    private String mRoomNumber = null;
    /**
     * Held as host:port. onCreate may replace it from storage, and onServiceConnected rewrites the
     * host part with the result of IpUtil.dnToIp.
     */
    private String mServerIP = "203.0.113.10:8060";
    private ScheduledThreadPoolExecutor mExecutor;
    /**
     * Timer period in milliseconds: 5 * 1000 = 5000, so login and checkDeviceOnline repeat every
     * five seconds.
     */
    private long mInterval = 5 * 1000;
    /**
     * While true, checkDeviceOnline and status send nothing; the timer itself keeps running.
     */
    private boolean isBackground = false;
    /**
     * Listener for handerGetSipMessage results; while it is null, those results are dropped.
     */
    private SIPCallback sipCallback;

    private Sip() {
    }

    private static Sip sip;

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static Sip with() {
        if (sip == null) {
            synchronized (Sip.class) {
                if (sip == null) {
                    sip = new Sip();
                }
            }
        }
        return sip;
    }

    /**
     * Returns the id stored under "sip_uuid", creating and storing one the first time; a null or
     * empty stored value counts as none. A new id is a digit string from the build fields,
     * followed by a dashless random UUID, all reduced by MyUtil.getMD5_16. If anything throws,
     * whatever deviceId holds at that moment is returned, possibly without having been stored.
     */
    public String getUUID(Context context) {
        String deviceId = "";
        try {
            deviceId = DBEdit.getStringStatus(context, "sip_uuid");
            if (deviceId == null || deviceId.equals("")) {
                deviceId = "";
                if (Build.BOARD != null) {
                    // Each non-null Build field adds the last digit of its length. For example, a
                    // six-character BRAND adds "6" and a twelve-character MODEL adds "2".
                    deviceId += Build.BOARD.length() % 10;
                }
                if (Build.BRAND != null) {
                    deviceId += Build.BRAND.length() % 10;
                }
                if (Build.CPU_ABI != null) {
                    deviceId += Build.CPU_ABI.length() % 10;
                }
                if (Build.DEVICE != null) {
                    deviceId += Build.DEVICE.length() % 10;
                }
                if (Build.DISPLAY != null) {
                    deviceId += Build.DISPLAY.length() % 10;
                }
                if (Build.HOST != null) {
                    deviceId += Build.HOST.length() % 10;
                }
                if (Build.ID != null) {
                    deviceId += Build.ID.length() % 10;
                }
                if (Build.MANUFACTURER != null) {
                    deviceId += Build.MANUFACTURER.length() % 10;
                }
                if (Build.MODEL != null) {
                    deviceId += Build.MODEL.length() % 10;
                }
                if (Build.PRODUCT != null) {
                    deviceId += Build.PRODUCT.length() % 10;
                }
                if (Build.TAGS != null) {
                    deviceId += Build.TAGS.length() % 10;
                }
                if (Build.TYPE != null) {
                    deviceId += Build.TYPE.length() % 10;
                }
                if (Build.USER != null) {
                    deviceId += Build.USER.length() % 10;
                }
                // The random UUID is what makes ids differ between devices with identical build
                // fields. For the same reason, only the stored copy keeps the id stable across
                // calls.
                deviceId += UUID.randomUUID().toString().replace("-", "");
                deviceId = MyUtil.getMD5_16(deviceId);

                // Persisted so that later calls and later runs return this same id instead of
                // drawing a new random one.
                DBEdit.setStatusValue(context, "sip_uuid", deviceId);
            }
        } catch (Exception e) {
            DPLog.print("getUUID ", "e: " + e);
        }
        DPLog.print("getUUID ", "deviceId: " + deviceId);
        return deviceId;
    }

    /**
     * Must run before onStart and the rest. It sets context, which onStart needs to start and bind
     * the service, and reference, without which handleMessage refuses every message. The
     * application context is kept for long-lived work, while the caller's context is held only
     * weakly. mUserName is "CI" followed by the getUUID id and is also written under
     * "sip_username".
     */
    public void onCreate(Context context) {
        this.context = context.getApplicationContext();
        DBEdit.init(context);
        reference = new WeakReference<>(context);
        mMessenger = new Messenger(handler);
        mUserName = "CI" + getUUID(context);
        DBEdit.setStatusValue(context, "sip_username", mUserName);
        mRoomNumber = DBEdit.getStringStatus(context, "roomNumber");
        // "sip_server" (host:port), when stored, replaces the built-in server address.
        String server = DBEdit.getStringStatus(context, "sip_server");
        if (!TextUtils.isEmpty(server)) {
            mServerIP = server;
        }
        Log.i(TAG, "UserName = " + mUserName + ";RoomNumber=" + mRoomNumber);
        // Cleared here and set to true in onDestroy, so it is false from onCreate until teardown.
        PushConfig.isActivityDestory = false;
    }

    /**
     * From Android O on, the service is started with startForegroundService, which the platform
     * requires for a background-capable start; the service must then call startForeground itself.
     * Binding with BIND_AUTO_CREATE makes conn receive onServiceConnected, where setup continues.
     * Exceptions are only printed, so a failed start leaves mCoreService null.
     */
    public void onStart() {
        try {
            Intent service = new Intent(context, CoreService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
            context.bindService(service, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing reference first makes handleMessage reject service messages before the unbind.
     * Before onCreate, or once already run, there is nothing to release.
     */
    public void onDestroy() {
        if (reference == null) {
            return;
        }
        reference.clear();
        reference = null;
        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException e) {
            // onStart never bound the service.
        }
        // Stopping is needed as well as unbinding, because onStart also started the service, and a
        // started service keeps running after its last client unbinds.
        Intent service = new Intent(context, CoreService.class);
        context.stopService(service);
        PushConfig.isActivityDestory = true;
        // Ends the polling so login and online checks stop after teardown.
        shutdownTimer();
    }

    /**
     * Asks the service to log out before onDestroy unbinds and stops it. A RemoteException is
     * printed, and teardown still runs.
     */
    public void logout() {
        try {
            if (mCoreService != null) {
                mCoreService.logout();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        onDestroy();
    }

    /**
     * A notification id other than -1 is cancelled first. Only when both "from" and the message
     * text are present are the three values copied into a new intent that opens AlarmDialog;
     * otherwise the intent just clears its notification.
     */
    public void onNewIntent(Context context, Intent intent) {
        // 获取自定义消息
        String from = intent.getStringExtra("from");
        String message = intent.getStringExtra("cn.jpush.android.MESSAGE");
        String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
        int id = intent.getIntExtra(JPushReceiver.NOTIFY_ID, -1);
        if (id != -1)
            JPushReceiver.cancelNotification(context, id);
        if (from != null && message != null) {
            DPLog.print(TAG, "incoming-->>通知id=" + id + ";msg=" + message);
            Intent intent1 = new Intent(context, AlarmDialog.class);
            intent1.putExtra("from", from);
            intent1.putExtra("cn.jpush.android.MESSAGE", message);
            intent1.putExtra("cn.jpush.android.EXTRA", extra);
            context.startActivity(intent1);
        }
    }

    /**
     * Changes only what checkDeviceOnline and status do; the timer still calls login while in
     * background.
     */
    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * The bound binder is a factory: the SIP interface and the messenger endpoint are fetched from
     * it by the names "impl_sip" and "impl_activity".
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BinderFactoryAIDL binderFactoryAIDL = BinderFactoryAIDL.Stub.asInterface(service);
            try {
                mCoreService = Core_Service.Stub.asInterface(binderFactoryAIDL.queryBinder("impl_sip"));
                // The callback is registered as soon as mCoreService is set, well before init
                // calls login, so login-state and result replies reach this class from the first
                // login.
                mCoreService.bindSipCallback(mSipCallback);
                Messenger messengerService = new Messenger(binderFactoryAIDL.queryBinder("impl_activity"));
                // MSG_REQUEST_REGIST carries mMessenger as replyTo, which gives the service a way to
                // send messages back to handleMessage.
                Message msgToService = Message.obtain(null, CoreService.MSG_REQUEST_REGIST);
                msgToService.replyTo = mMessenger;
                try {
                    messengerService.send(msgToService);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Resolution runs on a new thread rather than in this callback, which bindService
                // delivers on the main thread. When it finishes, init is posted back to handler
                // with a 250 ms delay, so setup and login continue on handler's thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Expects host:port. For example, "host:8060" splits into "host" and
                        // "8060" and becomes the dnToIp result plus ":8060". A value without a
                        // colon makes address[1] throw on this thread, and init is then never
                        // posted.
                        String[] address = mServerIP.split(":");
                        mServerIP = IpUtil.dnToIp(address[0]) + ":" + address[1];
                        DPLog.print(TAG, "域名转换为 IP mServerIP " + mServerIP);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                init();
                            }
                        }, 250);
                    }
                }.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            try {
                DPLog.print(TAG, "onServiceDisconnected-->>flag= " + mCoreService.logout());
                mCoreService.unbindSipCallback(mSipCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };

    private void toast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id, such as R.string.main_device_unbind, instead of text.
     */
    private void toast(int toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on handler's thread once the server host is resolved. Everything the service needs to
     * open VideoActivity for incoming calls and for monitoring goes in one JSON string of
     * AIDLParamBean: class names as strings, the message factory and the notification icons. After
     * that it sends the whitelist and logs in. If setVideoParams throws, the whitelist is skipped
     * but login still runs.
     */
    private void init() {
        AIDLParamBean aidlParamBean = new AIDLParamBean();
        aidlParamBean.callinActivityClassName = VideoActivity.class.getName();
        aidlParamBean.monitorActivityClassName = VideoActivity.class.getName();
        aidlParamBean.messageFactoryClassName = CIMessageFactory.class.getName();
        aidlParamBean.notificationIconIDSuccess = R.mipmap.ic_launcher;
        aidlParamBean.notificationIconIDFail = R.mipmap.ic_launcher;
        String params = null;
        try {
            params = new Gson().toJson(aidlParamBean);
            DPLog.print(TAG, "init VideoParams-->>" + params);
            mCoreService.setVideoParams(params);
            setCallWhiteList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        login();
    }

    /**
     * Logs in only when the service is bound, GetNetState is not 0 (treated here as no network)
     * and the service reports no current login. That lets the timer call it every five seconds
     * without disturbing an active session. The returned flag is only logged; the real outcome
     * arrives through onSipLoginState.
     */
    public void login() {
        try {
            if (mCoreService == null) {
                return;
            }
            if (NetWorkUntil.GetNetState(context) == 0) {
                Log.i(TAG, "网络已断开连接");
                return;
            }
            if (!mCoreService.isLogin()) {
                Log.e(TAG, "正在登录.... " + Thread.currentThread().getName());
                DPLog.print(TAG, "login-->>flag= " + mCoreService.login(mUserName, mServerIP) + ";ip=" + mServerIP);
            } else {
                DPLog.print(TAG, "已经登录 sip login-->>flag= ;ip=" + mServerIP);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike login, this asks the service to log in even when it already reports a login and
     * without checking the network. flag stays false when the service is unbound or the call
     * throws.
     */
    public void reLogin() {
        boolean flag = false;
        try {
            if (mCoreService == null) {
                return;
            }
            flag = mCoreService.login(mUserName, mServerIP);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        DPLog.print(TAG, "reLogin-->>flag= " + flag + ";mUserName =" + mUserName + " mServerIP = " + mServerIP);
    }

    /**
     * Uses the device account as the call target and its note as the remark.
     */
    public void monitor(DeviceInfoMod deviceInfo) {
        monitor(deviceInfo.getDevacc(), deviceInfo.getDevnote());
    }


    /**
     * Places an outgoing call to userName. With no network it only shows a toast. With a bound but
     * logged-out service it starts a login, asks the user to retry, and returns without calling.
     */
    public void monitor(String userName, String remark) {
        if (NetWorkUntil.GetNetState(context) == 0) {
            toast("网络已断开连接");
            Log.i(TAG, "网络已断开连接");
            return;
        }
        try {
            if (mCoreService != null && !mCoreService.isLogin()) {
                toast("正在登录云对讲平台，请稍后重试....");
                Log.e(TAG, "正在登录....");
                DPLog.print(TAG, "login-->>flag= " + mCoreService.login(mUserName, mServerIP) + ";ip=" + mServerIP);
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Written even when userName is empty or the service is unbound, in which cases no call
        // follows.
        DBEdit.setStatusValue(context, "target_info", remark);
        DBEdit.setStatusValue(context, "target_user", userName);

        if (!TextUtils.isEmpty(userName)) {
            //  开始呼叫
            try {
                if (mCoreService == null) {
                    return;
                }
                DPLog.print(TAG, "handleMessage-->>点击呼叫");
                DPLog.print(TAG, "handleMessage-->>intent不为空：" + mCoreService.callout(userName, null));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            toast(R.string.main_device_unbind);
        }
    }

    /**
     * 布防或撤防（统一调用）
     *
     * @param setMode 安防模式
     */
    public void setSafeMode(String setMode) {
        // The result arrives later through onDispatch with a safe mode flag as a "safe_mode"
        // broadcast. A missing room or primary device broadcasts a null mode at once.
        if (TextUtils.isEmpty(mRoomNumber)) {
            updateSafeModeInfo(null);
            return;
        }
        // The command goes to this room's primary device, addressed by its account.
        DeviceInfoMod deviceInfo = DBEdit.getPrimaryDevcie(context, mRoomNumber);
        if (deviceInfo == null) {
            updateSafeModeInfo(null);
            Log.i(TAG, "找不到主设备");
            ToastUtil.toastShow(context.getApplicationContext(), "找不到主设备");
            return;
        }
        try {
            // An unbound service returns here without any broadcast, so "safe_mode" listeners hear
            // nothing in this case.
            if (mCoreService == null) {
                return;
            }
            String rn = mRoomNumber;
            // A 10-character room number is sent as its last four characters, e.g. "1234560405"
            // becomes "0405"; other lengths go as they are. onDispatch trims the same
            // way before matching replies, so both places must change together.
            if (mRoomNumber != null && mRoomNumber.length() == 10) {//10位房号只取后四位
                rn = mRoomNumber.substring(mRoomNumber.length() - 4);
            }
            SipControl.setSafeMode(mCoreService, deviceInfo.getDevacc(), setMode, rn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 布防或撤防，多栋时传房号列表
     *
     * @param setMode  安防模式
     * @param roomList 房号列表
     */
    public void setSafeMode2(String setMode, List<String> roomList) {
        // Sends one command per room in roomList, each trimmed like setSafeMode (ten characters
        // become the last four), all to the primary device of the current mRoomNumber. Replies
        // arrive one by one in onDispatch. A reply carrying a room is broadcast only when its room
        // matches mRoomNumber, while plain replies are all broadcast. A RemoteException ends the
        // loop, so later rooms go unsent.
        if (roomList == null || roomList.isEmpty()) {
            updateSafeModeInfo(null);
            return;
        }
        // Unlike setSafeMode, an empty mRoomNumber is not rejected first; the lookup uses whatever
        // mRoomNumber holds.
        DeviceInfoMod deviceInfo = DBEdit.getPrimaryDevcie(context, mRoomNumber);
        if (deviceInfo == null) {
            updateSafeModeInfo(null);
            Log.i(TAG, "找不到主设备");
            return;
        }
        try {
            if (mCoreService == null) {
                return;
            }
            for (String rn : roomList) {
                if (rn != null && rn.length() == 10) {//10位房号只取后四位
                    rn = rn.substring(rn.length() - 4);
                }
                SipControl.setSafeMode(mCoreService, deviceInfo.getDevacc(), setMode, rn);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a bound service, CaptureActivity gets message 3012 with "coreServiceNotStart"; a
     * failure while sending gives "sipDisconnected". The real outcome arrives later as onDispatch
     * FLAG_RESULT_BIND.
     */
    public void bind(String remark, DeviceInfoMod deviceInfoMod) {
        Log.i(TAG, "绑定设备：roomNumber-->" + remark + ";设备" + deviceInfoMod);
        if (mCoreService == null) {
            if (CaptureActivity.instance != null) {
                Message msg = CaptureActivity.instance.mHandler.obtainMessage();
                msg.what = 3012;
                msg.obj = "coreServiceNotStart";
                CaptureActivity.instance.mHandler.sendMessage(msg);
            }
            return;
        }
        try {
            // Exception, not only RemoteException, is caught, so any failure here, including a
            // null deviceInfoMod, is reported to CaptureActivity as "sipDisconnected".
            String devacc = deviceInfoMod.getDevacc();
            // The returned flag is only logged.
            DPLog.print(TAG, "bind-->>bind flag= " + SipControl.bind(mCoreService, devacc, remark, mUserName));
        } catch (Exception e) {
            e.printStackTrace();
            if (CaptureActivity.instance != null) {
                Message msg = CaptureActivity.instance.mHandler.obtainMessage();
                msg.what = 3012;
                msg.obj = "sipDisconnected";
                CaptureActivity.instance.mHandler.sendMessage(msg);
            }
        }
    }


    /**
     * 解绑设备
     *
     * @param deviceInfoMod 设备信息
     */
    public void unbind(DeviceInfoMod deviceInfoMod) {
        // Only a failure while sending is reported here, as unbind=false; the result itself
        // arrives as onDispatch FLAG_RESULT_UNBIND.
        try {
            SipControl.unbind(mCoreService, deviceInfoMod.getDevacc(), mUserName);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra("unbind", false);
            intent.setAction("dpsip_device_changed");
            broadcast(intent);
        }
    }

    /**
     * Opens the intent the service placed under "activity_intent" in the message data; a message
     * without one is ignored. It is launched through a PendingIntent with request code 0, and a
     * direct startActivity is tried only if that PendingIntent was cancelled.
     */
    private void toActivity(Message message) {
        Log.i(TAG, "跳转页面：msg" + message.toString());
        Intent intent = message.getData().getParcelable("activity_intent");
        if (intent == null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            context.startActivity(intent);
        }
    }

    /**
     * 设置呼叫白名单
     */
    public void setCallWhiteList() {
        if (mCoreService == null) {
            Log.i(TAG, "设置白名单 mCoreService == null");
            return;
        }
        Log.i(TAG, "设置白名单");
        List<DeviceInfoMod> list = DBEdit.getDeviceList(context);
        List<String> blackList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            Log.i(TAG, "没有白名单");
            blackList.add(null);
        } else {
            for (DeviceInfoMod m : list) {
                blackList.add(m.getDevacc());
                Log.i(TAG, m.toString());
            }
        }

        try {
            mCoreService.setCallWhiteList(blackList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置解绑设备的呼叫黑名单
     */
    public void setCallBlackList() {
        if (mCoreService == null) return;

        List<UnbindDevice> list = DBEdit.getUnbindDeviceList(context);
        List<String> blackList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                blackList.add(list.get(i).getDevacc());
            }
            if (blackList.size() < 1) {
                blackList.add(null);
            }
        } else {
            blackList.add(null);
        }
        try {
            mCoreService.setCallBlackList(blackList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取布防状态
     */
    public void updateSafeMode() {
        if (TextUtils.isEmpty(mRoomNumber)) {
            return;
        }
        DeviceInfoMod deviceInfo = DBEdit.getPrimaryDevcie(context, mRoomNumber);
        if (deviceInfo != null) {
            String devacc = deviceInfo.getDevacc();
            try {
                String rn = mRoomNumber;
                if (mRoomNumber != null && mRoomNumber.length() == 10) {//10位房号只取后四位
                    rn = mRoomNumber.substring(mRoomNumber.length() - 4);
                }
                SipControl.getSafeMode(mCoreService, devacc, rn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            updateSafeModeInfo(null);
        }
    }

    /**
     * 检查门口机在不在线
     */
    private void checkDeviceOnline() {
        // While in background nothing is checked or broadcast. No room, no primary device or no
        // login reports offline (-1) at once; a real answer comes back as onDispatch
        // FLAG_RESULT_CHECK_ONLINE.
        if (isBackground) return;
        if (TextUtils.isEmpty(mRoomNumber)) {
            offline();
            return;
        }
        DeviceInfoMod deviceInfo = DBEdit.getPrimaryDevcie(context, mRoomNumber);
        if (deviceInfo == null) {
            offline();
        } else {
            try {
                // This only checks for a login; it does not start one. The timer calls login just
                // before this, so a round can report offline while that login is still pending.
                if (mCoreService != null && mCoreService.isLogin()) {
                    SipControl.checkOnline(mCoreService, deviceInfo.getDevacc());
                } else {
                    offline();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void offline() {
        status(-1);
    }

    /**
     * Broadcasts "check_online" with the raw result. Only 1 counts as online, so -1 from offline()
     * and any other reply value count as offline. Nothing is sent while in background, which also
     * drops replies coming through onDispatch.
     */
    private void status(int result) {
        if (isBackground) return;

        Log.i(TAG, "检查设备状态：" + (result == 1 ? "在线" : "离线") + ";result = " + result);
        Intent intent = new Intent();
        intent.setAction("check_online");
        intent.putExtra("result", result);
        broadcast(intent);
    }

    /**
     * 广播布防状态
     */
    private void updateSafeModeInfo(String info) {
        Log.d(TAG, "updateSafeModeInfo() called with: mode = [" + info + "]");
        Intent intent = new Intent();
        intent.setAction("safe_mode");
        intent.putExtra("mode", info);
        broadcast(intent);
    }

    /**
     * Every result leaves through LocalBroadcastManager, so only receivers registered in this
     * process with that manager get it.
     */
    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Once onDestroy has cleared reference, or the caller's context has been collected,
        // messages are refused. Only MSG_COMMAND_STARTACTIVITY, which carries an activity intent,
        // is acted on; other codes are still consumed.
        if (reference == null || reference.get() == null) {
            Log.i(TAG, "handleMessage was refuse,msg = " + message.toString());
            return false;
        }

        switch (message.what) {
            case CoreService.MSG_COMMAND_STARTACTIVITY:
                toActivity(message);
                break;
        }
        return true;
    }

    /**
     * Returns the shared interface, or null before the first connection.
     */
    public Core_Service core() {
        return mCoreService;
    }

    /**
     * An unbound service or a failed remote call both count as not logged in.
     */
    public boolean isLogin() {
        if (mCoreService == null) {
            return false;
        }
        try {
            return mCoreService.isLogin();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The service calls into this stub. When the service runs in another process, these methods
     * run on a binder thread of this process, not on handler's thread.
     */
    private SipCallback.Stub mSipCallback = new SipCallback.Stub() {

        @Override
        public void onDispatch(int flag, int code, int result, String param) throws RemoteException {
            Log.i(TAG, "onDispatch--> flag = " + flag + ";code=" + code + ";result=" + result + ";reason=" + param);
            Log.i("bindIP", "onDispatch--> flag = " + flag + ";code=" + code + ";result=" + result + ";reason=" + param);
            switch (flag) {
                case SipClient.FLAG_STATE_CALL: {
                    // Only a refused call is logged; no other call state is acted on.
                    if (code == SipClient.CALL_REFUSE) {
                        DPLog.print(TAG, "onDispatch-->>呼叫挂断 reason=" + param);
                    }
                    break;
                }

                // 呼叫图片
                case CIMessageAdapter.FLAG_RESULT_GET_CALLPHOTO: {
                    // On success param is an image path, broadcast as "image" with action
                    // "msg_get_callphoto". Failures send nothing.
                    if (result == 1) {
                        DPLog.println("获取呼叫图片成功,图片路径：" + param);
                        Intent intent = new Intent();
                        intent.setAction("msg_get_callphoto");
                        intent.putExtra("image", param);
                        broadcast(intent);
                    }
                    break;
                }

                // 绑定结果
                case CIMessageAdapter.FLAG_RESULT_BIND: {
                    if (result == 1) {
                        DPLog.print(TAG, "onSipCall(MainActivity.java:402)-->>绑定成功");
                        if (param != null) {
                            // param is split on ';' and read by position. For example,
                            // "dev01&p1;p1;h" sets remoteUser to "dev01&p1",
                            // CaptureActivity.projectName to "p1" and CaptureActivity.ip to "h".
                            // Missing parts leave those static fields as they were, and parts
                            // after the third are ignored.
                            String[] params = param.split(";");
                            String remoteUser = "";
                            if (params != null) {
                                for (int i = 0; i < params.length; i++) {
                                    switch (i) {
                                        case 0: {
                                            remoteUser = params[i];
                                            break;
                                        }
                                        case 1: {
                                            CaptureActivity.projectName = params[i];
                                            break;
                                        }
                                        case 2: {
                                            CaptureActivity.ip = params[i];
                                            break;
                                        }
                                    }
                                }
                            }
                            DPLog.print(TAG, "onSipCall(MainActivity.java:402)-->>绑定成功" +
                                    "  remoteUser = " + remoteUser + " projectName =  ip = ");

                            // remoteUser is split at its first '&' into account and project name,
                            // so "dev01&p1" gives "dev01" and "p1"; without '&' the project name
                            // is null. The pair is removed from the stored unbound devices, so the
                            // blacklist sent below no longer lists it.
                            if (remoteUser.contains("&")) {//包含传过来的projectName
                                int index = remoteUser.indexOf("&");
                                String mRemoteUser = remoteUser.substring(0, index);
                                String projectNameRemote = remoteUser.substring(index + 1, remoteUser.length());
                                UnbindDevice unbindDeviceInfo = new UnbindDevice(mRemoteUser, projectNameRemote);
                                DBEdit.removeUnbindDevice(context, unbindDeviceInfo);
                            } else {
                                UnbindDevice unbindDeviceInfo = new UnbindDevice(remoteUser, null);
                                DBEdit.removeUnbindDevice(context, unbindDeviceInfo);
                            }
                        }

                        // Message codes match those bind uses: 3011 on success, and 3012 with the
                        // reason as obj on failure; nothing is sent when no CaptureActivity
                        // instance exists.
                        if (CaptureActivity.instance != null) {
                            CaptureActivity.instance.mHandler.sendEmptyMessage(3011);
                        }

                        // The bind broadcast has no "unbind" extra, while unbind replies set it to
                        // true or false.
                        Intent intent = new Intent();
                        intent.setAction("dpsip_device_changed");
                        broadcast(intent);
                    } else {
                        DPLog.print(TAG, "onSipCall(MainActivity.java:402)-->>绑定失败，原因：" + param);
                        if (CaptureActivity.instance != null) {
                            Message msg = CaptureActivity.instance.mHandler.obtainMessage();
                            msg.what = 3012;
                            msg.obj = param;
                            CaptureActivity.instance.mHandler.sendMessage(msg);
                        }
                    }

                    // Runs on success and on failure alike, so every bind reply refreshes the
                    // service's blacklist from storage.
                    setCallBlackList();
                    break;
                }

                // 解绑结果
                case CIMessageAdapter.FLAG_RESULT_UNBIND: {
                    if (result == 1) {
                        DPLog.print(TAG, "onSipCall(MainActivity.java:402)-->>解绑成功");
                        if (param != null) {
                            // param uses the same account&project form as remoteUser in the bind
                            // branch, but without the ';' parts.
                            if (param.contains("&")) {//包含传过来的projectName
                                int index = param.indexOf("&");
                                String remoteUser = param.substring(0, index);
                                String projectName = param.substring(index + 1, param.length());
                                UnbindDevice unbindDeviceInfo = new UnbindDevice(remoteUser, projectName);
                                DBEdit.removeUnbindDevice(context, unbindDeviceInfo);
                            } else {
                                UnbindDevice unbindDeviceInfo = new UnbindDevice(param, null);
                                DBEdit.removeUnbindDevice(context, unbindDeviceInfo);
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("unbind", true);
                        intent.setAction("dpsip_device_changed");
                        broadcast(intent);
                    } else {
                        DPLog.print(TAG, "onSipCall(MainActivity.java:402)-->>解绑失败");
                        Intent intent = new Intent();
                        intent.putExtra("unbind", false);
                        intent.setAction("dpsip_device_changed");
                        broadcast(intent);
                    }
                    // As in the bind branch, the blacklist is refreshed on every unbind reply.
                    setCallBlackList();
                    break;
                }

                case CIMessageAdapter.FLAG_RESULT_CHECK_ONLINE/*设备在线状态*/:
                    // result goes straight to status, where 1 is online and any other value
                    // offline.
                    status(result);
                    break;

                // 安防模式
                case CIMessageAdapter.FLAG_RESULT_GET_NEW_SAFEMODE:
                case CIMessageAdapter.FLAG_RESULT_SET_SAFEMODE:
                case CIMessageAdapter.FLAG_RESULT_GET_SAFEMODE: {
                    // All three flags share this branch. On success, param is either a plain mode,
                    // broadcast as it is, or "time room" separated by a space. For example, "0800
                    // 0405" with mRoomNumber "1234560405" trims to "0405", matches, and "0800" is
                    // broadcast. A reply for another room, or one arriving while mRoomNumber is
                    // null, broadcasts nothing.
                    if (result == 1) {
                        DPLog.print(TAG, "修改安防模式成功 reason " + param + " mRoomNumber " + mRoomNumber);
                        if (param.contains(" ")) {//传过来的为“布防时间 房号”
                            String time = param.split(" ")[0];//拿第一个，time（布防时间）
                            String roomNum2 = param.split(" ")[1];//返回参数带的房号


                            String needRoomNum = mRoomNumber;
                            if (mRoomNumber != null && mRoomNumber.length() == 10) {//10位房号只取后四位
                                needRoomNum = mRoomNumber.substring(mRoomNumber.length() - 4);
                            }
                            if (needRoomNum != null && roomNum2 != null && needRoomNum.equals(roomNum2)) {
                                updateSafeModeInfo(time);
                            }
                        } else {
                            updateSafeModeInfo(param);
                        }
                        Log.d("sync_ssm", "Sip接收到同步布防");
                    } else {
                        // A failed reply broadcasts a null mode, the same as a missing room or
                        // device.
                        updateSafeModeInfo(null);
                        DPLog.print(TAG, "修改安防模式失败");
                        Log.d("sync_ssm", "Sip接收到同步布防失败");
                    }
                    break;
                }
            }
        }

        @Override
        public void onSipLoginState(int state, String param) throws RemoteException {
            DPLog.print(TAG, "onSipLoginState-->>sip login state= " + state + " ip " + mServerIP);
            // Only ACCOUNT_LOGIN_SUCCESS starts the polling timer, and every such
            // callback restarts it.
            switch (state) {
                case SipClient.ACCOUNT_LOGIN_START: {
                    DPLog.print(TAG, "onSipLoginState ACCOUNT_LOGIN_START");
                    break;
                }
                case SipClient.ACCOUNT_LOGIN_SUCCESS: {
                    DPLog.print(TAG, "onSipLoginState-->>ACCOUNT_LOGIN_SUCCESS");
                    timer();
                    break;
                }
                case SipClient.ACCOUNT_LOGIN_FAIL: {
                    DPLog.print(TAG, "onSipLoginState ACCOUNT_LOGIN_FAIL " + Thread.currentThread().getName());
                    break;
                }
                case SipClient.ACCOUNT_LOGOUT: {
                    DPLog.print(TAG, "onSipLoginState ACCOUNT_LOGOUT");
                    break;
                }
            }
        }

        @Override
        public int getCallbackId() throws RemoteException {
            return 0;
        }
    };

    /**
     * Replaces any running executor with a new single-thread one, so repeated login-success
     * callbacks or room switches never leave two timers running. The task runs login and then
     * checkDeviceOnline immediately and again every mInterval (5000 ms), on the executor's thread.
     * scheduleAtFixedRate stops repeating once a run throws, so an exception from either call ends
     * the polling.
     */
    private void timer() {
        shutdownTimer();
        mExecutor = new ScheduledThreadPoolExecutor(1);// 传入一个核心线程数量的参数，
        // 返回一个ScheduledThreadPoolExecutor线程池
        mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                login();
                checkDeviceOnline();
            }
        }, 0, mInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * By default, shutdown lets a run already in progress finish but cancels further periodic
     * runs.
     */
    private void shutdownTimer() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    public String  RoomNumber() {
        return mRoomNumber;
    }


    /**
     * Updates memory and the stored "roomNumber" that onCreate reloads. Unlike switchRoom, it
     * neither restarts polling nor broadcasts.
     */
    public void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        DBEdit.setStatusValue(context, "roomNumber", roomNumber);
    }

    /**
     * Does nothing when the room is unchanged; TextUtils.equals also treats two nulls as equal.
     * Otherwise timer() restarts polling, so login and the online check run at once for the new
     * room, and "switch_room" is broadcast with the new number.
     */
    public void switchRoom(String RoomNumber) {
        if (TextUtils.equals(RoomNumber, mRoomNumber)) {
            return;
        }
        setRoomNumber(RoomNumber);
        timer();

        // 通知房号改变
        Intent intent = new Intent();
        intent.setAction("switch_room");
        intent.putExtra("room", RoomNumber);
        broadcast(intent);
    }

    /**
     * True when at least one stored device belongs to mRoomNumber; the passed context is used only
     * for the lookup.
     */
    public boolean hasDevice(Context context) {
        List<DeviceInfoMod> list = DBEdit.getDeviceListByRoomNumber(context, mRoomNumber);
        return list != null && !list.isEmpty();
    }

    /**
     * Uses the fragment's context, which is null while the fragment is not attached.
     */
    public boolean hasDevice(Fragment fragment) {
        return hasDevice(fragment.getContext());
    }

    /**
     * Same lookup as hasDevice, returned as it is; hasDevice checks this result for null.
     */
    public List<DeviceInfoMod> devices(Context context) {
        return DBEdit.getDeviceListByRoomNumber(context, mRoomNumber);
    }

    public String getmUserName() {
        return mUserName;
    }

    /**
     * 处理 获取Sip消息回调
     *
     * @param strJSON
     */
    public void handerGetSipMessage(String strJSON) {
        if (strJSON == null || strJSON.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(strJSON, JsonObject.class);
        String sip = "";
        if (jsonObject.has("sip")) {
            sip = jsonObject.get("sip").getAsString();
        }
        String projectName = "";
        if (jsonObject.has("projectName")) {
            projectName = jsonObject.get("projectName").getAsString();
        }
        String ip = "";
        if (jsonObject.has("ip")) {
            ip = jsonObject.get("ip").getAsString();
        }
        String deviceNo = "";
        if (jsonObject.has("doorMachineNumber")) {
            String doorMachineNumber = jsonObject.get("doorMachineNumber").getAsString();
            if (doorMachineNumber != null) {
                deviceNo = QRCodeData.resolveInfo(context, doorMachineNumber);
            }
        }

        if (jsonObject.has("roomNumber")) {
            JsonArray jsonArray = jsonObject.get("roomNumber").getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject item = jsonArray.get(i).getAsJsonObject();
                    // Items without "code", or with an empty code, are skipped. Only devices
                    // already stored are considered: none is added, and a stored null or empty
                    // account is left as it is rather than filled in.
                    if (item != null && item.has("code")) {
                        String roomNumber = item.get("code").getAsString();
                        if (roomNumber == null || roomNumber.length() <= 0)
                            continue;

                        DeviceInfoMod deviceInfoMod = DBEdit.getDeviceInfo(context, projectName, ip, roomNumber);
                        if (deviceInfoMod != null) {
                            //设备信息已存在
                            String devacc = deviceInfoMod.getDevacc();
                            //判断数据是否需要更新
                            if (devacc != null && !devacc.equals("") && !devacc.equals(sip)) {
                                Log.d(TAG, "门口机Sip账号改变，更新本地数据 handerGetSipMessage() called with: 手机本地的门口机账号 devacc = " + devacc + " 门口机发送过来的 sip = " + sip);
                                DBEdit.updateDeviceInfo(context, sip, projectName, ip, roomNumber);
                                // The listener is told once per updated room, so several changed
                                // rooms in one message give several calls.
                                if (sipCallback != null) {
                                    sipCallback.onUpdateDoorSipCallback();
                                }
                            } else {
                                Log.d(TAG, "门口机Sip账号没有改变，不需要更新本地数据 handerGetSipMessage() called with: 手机本地的门口机账号 devacc = " + devacc + " 门口机发送过来的 sip = " + sip);
                            }
                        }
                    }
                }
            } else {
                if (sipCallback != null) {
                    sipCallback.onGetSipEmptyCallback(deviceNo, ip, projectName);
                }
            }
        }
    }

    /**
     * Receives the results of handerGetSipMessage: one method for an updated door account and one
     * for a reply whose room list is empty.
     */
    public interface SIPCallback {
        //门口机绑定的Sip账号回调
        void onUpdateDoorSipCallback();

        //没有门口机Sip账号时的回调
        void onGetSipEmptyCallback(String deviceNo, String ip, String projectName);

    }

    /**
     * Only one listener is kept; setting another replaces it, and releaseSipCallback clears it so
     * later results are dropped.
     */
    public void setSipCallback(SIPCallback sipCallback) {
        this.sipCallback = sipCallback;
    }

    public void releaseSipCallback() {
        this.sipCallback = null;
    }

}
