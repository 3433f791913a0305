/*
 * Runs the SIP engine as an Android service and connects app code to it: it logs a user in,
 * places, answers and ends calls, sends text and files as instant messages, and routes video to a
 * surface. Lifecycle calls go in order: onCreate registers the screen receiver and the ticker
 * alarm, init builds the MyApp core and clears the lock flag, and only then do login and the
 * engine callbacks do any work. The engine reports through the MyAppObserver callbacks
 * (registration, incoming call, call state, media state), which update the shared static account
 * and the currentCall field and forward events to the DPSipObserver listener or as broadcasts.
 * Login probes the server on a worker thread, then builds the account on the main thread through
 * mHandler.
 */
package com.welvorix.dpsiplib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.broadcast.MsgCallbackReceiver;
import com.welvorix.dpsiplib.broadcast.Msgcallback;
import com.welvorix.dpsiplib.pjsua.DPSipObserver;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.dpsiplib.utils.HttpUtil;
import com.welvorix.dpsiplib.utils.NetWorkUntil;
import com.welvorix.dpsiplib.utils.SipNotification;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountInfo;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.VideoWindowHandle;
import org.pjsip.pjsua2.pjmedia_dir;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class DPSipService extends Service implements MyAppObserver, Msgcallback {
    private final String TAG = DPSipService.class.getSimpleName();
    private final String DP_PJSIP_ACCOUNT_CHECK = "welvorix";
    /**
     * Static, so one registered account is shared by every caller; startLoginToSipServer replaces
     * it, and sendMsg, logout and relogin read it.
     */
    public static MyAccount account; // 用户账号
    /**
     * Cached lazily by relogin and sendMsg and never reset, so it keeps the info of the first
     * account it was read from.
     */
    public static AccountInfo accountinfo;

    /**
     * Matches the 400-byte chunk size that sendFile hard-codes.
     */
    public final static int MAX_SEND_LENGTH = 400;

    private PowerManager.WakeLock wakeLock = null;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance and getFilePath only work while the
     * service exists.
     */
    private static DPSipService instance;// 获取当前实例

    private MyApp app = null;// pjsip 核心配置
    private MyBuddy buddy = null;
    /**
     * The only call the service handles; notifyIncomingCall rejects any other call with busy while
     * this is set, and notifyCallState clears it on disconnect.
     */
    private MyCall currentCall = null;// 当前呼叫

    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceHolder.Callback mCallBack = null;
    private Handler mHandler = new Handler();// 主线程消息

    /**
     * Not read anywhere in this class.
     */
    private final SparseArray<MyCall> mBusyCallList = new SparseArray<>();

    /**
     * True until the first 2xx registration reply, so a 401 or 407 challenge on the first login is
     * treated as a normal step rather than as going offline.
     */
    private boolean isFirstLogin = true;

    /**
     * Starts true and stays true until init runs; deinit sets it again, so login and registration
     * callbacks are ignored while no engine exists.
     */
    private boolean lock = true;

    private PendingIntent mPendingIntent;
    private AlarmManager mAlarmManager;

    private MsgCallbackReceiver mReceiver;
    /**
     * Used by sendMsg to log in again after a failed send; only set once account.modify succeeds.
     */
    private String mUsername = null;    //记录最后一次用户账号
    /**
     * Id for the next outgoing MyCall; callout post-increments it and notifyIncomingCall moves it
     * past each incoming call id, e.g. an incoming call with id 3 makes the next callout use 3 and
     * store 4.
     */
    private int nextCall_id = 0;

    /**
     * Depends on the static instance, so calling it before onCreate or after onDestroy fails with
     * a NullPointerException.
     */
    public static String getFilePath(String path) {

        String ss;

        // Uses the external cache directory when storage is mounted, otherwise the internal cache
        // directory; either way the result ends with a separator.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            ss = instance.getExternalCacheDir().getAbsolutePath() + File.separator;
        else
            ss = instance.getCacheDir().getAbsolutePath() + File.separator;

        DPLog.println("file path: " + ss);

        // With path "log" the result is the cache directory plus "log"; with null it is the bare
        // cache directory, still ending in a separator.
        if (path != null) {
            ss += path;
        }

        File f = new File(ss);
        DPLog.println("get file path " + ss + ", f.path= " + f.getAbsolutePath() + ", f.name=" + f.getName());
        // Creates the whole joined path as directories, so the argument is treated as a folder
        // name, not a file name.
        if (!f.exists()) {
            f.mkdirs();
        }

        return ss;
    }

    /**
     * Creates and acquires a lock only when none is held, so repeated screen-off events do not
     * stack acquisitions; a partial lock keeps the CPU running with the screen off.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {

            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");

            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Nulls the field after release so the next acquireWakeLock builds a fresh lock.
     */
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Schedules a repeating wake-up alarm that starts this service with the ticker action every 2
     * * 60 * 1000 = 120000 ms, the same interval as the registration timeout set at login.
     */
    private void startTicker() {
        Intent intent = new Intent("com.action.ticker", null, this, DPSipService.class);
        if (mPendingIntent == null)
            mPendingIntent = PendingIntent.getService(this, 0, intent, 0);
        if (mAlarmManager == null)
            mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Cancels the old alarm first so repeated calls replace it instead of adding a second
        // schedule with the same PendingIntent.
        mAlarmManager.cancel(mPendingIntent);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), 2 * 60 * 1000, mPendingIntent);
    }

    /**
     * Builds the same intent and PendingIntent as startTicker, because cancel needs a matching
     * PendingIntent to remove the alarm.
     */
    private void stopTicker() {
        Intent intent = new Intent("com.action.ticker", null, this, DPSipService.class);
        if (mPendingIntent == null)
            mPendingIntent = PendingIntent.getService(this, 0, intent, 0);
        if (mAlarmManager == null)
            mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        mAlarmManager.cancel(mPendingIntent);
    }

    public SurfaceHolder.Callback getCallback() {
        return mCallBack;
    }

    @Override
    public void onCreate() {

        DPLog.println("start pjsip service");

        // Runs first in onCreate, before instance is set and before the receiver and ticker start.
        SipNotification.compat(this);

        instance = this;

        mReceiver = new MsgCallbackReceiver(this);
        // ACTION_USER_PRESENT is also delivered, but onReceive only acts on screen off and screen
        // on.
        mReceiver.addFilter(Intent.ACTION_SCREEN_ON);
        mReceiver.addFilter(Intent.ACTION_SCREEN_OFF);
        mReceiver.addFilter(Intent.ACTION_USER_PRESENT);

        registerReceiver(mReceiver, mReceiver.getFilter());

        startTicker();

        sendBroadcast(new Intent("com.action.welvorix.startService"));

        // Callback that the UI attaches to its SurfaceHolder: surfaceChanged points the current
        // call's video window at the surface, and surfaceDestroyed detaches it so the engine stops
        // drawing to a dead surface.
        mCallBack = new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) {
                updateVideoWindow(null);
            }

            @Override
            public void surfaceCreated(SurfaceHolder arg0) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                                       int arg3) {
                updateVideoWindow(arg0);
            }
        };


        super.onCreate();
    }

    /**
     * Builds the pjsip core only once; later calls just clear the lock. Must run before
     * startLoginToSipServer, which returns false while the lock is set.
     */
    public void init(boolean isEnablePush) {
        if (app == null) {
            app = new MyApp();
            app.init(this, this.getFilesDir().getAbsolutePath(), null, false, isEnablePush);

            DPLog.println("app pjsip service init completely");
        }

        lock = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Not sticky: the service is not restarted after being killed, but the ticker alarm starts
        // it again on its next run.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public static DPSipService getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {

        // Cleared first so the login worker thread, which checks getInstance, sends no broadcast
        // once teardown has begun.
        instance = null;

        if (app != null && app.accList != null) {

            // account list delete
            for (int i = 0; i < app.accList.size(); i++) {
                app.delAcc(account);
            }
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        stopTicker();
        releaseWakeLock();
        // deinit sets the lock again, so registration callbacks that arrive during teardown are
        // ignored.
        deinit();

        sendBroadcast(new Intent("com.action.welvorix.stopService"));

        DPLog.println("Service destroyed");
        super.onDestroy();
    }

    /**
     * Sets the lock before freeing the core so login attempts and callbacks stop first; safe to
     * call twice because app is nulled.
     */
    public void deinit() {

        lock = true;

        // app delete
        if (null != app) {
            app.deinit();
            app = null;
        }
    }

    /**
     * Full restart of the core with a new push setting; the lock stays set for the whole gap.
     */
    public void reinit(boolean isEnablePush) {
        deinit();
        init(isEnablePush);
    }

    @SuppressWarnings("unused")
    private final boolean ping() {

        String result = null;
        try {
            String ip = "8.8.8.8";// ping 的地址
            Process p = Runtime.getRuntime().exec(
                    "ping -c 2 -w 100 " + ip);// ping网址2次
            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }

            DPLog.println("result content : " + stringBuffer.toString());
            // PING的状态
            int status = p.waitFor();
            if (status == 0) {
                result = "success";

                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {

            DPLog.println("result = " + result);

        }

        return false;
    }

    /**
     * Returns true only once the attempt has started; its outcome arrives later as an online or
     * noInternet broadcast. Returns false when the service is not initialised, the user name is
     * null, or there is no network.
     */
    public boolean startLoginToSipServer(final String userName) {

        if (lock) {
            return false;
        }


        DPLog.println("user " + userName);

        if (userName == null) {

            return false;
        }

        if (NetWorkUntil.GetNetState(this) == 0) {
            return false;
        }


        // The server port probe does network I/O, so it runs on a worker thread; the account
        // itself is built back on the main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.IPParam ipParam = HttpUtil.isPortUsingResult(SipClient.DP_PJSUA_SERVER_IP);
                if (!ipParam.result) {
                    DPLog.println("cannot connect to server");

                    if (getInstance() != null) {

                        Intent intent = new Intent("com.welvorix.offline.pjsua2.noInternet");
                        intent.putExtra("reason", "cannot connect to the Internet");
                        sendBroadcast(intent);
                    }

                    return;
                }

                // Replaces the shared server address with the host:port the probe reached, so
                // every SIP URI built later (login, calls, buddies) uses it.
                SipClient.DP_PJSUA_SERVER_IP = ipParam.host + ":" + ipParam.port;
                Log.e("aa", "=============>DP_PJSUA_SERVER_IP " + SipClient.DP_PJSUA_SERVER_IP);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AccountConfig accCfg = new AccountConfig();
                        // The SIP user is the literal prefix plus the user name, e.g. user "123"
                        // gives sip:welvorix123@ followed by the server address.
                        accCfg.setIdUri("sip:welvorix" + userName + "@" + SipClient.DP_PJSUA_SERVER_IP);

                        accCfg.getRegConfig().setRegistrarUri("sip:" + SipClient.DP_PJSUA_SERVER_IP);
                        // Registration lasts 120 s and a failed registration is retried every 120
                        // s.
                        accCfg.getRegConfig().setTimeoutSec(120);
                        accCfg.getRegConfig().setRetryIntervalSec(120);

                        // All requests go through the server as an outbound proxy over TCP.
                        accCfg.getSipConfig().getProxies().add("sip:" + SipClient.DP_PJSUA_SERVER_IP + ";transport=tcp");

                        accCfg.getNatConfig().setIceEnabled(false);

                        accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
                        accCfg.getVideoConfig().setAutoShowIncoming(true);

                        // Deletes the previous account first so that only one account registers at
                        // a time.
                        if (account != null)
                            account.delacc();

                        account = app.addAcc(accCfg);
                        // Credentials are added after addAcc and only take effect through the
                        // modify call below, which also starts registration.
                        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
                        creds.clear();
                        // An empty user name adds no credentials, so the server's challenge cannot
                        // be answered.
                        if (userName.length() != 0) {
                            creds.add(new AuthCredInfo("Digest", "*", "welvorix" + userName, 0, "welvorix" + userName));
                        }

                        accCfg.getNatConfig().setIceEnabled(false);

                        try {
                            DPLog.println("connecting to sip server");
                            account.modify(accCfg);
                        } catch (Exception e) {
                            DPLog.println("account modify failed " + e.toString());
                            Intent intent = new Intent("com.welvorix.offline.pjsua2.noInternet");
                            intent.putExtra("reason", e.toString());
                            sendBroadcast(intent);
                            return;
                        }

                        mUsername = userName;

                    }
                });
            }
        }).start();

        return true;
    }

    /**
     * Reports the result of each REGISTER: a 2xx reply broadcasts online, a first-login 401 or 407
     * challenge is only logged, and any other code broadcasts noInternet with the server's reason.
     */
    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {

        if (lock) {
            return;
        }

        // A zero expiration is skipped, so it produces neither an online nor an offline broadcast.
        if (expiration == 0) {
            return;
        }

        try {

            // Integer division puts any 2xx code in this branch, e.g. 200 / 100 == 2.
            if (code.swigValue() / 100 == 2) {

                if (isFirstLogin) {

                    isFirstLogin = false;

                }

                sendBroadcast(new Intent("com.welvorix.online.pjsua2"));

            } else if ((code.swigValue() == pjsip_status_code.PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED.swigValue()
                    || code.swigValue() == pjsip_status_code.PJSIP_SC_UNAUTHORIZED.swigValue()) && isFirstLogin) { // 401
                DPLog.println("waiting next code " + code.swigValue());
            } else {

                Intent intent = new Intent("com.welvorix.offline.pjsua2.noInternet");
                intent.putExtra("reason", reason);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            DPLog.println("setregisteration false " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void notifyIncomingCall(MyCall call) {

        DPLog.println("notifyIncomingCall servicecall media state change notifyIncomingCall");

        DPLog.println("notifyIncomingCall" + " currentCall " + currentCall + ", call=" + call);
        CallInfo callinfo = null;
        try {
            callinfo = call.getInfo();
        } catch (Exception e) {
            DPLog.println(e.toString());
            return;
        }
        DPLog.println("==========>CallInfo State " + callinfo.getState().toString());
        DPLog.println("==========>CallInfo Role " + callinfo.getRole().toString());

        // A different call arriving while another is active is rejected with 486 Busy Here, and
        // currentCall is kept.
        if (currentCall != null && currentCall.getId() != call.getId()) {

            DPLog.println("hangup old call!!!");
            busy(call);

            return;
        }

        nextCall_id = call.getId() + 1;

        CallOpParam prm = new CallOpParam();

        // Only calls still in the NULL or INCOMING state are offered; a call already past that
        // point is left as it is.
        if (callinfo.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_NULL.swigValue()
                || callinfo.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_INCOMING.swigValue()) {

            // Takes the user part between the first ':' and the first '@', e.g.
            // "sip:welvorix123@host" gives "welvorix123"; if either character is missing or first,
            // account stays null and the call is rejected.
            int index1 = callinfo.getRemoteUri().indexOf(":");
            int index2 = callinfo.getRemoteUri().indexOf("@");

            String account = null;
            if (index1 > 0 && index2 > 0) {
                account = callinfo.getRemoteUri().substring(index1 + 1, index2);
            }

            DPLog.println("account " + account);

            boolean notify = false;

            // The user part must be longer than the prefix; stripping the prefix's length turns
            // "welvorix123" into "123", and that id goes to the listener.
            if (account != null && account.length() > DP_PJSIP_ACCOUNT_CHECK.length()) {

                DPSipObserver.DPSipInterface sipInfFace = DPSipObserver.getInstance().getListener();
                if (sipInfFace != null) {

                    // The listener decides: true makes this the current call and answers with 180
                    // Ringing, while false, or no listener, leads to busy below.
                    if (sipInfFace.IncomingCall(account.substring(DP_PJSIP_ACCOUNT_CHECK.length()), call.getId())) {
                        notify = true;
                        currentCall = call;

                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                        try {
                            call.answer(prm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (notify == false) {

                busy(call);
            }
        }
    }

    /**
     * Rejects with 486 Busy Here, then deletes the call object; errors are dropped, so a call that
     * cannot be hung up is still deleted only if hangup succeeded.
     */
    public void busy(MyCall call) {
        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);

        try {
            call.hangup(prm);
            call.delete();
        } catch (Exception e) {

        }
    }


    @Override
    public void notifyBuddyState(MyBuddy buddy) {
    }

    @Override
    public void notifyCallState(MyCall call) {

        DPLog.println("servicecall media state change notifyCallState " +
                ((call == null) ? "null" : call.getId()) + " " +
                ((currentCall == null) ? "null" : currentCall.getId()));

        CallInfo ci = null;

        try {

            // The first getInfo failure is swallowed and the call is queried once more; if both
            // attempts fail the event is dropped.
            ci = call.getInfo();
        } catch (Exception e) {
            // RETRY
        }

        if (ci == null) {

            try {
                ci = call.getInfo();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        if (ci == null) {
            DPLog.println("current call info is null!!");
            return;
        }

        // Events for the current call are forwarded: states before CONFIRMED go out as their state
        // text, CONFIRMED starts the talk, and DISCONNECTED ends it with the last reason and frees
        // currentCall for the next call.
        if (currentCall != null && call.getId() == currentCall.getId()) {

            DPLog.println("==========>CallInfo State " + ci.getState().toString());
            DPLog.println("==========>CallInfo Role " + ci.getRole().toString());

            if (ci.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {

                DPLog.println("talking state " + ci.getStateText());
                if (DPSipObserver.getInstance().getListener() != null) {
                    DPSipObserver.getInstance().getListener().callingstate(ci.getStateText());
                }

            } else if (ci.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {

                DPLog.println("ci.getState().swigValue() >=pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue");

                if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                    DPLog.println("start talking ");
                    if (DPSipObserver.getInstance().getListener() != null) {
                        DPSipObserver.getInstance().getListener().callingStart();
                    }

                } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {

                    DPLog.println("state : " + ci.getStateText() + ", reason:" + ci.getLastReason());
                    if (DPSipObserver.getInstance().getListener() != null) {
                        DPSipObserver.getInstance().getListener().callingEnd(ci.getLastReason());
                    }

                    currentCall = null;
                }
            }

        } else {
            // A call that is not the current one and reaches CONFIRMED or later is ended with 603
            // Decline, so only one call ever stays connected.
            if (ci.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()
                    || ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                callHangup(call, pjsip_status_code.PJSIP_SC_DECLINE);
            }
        }
    }

    @Override
    public void notifyCallMediaState(MyCall call) {

        DPLog.println("servicecall media state change notifyCallMediaState");
        // Reapplies the surface saved by callout or acceptCall, because a call's video window can
        // appear only after its media starts.
        updateVideoWindow(mSurfaceHolder);
    }

    /**
     * Does nothing unless the current call has a video window; a null holder detaches the window,
     * and errors from the engine are ignored.
     */
    private void updateVideoWindow(SurfaceHolder handler) {

        if (currentCall != null && currentCall.vidWin != null) {

            VideoWindowHandle wHnd = new VideoWindowHandle();
            if (handler == null) {
                wHnd.getHandle().setWindow(null);
            } else {

                wHnd.getHandle().setWindow(handler.getSurface());
                CallVidSetStreamParam prm = new CallVidSetStreamParam();
                prm.setDir(pjmedia_dir.PJMEDIA_DIR_DECODING);
            }
            try {
                currentCall.vidWin.setWindow(wHnd);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when Wi-Fi is off; otherwise unpacks the int with its lowest byte first, e.g.
     * 0x0101A8C0 gives 192.168.1.1.
     */
    public String getLocalIP() {
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
        return ip;
    }

    private void removeBuddy() {
        if (buddy != null) {
            account.removeBuddy(buddy);
            buddy = null;

        }
    }

    /**
     * Returns true once unregistration has been requested; the account object is kept, so relogin
     * can register it again.
     */
    public boolean logout() {

        boolean ok = false;
        if (account != null) {
            try {
                account.setRegistration(false);
                ok = true;

            } catch (Exception e) {
                Log.e("aa", e.toString());
            }
        }

        return ok;
    }

    /**
     * Reads account info first if it is not cached; registration is only requested when that info
     * is present.
     */
    public boolean relogin() {

        if (account != null && accountinfo == null) {
            try {
                accountinfo = account.getInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean ok = false;
        if (account != null && accountinfo != null) {

            try {
                account.setRegistration(true);
                ok = true;

            } catch (Exception e) {

                DPLog.println(e.toString());
                e.printStackTrace();
            }
        }

        return ok;
    }

    /**
     * Sets receive volume to 0.3; a setting of 1 sets transmit to 0.5, and any other value is used
     * as the level itself, so 0 mutes the microphone. Without a current call the
     * NullPointerException is caught and logged.
     */
    public void setMute(int setting) {
        try {
            currentCall.audmedia.adjustRxLevel((float) 0.3);
            if (setting == 1) {
                currentCall.audmedia.adjustTxLevel((float) (0.5));
            } else {
                currentCall.audmedia.adjustTxLevel((float) (setting));
            }

            DPLog.println("设置麦克风： " + setting);
        } catch (Exception e) {
            DPLog.println(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Level is a multiplier for the received audio of the current call; a missing call only leads
     * to a logged exception.
     */
    public void setRx(float level) {
        try {
            currentCall.audmedia.adjustRxLevel(level);
        } catch (Exception e) {
            DPLog.println(e.toString());
            e.printStackTrace();
        }
    }

    public void setTx(float level) {
        try {
            currentCall.audmedia.adjustTxLevel(level);
        } catch (Exception e) {
            DPLog.println(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Streams an asset through sendFile and closes it even when sending throws.
     */
    public void sendAssetsFile(String remoteuser, String fileName) {
        AssetManager assetManager = getAssets();
        try {

            InputStream is = assetManager.open(fileName);

            try {
                sendFile(remoteuser, is);
            } finally {
                is.close();
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * A missing file is only logged; nothing is sent.
     */
    public void sendFile(final String user, String filePath) {

        File f = new File(filePath);
        if (!f.exists()) {
            DPLog.println("file " + f.getPath() + " " + f.getName() + " not exist!");
            return;
        }

        try {

            InputStream is = new FileInputStream(f);

            try {
                sendFile(user, is);
            } finally {
                is.close();
            }
        } catch (IOException e) {

            e.printStackTrace();

        }
    }

    /**
     * Sends the stream as numbered messages of up to 400 bytes each, Base64 without line breaks,
     * then a trailer with section number -1 and the total byte count. A 1000-byte file becomes
     * sections 1, 2 and 3 of 400, 400 and 200 bytes, then "-1" with 1000.
     */
    public void sendFile(final String user, InputStream is) throws IOException {

        DataInputStream dis = new DataInputStream(new BufferedInputStream(is));

        byte[] ct = new byte[400];
        String cts;

        int rc;
        int sectionNum = 0;
        long fsize = 0;

        while ((rc = dis.read(ct, 0, 400)) != -1) {
            cts = Base64.encodeToString(ct, 0, rc, Base64.NO_WRAP);
            sectionNum++;

            fsize += rc;
            // Each message wraps the section number, a separator string and the data in a small
            // JSON object, and is sent through sendMsg, so its -1 and -3 results are not checked
            // here.
            DPSipService.getInstance().sendMsg(String.format("{\"c\": \"gspa\", \"r\": \"ok\", \"ct\": \"%s\"}", sectionNum + "##*%@$##" + cts), user);
        }

        DPSipService.getInstance().sendMsg(String.format("{\"c\": \"gspa\", \"r\": \"ok\", \"ct\": \"%s\"}", "-1##*%@$##" + fsize), user);

        dis.close();

    }


    /**
     * Assigns currentCall before makeCall so that state callbacks fired during dialling match it
     * in notifyCallState; on failure it is cleared and the call deleted, and false is returned.
     */
    public boolean callout(String username, SurfaceHolder mHolder) {

        mSurfaceHolder = mHolder;

        MyCall call = new MyCall(account, nextCall_id++);
        DPLog.println("sip service callout " + call.getId() + "" + ((currentCall == null) ? "null" : currentCall.getId()) + " user : " + username);
        // CallOpParam(true) starts from default call settings.
        CallOpParam prm = new CallOpParam(true);

        currentCall = call;
        try {
            call.makeCall("sip:welvorix" + username + "@" + SipClient.DP_PJSUA_SERVER_IP, prm);

            DPLog.print(4, "callout call vidWin=" + call.vidWin);
        } catch (Exception e) {

            currentCall = null;

            call.delete();

            return false;
        }
        return true;
    }

    /**
     * The holder is saved even when there is no current call, so a later media event can still use
     * it.
     */
    public void acceptCall(SurfaceHolder mHolder, boolean accept_audio, boolean accept_video) {

        mSurfaceHolder = mHolder;

        if (currentCall == null) {
            return;
        }

        CallOpParam prm = new CallOpParam(true);
        CallSetting call = prm.getOpt();
        // Each flag turns into a count of 1 or 0, so a false video flag answers 200 OK with audio
        // only.
        call.setAudioCount(accept_audio ? 1 : 0);
        call.setVideoCount(accept_video ? 1 : 0);

        prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
        try {
            currentCall.answer(prm);
        } catch (Exception e) {
            DPLog.print(4, "exception " + e.toString());
        }
    }

    /**
     * Ends every call in the endpoint, not only currentCall, and needs app to exist.
     */
    public boolean callHangupAll() {
        boolean ok = false;
        try {
            if (app != null) {

                DPLog.println("hangup call");
                MyApp.ep.hangupAllCalls();
                ok = true;
            }
        } catch (Exception e) {
            DPLog.print(4, e.toString());
        }

        return ok;
    }

    /**
     * Ends the call with 603 Decline, but only if the id matches the current call; callIgnore does
     * the same with 486 Busy Here.
     */
    public boolean callHangup(int id) {

        if (currentCall != null && currentCall.getId() == id) {

            return callHangup(currentCall, pjsip_status_code.PJSIP_SC_DECLINE);
        }

        return false;
    }

    public boolean callIgnore(int id) {

        if (currentCall != null && currentCall.getId() == id) {

            return callHangup(currentCall, pjsip_status_code.PJSIP_SC_BUSY_HERE);
        }

        return false;
    }

    /**
     * Only sends the hangup; currentCall is cleared later when notifyCallState sees DISCONNECTED.
     */
    private boolean callHangup(MyCall callToHangup, pjsip_status_code state) {
        boolean ok = false;

        if (callToHangup != null) {
            CallOpParam prm = new CallOpParam();

            prm.setStatusCode(state);

            try {

                if (app != null) {

                    DPLog.println("hangup call");
                    callToHangup.hangup(prm);
                    ok = true;
                }
            } catch (Exception e) {
                DPLog.print(4, e.toString());
            }
        }

        return ok;
    }

    /**
     * Returns 0 when the message is handed to the engine, -3 when there is no account, and -1 when
     * sending fails, which also starts a new login with the last user name.
     */
    public int sendMsg(String msg, String remoteuser) {
        Log.d(TAG, "sendMsg() called with: param = [" + msg + "], remoteUser = [" + remoteuser + "]");
        if (account == null) {
            return -3;
        }

        int ret = 0;

        try {
            // Registers the calling thread with the pjsua2 library, because this method can be
            // reached from threads the library did not create; an error here is only logged.
            MyApp.ep.libRegisterThread("thread1");
        } catch (Exception e) {
            DPLog.println("发送消息异常 " + e.toString());
            e.printStackTrace();
        }

        try {
            if (accountinfo == null) {
                accountinfo = account.getInfo();
            }
        } catch (Exception e) {

            DPLog.print(4, e.toString());
            e.printStackTrace();
        }

        // The buddy is rebuilt for every message, so its URI always points at the current remote
        // user and server address.
        if (buddy == null) {
            BuddyConfig buddyCfg = new BuddyConfig();
            buddyCfg.setUri("sip:welvorix" + remoteuser + "@" + SipClient.DP_PJSUA_SERVER_IP);

            if (account == null) {
                DPLog.println("not connect to server");
                return -1;
            }

            buddy = account.addBuddy(buddyCfg);
        } else {

            for (int i = 0; i < account.buddyList.size(); i++) {
                account.delBuddy(i);
            }

            BuddyConfig buddyCfg = new BuddyConfig();
            buddyCfg.setUri("sip:welvorix" + remoteuser + "@" + SipClient.DP_PJSUA_SERVER_IP);

            if (account == null) {
                DPLog.println("not connect to server");
                return -1;
            }

            buddy = account.addBuddy(buddyCfg);
        }

        SendInstantMessageParam prm = new SendInstantMessageParam();

        prm.setContent(msg);
        try {
            DPLog.print(4, "---------------Now time " + new Date().getTime());
            buddy.sendInstantMessage(prm);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;

            if (null != mUsername) {
                startLoginToSipServer(mUsername);
            }
        }

        return ret;
    }

    @Override
    public void onReceive(Intent intent) {

        DPLog.println("myservice receive intent " + intent.getAction());
        // Screen off takes a partial wake lock so the CPU keeps SIP running, and screen on
        // releases it; other actions are only logged.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            acquireWakeLock();

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            releaseWakeLock();
        }
    }

    /**
     * Returns the RTCP received-packet count of media index 1 of the current call, or 0 when there
     * is no call or the query fails.
     */
    public long getPacketNumber() {
        if (null != currentCall) {
            long pkt = 0;
            try {
                pkt = currentCall.getStreamStat(1).getRtcp().getRxStat().getPkt();
                return pkt;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * True only when the current call has a video window and its Capture returns 0.
     */
    public boolean capture(String path) {
        if (currentCall == null) return false;

        VideoWindow win = currentCall.vidWin;
        if (win != null && win.Capture(path) == 0)
            return true;
        else
            return false;
    }
}
