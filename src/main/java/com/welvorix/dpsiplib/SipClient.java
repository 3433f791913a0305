/*
 * Singleton facade between an app and a background SIP service. init_sip starts that service and
 * registers a broadcast receiver. Service broadcasts, pjsua call callbacks and parsed instant
 * messages all pass through reportState. reportState first updates a bitmask of lock, ready,
 * online, ring and call bits, then forwards a Handler message with what set to the flag, arg1 the
 * result code, arg2 the data and obj the text. login, accept, callout and the message senders
 * check these bits before acting, so init must finish before login, and login must succeed before
 * calls. Call settings held in a CallConfig are pushed to the audio, mute and video output through
 * the inner SipClientObserver.
 */
package com.welvorix.dpsiplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.welvorix.dpsiplib.broadcast.MsgCallbackReceiver;
import com.welvorix.dpsiplib.broadcast.Msgcallback;
import com.welvorix.dpsiplib.message.CIMessageAdapter;
import com.welvorix.dpsiplib.message.MessageHelper;
import com.welvorix.dpsiplib.message.MessageHelper.SipMessage;
import com.welvorix.dpsiplib.message.OnSipMessageReceivedListener;
import com.welvorix.dpsiplib.pjsua.DPSipObserver;
import com.welvorix.dpsiplib.service.DPSipService;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.dpsiplib.utils.NetWorkUntil;
import com.welvorix.dpsiplib.utils.PowerUtils;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.utils.QRCodeData;
import com.welvorix.utils.QRCodeEncryptedUtil;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance takes three roles: it receives broadcasts through onReceive, pjsua call events
 * through IncomingCall, callingStart, callingstate and callingEnd, and parsed messages from
 * MessageHelper through onSipMessageReceived.
 */
public class SipClient implements Msgcallback, DPSipObserver.DPSipInterface, OnSipMessageReceivedListener {
    private static final String TAG = "SipClient";
    /**
     * onReceive compares the offline broadcast's "reason" extra with this exact text, and only on
     * a match does it log the account out.
     */
    public static final String REASON_NOCONNECT = "cannot connect to the Internet";

    /**
     * 初始化开始
     */
    public static final int INIT_START = 0x7d1;
    /**
     * 初始化完成
     */
    public static final int INIT_FINISH = 0x7d2;
    /**
     * 反初始化完成
     */
    public static final int UNINIT_FINISH = 0x7d3;
    /**
     * 网络未连接
     */
    public static final int DEVICE_NO_CONNECTED = 0x7d4;
    /**
     * SIP登录开始
     */
    public static final int ACCOUNT_LOGIN_START = 0x7d5;
    /**
     * 登录成功
     */
    public static final int ACCOUNT_LOGIN_SUCCESS = 0x7d6;
    /**
     * 登录失败
     */
    public static final int ACCOUNT_LOGIN_FAIL = 0x7d7;
    /**
     * 重登录
     */
    public static final int ACCOUNT_RELOGIN = 0x7d8;
    /**
     * 注销
     */
    public static final int ACCOUNT_LOGOUT = 0x7d9;
    /**
     * 其他来电振铃
     */
    public static final int CALL_RING_OTHER_CALLIN = 0x7dC;
    /**
     * 来电振铃
     */
    public static final int CALL_RING_CALLIN = 0x7dB;
    /**
     * 去电振铃
     */
    public static final int CALL_RING_CALLOUT = 0x7dA;
    /**
     * 振铃或呼叫准备完毕
     */
    public static final int CALL_READY = 0x7dD;
    /**
     * 开始通话
     */
    public static final int CALL_START = 0x7dE;
    /**
     * 忙线
     */
    public static final int CALL_BUSY = 0x7df;
    /**
     * 通话结束
     */
    public static final int CALL_FINISH = 0x7e0;
    /**
     * 未知状态
     */
    public static final int CALL_UNKNOW = 0x7e1;
    /**
     * 拒绝呼叫
     */
    public static final int CALL_REFUSE = 0x7e2;

    /**
     * Flag: 初始化状态
     */
    public static final int FLAG_INIT_STATE = 0x3e9;
    /**
     * FLAG_STATE_DEVICE, FLAG_STATE_ACCOUNT and FLAG_STATE_CALL become Message.what. reportState
     * switches on them to pick which state bits a result code changes.
     */
    public static final int FLAG_STATE_DEVICE = 0x3ea;
    public static final int FLAG_STATE_ACCOUNT = 0x3eb;
    public static final int FLAG_STATE_CALL = 0x3ec;

    /**
     * Flag: 请求拍照
     */
    public static final int FLAG_RECEIVE_CAPTURE = 0xbb9;

    /**
     * Flag: 请求开门
     */
    public static final int FLAG_RESULT_UNLOCK = 0xbba;
    public static final int FLAG_REQUEST_CAPTURE = 0xbbb;
    /**
     * Flags for the token register and unregister messages built in regPushToken and
     * unregPushToken when MessageHelper holds no pending message.
     */
    public static final int FLAG_REG_TOKEN = 0xbbc;
    public static final int FLAG_UNREG_TOKEN = 0xbbd;
    public static final int FLAG_PUSH_CALLIN = 0xbbe;
    public static final int FLAG_PUSH_HANGUP = 0xbbf;

    public static final String INTENT_CALL_REMOTEUSER = "remote_user";
    public static final String INTENT_CALL_VIDEOMODE = "video_mode";

    /**
     * 开门机号码
     */
    public static String CALL_OUT_DOOR_MACHINE_NUMBER = "";

    public static String DP_SERVER_IP = "sip-server.example:8060";

    /**
     * setSipClientConfig overwrites this field with the ipPort of every config passed to login.
     */
    public static String DP_PJSUA_SERVER_IP = "203.0.113.10:8060";
    /**
     * callingstate and callingEnd compare the service's state texts with these by exact equals, so
     * case and spacing must match.
     */
    private final String CALLINGSTATE_CALLING = "CALLING";
    private final String CALLINGSTATE_EARLY = "EARLY";
    private final String CALLINGSTATE_CONNECTING = "CONNECTING";
    private final String CALLINGSTATE_CONFIRMED = "CONFIRMED";
    private final String CALLINGSTATE_BUSY = "Busy Here";
    private final String CALLINGSTATE_SWITCH = "Switch Call";
    /**
     * Gson-mapped call-in description. A field that is absent from the JSON keeps the default
     * declared here, such as id -1.
     */
    public static class CallinBean {
        public String remoteAccount = null;
        public int id = -1;
        public String reason = null;

        public static CallinBean fromJson(String json) {
            return new Gson().fromJson(json, CallinBean.class);
        }
    }

    /**
     * Field initializers run in text order, so mSipObserver must stay above mMessageHelper;
     * otherwise the helper is built with a null observer.
     */
    private final SipClientObserver mSipObserver = new SipClientObserver();
    private final MessageHelper mMessageHelper = new MessageHelper(mSipObserver);
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static SipClient mSipClient = null;
    /**
     * Holds the application context stored by init_sip, or one rebuilt by callout from the call's
     * Activity. It is read through getWeakReference, which yields null once the reference is
     * cleared.
     */
    private WeakReference<Context> mRefContext = null;
    private Handler handler = null;
    private MsgCallbackReceiver mReceiver = null;
    private AudioManager audioManager = null;
    private SipUser mLoginUser = null;

    /**
     * Set by IncomingCall when a call is let through. accept moves it into the call config, and
     * accept and callingEnd reset it to null.
     */
    private SipUser mCallinAccount = null;
    private CallConfig mCallConfig = null;
    private SipConfig mSipConfig = null;
    /**
     * onReceive stores the logged-in user here on the offline broadcast, so run can log that user
     * in again once a network is present.
     */
    private final RetryRunnable mRetryLoginRunnable = new RetryRunnable();
    /**
     * IncomingCall consults both lists, and an empty list switches its filter off.
     */
    private final ArrayList<String> mCallWhiteList = new ArrayList<String>();
    private final ArrayList<String> mCallBlackList = new ArrayList<String>();

    public static SipClient getInstance() {
        if (mSipClient == null) {
            Log.e(TAG, "mSipClient = new SipClient()");
            mSipClient = new SipClient();
        }
        return mSipClient;
    }

    /**
     * Registering as listener on both DPSipObserver and the message helper routes pjsua call
     * events and parsed messages to this single instance.
     */
    private SipClient() {
        DPSipObserver.getInstance().setListener(this);
        mMessageHelper.setOnSipMessageReceivedListener(this);
    }

    /**
     * Every reportState result is posted to this handler, and sendMessage posts its service call
     * to it. With a null handler the state bits still change but no message goes out.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Moves the observer registration from the old config to the new one, so only the current
     * config reports changes. Passing null simply detaches the old config. Passing the same object
     * again unregisters it and then registers it again.
     */
    private void setCallConfig(CallConfig config) {
        if (config != null) {
            if (mCallConfig != null) {
                mCallConfig.unregisterDataSetObserver(mSipObserver);
            }
            config.registerDataSetObserver(mSipObserver);
        } else {
            if (mCallConfig != null) {
                mCallConfig.unregisterDataSetObserver(mSipObserver);
            }
        }
        mCallConfig = config;
    }

    /**
     * Bitmask of the DEVICE_ flags below, one bit each. For example, ready and online together
     * give 0x02 | 0x04 = 0x06.
     */
    private int mCurrentState = 0;
    private final static int DEVICE_LOCK = 0x01;
    private final static int DEVICE_READY = 0x02;
    private final static int DEVICE_ONLINE = 0x04;
    private final static int DEVICE_ONRING = 0x08;
    private final static int DEVICE_CALLOUT = 0x10;
    private final static int DEVICE_TRYCALL = 0x20;
    private final static int DEVICE_ONCALL = 0x40;
    private final static int DEVICE_SPEAKERON = 0x80;
    private final static int DEVICE_MICROPHONEON = 0x100;
    private final static int DEVICE_VIDEOON = 0x200;

    /**
     * True when any bit of the mask is set. For example, with state 0x06, asking for DEVICE_ONRING
     * (0x08) gives 0x06 & 0x08 = 0, so the result is false.
     */
    private boolean isCurrentState(int state) {
        return (mCurrentState & state) > 0;
    }

    /**
     * OR sets the bits and AND with the complement clears them. For example, 0x46 with
     * DEVICE_ONCALL cleared becomes 0x46 & ~0x40 = 0x06.
     */
    private void setCurrentState(int state, boolean isEnable) {
        if (isEnable) {
            mCurrentState |= state;
        } else {
            mCurrentState &= ~state;
        }
    }

    /**
     * Has a side effect: if the service instance is gone, it reports UNINIT_FINISH first. That
     * clears READY and LOCK, so the method returns false and the handler learns the service died.
     */
    public boolean isReady() {
        if (DPSipService.getInstance() == null) {
            reportState(FLAG_INIT_STATE, SipClient.UNINIT_FINISH, -1, "service killed");
        }
        return isCurrentState(DEVICE_READY);
    }

    public boolean isLogin() {
        return isCurrentState(DEVICE_ONLINE);
    }

    public boolean isOnRing() {
        return isCurrentState(DEVICE_ONRING);
    }

    public boolean isOnCall() {
        return isCurrentState(DEVICE_ONCALL);
    }

    public MessageHelper getMessageMediator() {
        return this.mMessageHelper;
    }

    public SipClientObserver observer() {
        return mSipObserver;
    }

    /**
     * Get current call account.
     *
     * @return current call user name.
     */
    public String getRemoteAccount() {
        // Before accept, the pending incoming caller wins. After that, the current call config's
        // remote user is used, and the result is null when neither exists.
        String remoteUser = null;
        if (mCallinAccount != null) {
            remoteUser = mCallinAccount.getName();
        } else if (mCallConfig != null) {
            if (mCallConfig.mRemoteUser != null) {
                remoteUser = mCallConfig.mRemoteUser.getName();
            }
        }
        return remoteUser;
    }

    /**
     * Time-based debounce for accept and callout. A request is granted only when more than 2000 ms
     * have passed since the last grant. For example, after a grant at 10000, a request at 11500
     * fails with a difference of 1500, while one at 12001 passes. clearOperationLock resets the
     * mark to 0, so the next request passes at once; reportState does this on init results, on
     * most account results and on every call result.
     */
    private final long DELAY_OPERATION = 2000;
    private long mMillisOperationLock = 0;

    private boolean requestOperationLock() {
        long millis = System.currentTimeMillis();
        if (millis - mMillisOperationLock > DELAY_OPERATION) {
            mMillisOperationLock = millis;
            return true;
        }

        DPLog.print(3, "requestOperationLock fail, wait after " + (millis - mMillisOperationLock) + " millis.");
        return false;
    }

    private void clearOperationLock() {
        mMillisOperationLock = 0;
    }

    /**
     * init sip service
     */
    public boolean init_sip(Context context) {
        // The application context is stored even when the method then returns false, so no
        // Activity is held by the weak reference.
        context = context.getApplicationContext();
        mRefContext = new WeakReference<Context>(context);
        // DEVICE_LOCK is set by INIT_START and ACCOUNT_RELOGIN, so init is refused while either is
        // in progress.
        if (context == null || isCurrentState(DEVICE_LOCK)) {
            return false;
        }

        // Only when no service instance exists are the receiver registered, the service started
        // and INIT_START reported, which sets LOCK. READY arrives later through the start
        // broadcast handled in onReceive. If the service already runs, the method returns true
        // without reporting anything.
        if (DPSipService.getInstance() == null) {
            mReceiver = new MsgCallbackReceiver(this);
            mReceiver.addFilter(Intent.ACTION_SCREEN_ON);
            mReceiver.addFilter(Intent.ACTION_SCREEN_OFF);
            mReceiver.addFilter(Intent.ACTION_USER_PRESENT);
            mReceiver.addFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mReceiver, mReceiver.getFilter());

            init_service(context);
            reportState(FLAG_INIT_STATE, INIT_START, -1, "start init");
            return true;
        }
        return true;
    }

    private void init_service(Context context) {
        // From Android O on, a background app must use startForegroundService, and the service
        // then has to call startForeground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(Intent.ACTION_MAIN).setClass(context,
                    DPSipService.class));
        } else {
            context.startService(new Intent(Intent.ACTION_MAIN).setClass(context,
                    DPSipService.class));
        }
    }

    /**
     * release sip service
     */
    public boolean deinit_sip() {
        // After mSipConfig is cleared, the next login compares its config with null when deciding
        // whether to reinit the service. State bits are not changed here.
        mSipConfig = null;
        Context context = getWeakReference(mRefContext);
        if (context == null) {
            return true;
        }

        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (DPSipService.getInstance() != null) {
            deinit_service(context, false);
        }
        return true;
    }

    /**
     * Stops the service with an explicit intent matching the one init_service used to start it.
     */
    private void deinit_service(Context context, boolean isReinit) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, DPSipService.class);
        context.stopService(intent);
    }

    private <T> T getWeakReference(WeakReference<T> refContext) {
        return refContext == null ? null : refContext.get();
    }

    /**
     * @return true for close all service.
     */
    public boolean close() {
        // Requests garbage collection, then kills the app's own process, without unregistering the
        // receiver or stopping the service first.
        Runtime.getRuntime().gc();

        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }

    /**
     * Runs in two stages. First the state bits and the operation lock are updated for the four
     * state flags only. Then every report, whatever its flag, is forwarded to the handler. Flags
     * such as FLAG_RESULT_UNLOCK, or message flags from onSipMessageReceived, therefore only reach
     * the handler.
     */
    private void reportState(int flag, int resultCode, int data, String msg) {
        switch (flag) {
            case FLAG_INIT_STATE:
                clearOperationLock();
                switch (resultCode) {
                    case SipClient.INIT_START:
                        setCurrentState(DEVICE_LOCK, true);
                        break;
                    case SipClient.UNINIT_FINISH:
                        setCurrentState(DEVICE_READY, false);
                        setCurrentState(DEVICE_LOCK, false);
                        break;
                    case SipClient.INIT_FINISH:
                        setCurrentState(DEVICE_READY, true);
                        setCurrentState(DEVICE_LOCK, false);
                        break;
                    default:
                        break;
                }
                break;
            case FLAG_STATE_DEVICE:
                break;
            // LOGIN_START clears ONLINE but leaves LOCK as it is. RELOGIN does not clear the
            // operation lock, and it sets LOCK until a LOGIN_SUCCESS or LOGIN_FAIL report clears
            // it.
            case FLAG_STATE_ACCOUNT:
                switch (resultCode) {
                    case ACCOUNT_LOGIN_START:
                        clearOperationLock();
                        setCurrentState(DEVICE_ONLINE, false);
                        break;
                    case ACCOUNT_LOGIN_SUCCESS:
                        clearOperationLock();
                        setCurrentState(DEVICE_ONLINE, true);
                        setCurrentState(DEVICE_LOCK, false);
                        break;
                    case ACCOUNT_LOGIN_FAIL:
                        clearOperationLock();
                        setCurrentState(DEVICE_ONLINE, false);
                        setCurrentState(DEVICE_LOCK, false);
                        break;
                    case ACCOUNT_LOGOUT:
                        clearOperationLock();
                        setCurrentState(DEVICE_ONLINE, false);
                        break;
                    case ACCOUNT_RELOGIN:
                        setCurrentState(DEVICE_ONLINE, false);
                        setCurrentState(DEVICE_LOCK, true);
                        break;
                }
                break;
            case FLAG_STATE_CALL:
                clearOperationLock();
                // For example, CALL_RING_CALLOUT sets CALLOUT and ONRING, CALL_START sets TRYCALL
                // and CALL_READY sets ONCALL. CALL_FINISH or CALL_BUSY clears all four.
                // CALL_REFUSE, CALL_UNKNOW and other codes change no bits but still release the
                // operation lock.
                switch (resultCode) {
                    case CALL_FINISH:
                    case CALL_BUSY:
                        setCurrentState(DEVICE_ONCALL, false);
                        setCurrentState(DEVICE_CALLOUT, false);
                        setCurrentState(DEVICE_ONRING, false);
                        setCurrentState(DEVICE_TRYCALL, false);
                        break;
                    case CALL_RING_CALLIN:
                        setCurrentState(DEVICE_ONRING, true);
                        break;
                    case CALL_RING_CALLOUT:
                        setCurrentState(DEVICE_CALLOUT, true);
                        setCurrentState(DEVICE_ONRING, true);
                        break;
                    case CALL_READY:
                        setCurrentState(DEVICE_ONCALL, true);
                        break;
                    case CALL_START:
                        setCurrentState(DEVICE_TRYCALL, true);
                        break;
                }

                break;
        }

        if (handler != null) {
            // The message comes from the handler's pool and is delivered on the handler's looper
            // thread, not on the caller's thread.
            Message message = handler.obtainMessage();
            message.what = flag;
            message.arg1 = resultCode;
            message.arg2 = data;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    // Video audio SPEAKERPHONE OR NOT
    private boolean setSpeakerphoneOn(boolean isOn) {
        DPLog.print(2, "setSpeakerphoneOn " + isOn);
        Activity activity = mCallConfig == null ? null : mCallConfig.getActivity();
        if (activity == null) {
            return false;
        }

        if (isOn) {
            if (audioManager == null) {
                Context context = getWeakReference(mRefContext);
                if (context == null) {
                    return false;
                }
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager.setSpeakerphoneOn(true);
        } else {
            if (audioManager == null) {
                return true;
            }
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            if (activity != null) {
                activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        return true;
    }

    /**
     * Wraps ipPort in a new SipConfig whose other fields keep their defaults.
     */
    public boolean login(SipUser user, String ipPort) {
        DPLog.print(2, " SipClient login() called with: username = [" + user + "], ipPort = [" + ipPort + "]");
        SipConfig config = new SipConfig();
        config.ipPort = ipPort;
        return login(user, config);
    }

    /**
     * Rejects the attempt and returns false when the user is null, when LOCK is set, or when the
     * context, the service or the network is missing. Each of the last three cases is reported as
     * LOGIN_FAIL, and a missing network also sends DEVICE_NO_CONNECTED. The same user with an
     * equal config while online goes to relogin. Otherwise the method logs out, reinits the
     * service only when the config differs, stores the config and reports LOGIN_START, which
     * leaves ONLINE clear. It then starts the login by user name. Success arrives later through
     * the online broadcast.
     */
    public boolean login(SipUser user, SipConfig config) {
        if (user == null) {
            return false;
        }
        if (isCurrentState(DEVICE_LOCK)) {
            return false;
        }
        Context context = getWeakReference(mRefContext);
        if (context == null) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no context");
            return false;
        }
        DPSipService service = DPSipService.getInstance();
        if (service == null) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no service");
            return false;
        }

        int netWorkState = NetWorkUntil.GetNetState(context);
        if (netWorkState == 0) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no connected");
            reportState(FLAG_STATE_DEVICE, DEVICE_NO_CONNECTED, -1, "");
            return false;
        }

        boolean isnotchange = config.equals(mSipConfig);
        Log.i(TAG, "" + mLoginUser + " " + user + " " + config.ipPort + " " + (mSipConfig == null ? "null" : mSipConfig.ipPort) + " " + config.isEnablePush + " " + isnotchange);

        if (user.equals(mLoginUser) && isnotchange && isCurrentState(DEVICE_ONLINE)) {
            Log.i(TAG, "start relogin");
            return relogin();
        }

        Log.i(TAG, "logout");
        // logout does nothing unless the client is online. When it does run, it clears mLoginUser,
        // and the assignment below sets the new user again.
        logout();

        if (!isnotchange) {
            Log.i(TAG, "reinit");
            service.reinit(config.isEnablePush);
        }

        Log.i(TAG, "logout and login");
        setSipClientConfig(config);
        reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_START, -1, "method start login");
        mLoginUser = user;
        service.startLoginToSipServer(user.getName());
        return true;
    }

    /**
     * A null config is replaced by defaults. The observer is registered on the object passed in,
     * while mSipConfig receives a new SipConfig built from it.
     */
    private void setSipClientConfig(SipConfig config) {
        if (config == null) {
            config = new SipConfig();
        }

        if (mSipConfig != null) {
            mSipConfig.unregisterDataSetObserver(mSipObserver);
        }
        config.registerDataSetObserver(mSipObserver);
        mSipConfig = new SipConfig(config);
        DP_PJSUA_SERVER_IP = config.ipPort;
    }

    /**
     * Logs the remembered user in again with the current config, but only when the network state
     * is not 0.
     */
    private class RetryRunnable implements Runnable {
        private SipUser username = null;

        @Override
        public void run() {
            int netWorkState = NetWorkUntil.GetNetState(getWeakReference(mRefContext));
            if (netWorkState != 0) {
                boolean isSuccess = login(username, mSipConfig);
                DPLog.println("RetryRunnable receive CONNECTIVITY_ACTION, start login " + isSuccess + " state " + NetWorkUntil.GetNetState(getWeakReference(mRefContext)));
            }
        }

    }

    /**
     * Valid only while online, unlocked and with a remembered user. The RELOGIN report clears
     * ONLINE and sets LOCK, so a second login or relogin is refused until the service's online or
     * offline broadcast arrives.
     */
    public boolean relogin() {
        if (!isCurrentState(DEVICE_ONLINE) || isCurrentState(DEVICE_LOCK) || mLoginUser == null) {
            Log.e(TAG, "relogin fail " + isCurrentState(DEVICE_ONLINE) + " " + isCurrentState(DEVICE_LOCK) + " " + mLoginUser);
            return false;
        }
        Context context = getWeakReference(mRefContext);
        if (context == null) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no context");
            return false;
        }
        DPSipService service = DPSipService.getInstance();
        if (service == null) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no service");
            return false;
        }

        int netWorkState = NetWorkUntil.GetNetState(context);
        if (netWorkState == 0) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "no connected");
            reportState(FLAG_STATE_DEVICE, DEVICE_NO_CONNECTED, -1, "");
            return false;
        }
        reportState(FLAG_STATE_ACCOUNT, ACCOUNT_RELOGIN, -1, "method start relogin");
        return service.relogin();
    }

    /**
     * 设置白名单，设置后只能接受白名单号码来电
     */
    public void setCallWhiteList(List<String> accounts) {
        // Replaces the contents instead of the list object, so anyone holding the list from
        // getmCallWhiteList sees the change. An empty list turns the white-list check off.
        mCallWhiteList.clear();
        mCallWhiteList.addAll(accounts);
    }

    /**
     * 设置黑名单，设置后不能接受黑名单号码来电
     */
    public void setCallBlackList(List<String> accounts) {
        // If the first element is null, IncomingCall also refuses any caller for which
        // DBEdit.getUnbindDeviceList returns a non-null result.
        mCallBlackList.clear();
        mCallBlackList.addAll(accounts);
    }

    public SipUser getLoginUser() {
        return mLoginUser;
    }

    public void setLoginUser(SipUser user) {
        mLoginUser = user;
    }

    public SipConfig getSipConfig() {
        return mSipConfig;
    }

    /**
     * Returns null, not false, when no config has been stored yet.
     */
    public Boolean isEnablePush() {
        return mSipConfig == null ? null : mSipConfig.isEnablePush;
    }

    /**
     * logout current account.
     */
    public boolean logout() {
        // mLoginUser is cleared before the service is asked to log out. LOGOUT, which clears
        // ONLINE, is reported only when the service returns true, so after a failed logout the
        // ONLINE bit stays set while the user is gone.
        if (!isCurrentState(DEVICE_ONLINE)) {
            return false;
        }
        DPSipService service = DPSipService.getInstance();
        if (service != null) {
            mLoginUser = null;
            boolean result = service.logout();
            if (result) {
                reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGOUT, -1, "method logout");
            }
            return result;
        }
        return false;
    }

    /**
     * 接听
     */
    public boolean accept(CallConfig config) {
        // The lock is taken before the state check, so an attempt rejected for its state still
        // blocks another for 2000 ms unless a report clears the lock. The call must be ringing in,
        // with no outgoing call or active call in progress. The pending caller moves into the
        // config, the config becomes current, and the service answers into the config's surface,
        // with video as the config sets it.
        if (!requestOperationLock()) {
            return false;
        }
        if (!isCurrentState(DEVICE_ONLINE) || !isCurrentState(DEVICE_ONRING) || isCurrentState(DEVICE_CALLOUT) || isCurrentState(DEVICE_ONCALL)) {
            return false;
        }
        config.mRemoteUser = mCallinAccount;
        setCallConfig(config);
        mCallinAccount = null;
        DPSipService.getInstance().acceptCall(mCallConfig.getSurfaceView().getHolder(), true, mCallConfig.isVideoOn);
        return true;
    }

    /**
     * 拨号
     */
    public boolean callout(CallConfig config) {
        // Allowed only while online and idle. CALLOUT is set at once, so a second callout is
        // refused even before the CALLING state arrives, and the reports from callingEnd clear it
        // again. If the weak context is gone, it is rebuilt from the config's Activity before the
        // system is woken.
        if (!requestOperationLock()) {
            return false;
        }
        if (!isCurrentState(DEVICE_ONLINE) || isCurrentState(DEVICE_ONRING) || isCurrentState(DEVICE_ONCALL) || isCurrentState(DEVICE_CALLOUT)) {
            return false;
        }
        String callee = config.mRemoteUser.getName();
        if (TextUtils.isEmpty(callee)) {
            return false;
        }
        setCurrentState(DEVICE_CALLOUT, true);

        setCallConfig(config);

        DPSipService service = DPSipService.getInstance();
        Context context = getWeakReference(mRefContext);
        if (context == null) {
            context = mCallConfig.getActivity().getApplicationContext();
            mRefContext = new WeakReference<Context>(context);

        }
        service.callout(callee, mCallConfig.getSurfaceView().getHolder());
        PowerUtils.systemWakeup(context);
        return true;
    }

    /**
     * 挂断
     */
    public boolean hangup() {
        // Audio is reset before the config is detached, because setSpeakerphoneOn reads the
        // Activity from mCallConfig. The call bits clear later, when callingEnd reports
        // CALL_FINISH.
        setSpeakerphoneOn(false);
        setCallConfig(null);
        DPSipService.getInstance().callHangupAll();
        return true;
    }

    /**
     * Same teardown order as hangup(), but for one call id, and it returns the service's result.
     * ignore below follows the same pattern.
     */
    public boolean hangup(int id) {
        setSpeakerphoneOn(false);
        setCallConfig(null);
        return DPSipService.getInstance().callHangup(id);
    }

    public boolean ignore(int id) {
        setSpeakerphoneOn(false);
        setCallConfig(null);
        return DPSipService.getInstance().callIgnore(id);
    }


    /**
     * Allowed only while ringing or on a call. A pending "msg_capture" message from the helper is
     * reused; otherwise a new one is created with timeout 5000. If that message is already
     * waiting, nothing is sent and false is returned. Without enableMulti, the helper's pending
     * "msg_capture" entry is finished before the send.
     */
    public boolean requestCapture(String callerID, boolean enableMulti) {
        if (isCurrentState(DEVICE_ONRING) || isCurrentState(DEVICE_ONCALL)) {
            SipMessage message = mMessageHelper.getSipMessage("msg_capture");
            if (message == null) {
                message = new SipMessage(FLAG_RECEIVE_CAPTURE, "msg_capture", 5000);
            }
            if (!message.waitForThisMessage()) {
                if (!enableMulti) {
                    mMessageHelper.finishMessage("msg_capture");
                }
                return mMessageHelper.sendMessage(callerID, message, null);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 设备端调用请求拍照
     */
    public boolean requestCaptureOnVideoStream(String imagePath) {
        if (isCurrentState(DEVICE_ONRING) || isCurrentState(DEVICE_ONCALL)) {
            return DPSipService.getInstance().capture(imagePath);
        }
        return false;
    }

    /**
     * Builds the path from the service's "capture" directory and the fixed name capture.jpg, so
     * each capture replaces the previous file.
     */
    public String getCaptureFilePath() {
        return DPSipService.getFilePath("capture") + File.separator + "capture.jpg";
    }

    /**
     * unlock, bind, unbind, openlock and getCallPhoto build a SipMessage from a result flag, a key
     * and a timeout, add optional map fields, and send it through the helper to the given account.
     */
    public boolean unlock(String account) {
        SipMessage message = new SipMessage(FLAG_RESULT_UNLOCK, "msg_unlock", 5000);
        return mMessageHelper.sendMessage(account, message, null);
    }

    /**
     * The "appacc" field comes from getLoginUser(), so a login user must have been set before bind
     * or unbind is called.
     */
    public boolean bind(String account, String uuid) {
        SipMessage message = new SipMessage(CIMessageAdapter.FLAG_RESULT_BIND, "msg_bind", 5000);
        Map<String, String> map = new HashMap<>();
        map.put("room", uuid);
        map.put("appacc", getLoginUser().getName());
        return mMessageHelper.sendMessage(account, message, map);
    }

    public boolean unbind(String account, String uuid) {
        SipMessage message = new SipMessage(CIMessageAdapter.FLAG_RESULT_UNBIND, "msg_unbind", 5000);
        Map<String, String> map = new HashMap<>();
        map.put("appacc", getLoginUser().getName());
        map.put("room", uuid);
        return mMessageHelper.sendMessage(account, message, map);
    }

    public boolean openlock(String account) {
        SipMessage message = new SipMessage(CIMessageAdapter.FLAG_RESULT_OPENLOCK, "msg_openlock", 5000);
        Map<String, String> map = new HashMap<>();
        map.put("door", "1");
        return mMessageHelper.sendMessage(account, message, map);
    }

    public boolean getCallPhoto(String remoteAccount, String localSavePath) {
        // The timeout is 60000, against 5000 for the other requests. The map carries the local
        // save path and the remote user for the reply handler.
        SipMessage message = new SipMessage(CIMessageAdapter.FLAG_RESULT_GET_CALLPHOTO, "msg_get_callphoto", 60000);
        Map<String, String> map = new HashMap<>();
        map.put("cachePath", localSavePath);
        map.put("remoteUser", remoteAccount);
        return mMessageHelper.sendMessage(remoteAccount, message, map);
    }

    public static List<DeviceInfoMod> resolveQRCode(Context mContext, String result) {
        return QRCodeData.resolveQRCode(mContext, result);
    }

    /**
     * Both ints are cast to byte, so values outside -128..127 wrap. For example, 300 becomes 300 -
     * 256 = 44.
     */
    public static String generateQRCodeData(int user_id, int expirationDate, String BluetoothMacAddress, String deviceId) {
        return QRCodeEncryptedUtil.generate((byte) user_id, (byte) expirationDate, BluetoothMacAddress, deviceId);
    }

    /**
     * A true result means only that the send was queued. The service call runs later on the
     * handler's thread, and any exception there is printed and dropped. The local copy keeps the
     * post on the handler that was current when the method was called.
     */
    private boolean sendMessage(final String tag, final String content) {
        if (!isCurrentState(DEVICE_ONLINE)) {
            return false;
        }
        if (tag == null) {
            return false;
        }
        final Handler handler = this.handler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DPSipService.getInstance().sendMsg(content, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * A pending "msg_token_reg" message is reused when present; a new one gets timeout 0. Without
     * a login user the message is sent with a null target account.
     */
    public boolean regPushToken(String token, String manufacturer) {
        SipMessage message = mMessageHelper.getSipMessage("msg_token_reg");
        if (message == null) {
            message = new SipMessage(FLAG_REG_TOKEN, "msg_token_reg", 0);
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("manufacturer", manufacturer);
        if (mLoginUser == null) {
            return mMessageHelper.sendMessage(null, message, map);
        } else {
            return mMessageHelper.sendMessage(mLoginUser.mUserName, message, map);
        }
    }

    public boolean unregPushToken(String token) {
        if (mLoginUser == null) {
            return false;
        }
        SipMessage message = mMessageHelper.getSipMessage("msg_token_unreg");
        if (message == null) {
            message = new SipMessage(FLAG_UNREG_TOKEN, "msg_token_unreg", 0);
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        return mMessageHelper.sendMessage(mLoginUser.mUserName, message, map);
    }

    /**
     * Raw incoming text goes to the helper, which parses it and calls onSipMessageReceived with
     * the result.
     */
    public void onInstantMessage(String remoteUser, String msg) {
        mMessageHelper.dispatchMsg(SipClient.this, remoteUser, msg);
    }

    @Override
    public void onSipMessageReceived(MessageHelper.Result result) {
        if (result == null) {
            DPLog.print(2, "onSipMessageReceived Result==null");
            return;
        }

        int flag = result.message == null ? -1 : result.message.flag;
        Log.i(TAG, "onSipMessageReceived result.resultCode = " + result.resultCode + " flag = " + flag + " result.data = " + result.data);

        // The message flag, or -1 when the result has no message, becomes what; arg1 is -1, arg2
        // the result code and obj the data. Such flags are not state flags, so reportState only
        // forwards them.
        reportState(flag, -1, result.resultCode, result.data);
    }

    /**
     * SipMessageBroadcast receive.
     *
     * @param intent
     */
    @Override
    public void onReceive(Intent intent) {

        final String action = intent.getAction();
        DPLog.print(2, "SipClient receive action " + action);

        if ("com.action.welvorix.startService".equals(action)) {
            reportState(FLAG_INIT_STATE, SipClient.INIT_FINISH, -1, "init finish");
        } else if ("com.action.welvorix.stopService".equals(action)) {
            reportState(FLAG_INIT_STATE, SipClient.UNINIT_FINISH, -1, "uninit finish");
        } else if ("com.welvorix.offline.pjsua2.noInternet".equals(action)) {
            // Keeps the current user for RetryRunnable before any logout can clear mLoginUser. If
            // the logout fails, the user is forgotten anyway, so a later connectivity change does
            // not log back in.
            String reason = intent.getStringExtra("reason");
            mRetryLoginRunnable.username = mLoginUser;
            if (REASON_NOCONNECT.equals(reason)) {
                if (!logout()) {
                    mLoginUser = null;
                }
            }
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, reason);
        } else if ("com.welvorix.online.pjsua2".equals(action)) {
            reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_SUCCESS, -1, "");
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            int netWorkState = NetWorkUntil.GetNetState(getWeakReference(mRefContext));
            Log.i(TAG, "receive CONNECTIVITY_ACTION, state " + netWorkState);
            // Only acts when a user is remembered. The LOGIN_FAIL report clears DEVICE_ONLINE and
            // DEVICE_LOCK, so with a network and a stored config the user logs in afresh, as
            // RetryRunnable does.
            if (mLoginUser != null) {
                reportState(FLAG_STATE_ACCOUNT, ACCOUNT_LOGIN_FAIL, -1, "connectivity change");
                if (netWorkState != 0 && mSipConfig != null) {
                    login(mLoginUser, mSipConfig);
                }
            }
        } else if ("com.action.welvorix.opendoor.success".equals(action)) {
            // Door results reuse FLAG_RESULT_UNLOCK with arg1 0. arg2 is MessageHelper.Result.OK
            // on success and 0 on failure.
            reportState(FLAG_RESULT_UNLOCK, 0, MessageHelper.Result.OK, "door open");
        } else if ("com.action.welvorix.opendoor.fail".equals(action)) {
            reportState(FLAG_RESULT_UNLOCK, 0, 0, "unlock fail");
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) || Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // 屏幕及解锁广播无需处理
        }
    }

    /**
     * 来电过滤：根据来电开关及黑白名单判断是否接受来电
     */
    @Override
    public boolean IncomingCall(String remoteAccount, int id) {
        Log.e(TAG, "IncomingCall mSipConfig.isCallinEnable = " + mSipConfig.isCallinEnable + " size = " + mCallBlackList.size() + " remoteAccount = " + remoteAccount);
        if (!mSipConfig.isCallinEnable) {

            return false;
        }

        if (mCallBlackList.size() > 0) {
            // The checks run on a copy of the list, so setCallBlackList replacing the contents
            // does not change a check already in progress.
            ArrayList<String> blackList = new ArrayList<String>(mCallBlackList);
            if (blackList.get(0) == null && DBEdit.getUnbindDeviceList(DPSipService.getInstance(), remoteAccount) != null) {
                reportState(FLAG_STATE_CALL, CALL_REFUSE, -1, remoteAccount);
                return false;
            }
            if (blackList.contains(remoteAccount)) {
                reportState(FLAG_STATE_CALL, CALL_REFUSE, -1, remoteAccount);
                return false;
            }
        }

        if (mCallWhiteList.size() > 0) {
            ArrayList<String> whiteList = new ArrayList<String>(mCallWhiteList);
            if (!whiteList.contains(remoteAccount)) {
                reportState(FLAG_STATE_CALL, CALL_REFUSE, -1, remoteAccount);
                return false;
            }
        }

        DPLog.print(2, "IncomingCall call " + remoteAccount);
        mCallinAccount = new SipUser(remoteAccount);

        Context context = getWeakReference(mRefContext);
        if (context != null) {
            PowerUtils.systemWakeup(context);
        }

        reportState(FLAG_STATE_CALL, SipClient.CALL_RING_CALLIN, id, "new call in");

        return true;
    }

    /**
     * 关闭语音视频
     */
    @Override
    public void callingEnd(String reason) {
        // Tears down audio, the config, the pending caller and PowerUtils before choosing a
        // report. "Busy Here" reports CALL_BUSY and other reasons report CALL_FINISH; both clear
        // all call bits. "Switch Call" clears only ONCALL and CALLOUT, sends no report and leaves
        // ONRING, TRYCALL and the operation lock as they are.
        DPLog.print(2, "callingEnd reason " + reason);
        setSpeakerphoneOn(false);
        setCallConfig(null);
        mCallinAccount = null;
        PowerUtils.release();
        if (CALLINGSTATE_BUSY.equals(reason)) {
            reportState(FLAG_STATE_CALL, CALL_BUSY, -1, reason);
        } else if (CALLINGSTATE_SWITCH.equals(reason)) {
            setCurrentState(DEVICE_ONCALL, false);
            setCurrentState(DEVICE_CALLOUT, false);
        } else {
            reportState(FLAG_STATE_CALL, SipClient.CALL_FINISH, -1, reason);
        }
    }

    @Override
    public void callingStart() {

        DPLog.print(2, "callingStart");

        // Without a current config, CALL_READY is never reported and ONCALL stays clear.
        if (mCallConfig == null) {
            return;
        }

        SurfaceView surfaceView = mCallConfig.getSurfaceView();
        if (surfaceView != null) {
            // reset applies the config's speaker, microphone and video settings before the surface
            // callback is attached, so the state bits match the config at call start.
            mSipObserver.reset();
            surfaceView.getHolder().addCallback(DPSipService.getInstance().getCallback());
            surfaceView.setRotation((float) 0);
        }

        reportState(FLAG_STATE_CALL, SipClient.CALL_READY, -1, "call ready");
    }

    @Override
    public void callingstate(String state) {
        DPLog.print(2, "callingstate " + state);
        // CALLING reports an outgoing ring and CONNECTING reports CALL_START. EARLY and CONFIRMED
        // are ignored, and any other text goes to the handler as CALL_UNKNOW.
        if (CALLINGSTATE_CALLING.equals(state)) {
            reportState(FLAG_STATE_CALL, CALL_RING_CALLOUT, -1, state);
        } else if (CALLINGSTATE_EARLY.equals(state)) {
            // 无需上报
        } else if (CALLINGSTATE_CONNECTING.equals(state)) {
            reportState(FLAG_STATE_CALL, CALL_START, -1, "start call");
        } else if (CALLINGSTATE_CONFIRMED.equals(state)) {
            // 无需上报
        } else {
            reportState(FLAG_STATE_CALL, CALL_UNKNOW, -1, state);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later call filtering.
     */
    public ArrayList<String> getmCallWhiteList() {
        return mCallWhiteList;
    }

    public SipUser getmCallinAccount() {
        return mCallinAccount;
    }

    /**
     * Registered with the current CallConfig and SipConfig, so their change notifications land
     * here and are applied to audio, mute and video.
     */
    final public class SipClientObserver {

        /**
         * Applies all three settings from the config, whatever the bits say, and records them in
         * DEVICE_SPEAKERON, DEVICE_MICROPHONEON and DEVICE_VIDEOON.
         */
        private void reset() {
            setSpeakerphoneOn(mCallConfig.isSpeakerOn);
            setCurrentState(DEVICE_SPEAKERON, mCallConfig.isSpeakerOn);
            DPSipService.getInstance().setMute(mCallConfig.isMicrophoneOn ? 1 : 0);
            setCurrentState(DEVICE_MICROPHONEON, mCallConfig.isMicrophoneOn);
            setCurrentState(DEVICE_VIDEOON, mCallConfig.isVideoOn);
        }

        /**
         * SipConfig changes cause no action.
         */
        public void notifySipClientConfigChanged() {

        }

        /**
         * 配置修改回调
         */
        public void notifyCallConfigChanged() {
            // Applies only the settings whose config value differs from the stored bit, so
            // repeated notifications with unchanged values do nothing.
            if (mCallConfig != null) {
                if (mCallConfig.isSpeakerOn != isCurrentState(DEVICE_SPEAKERON)) {
                    setSpeakerphoneOn(mCallConfig.isSpeakerOn);
                    setCurrentState(DEVICE_SPEAKERON, mCallConfig.isSpeakerOn);
                }

                if (mCallConfig.isMicrophoneOn != isCurrentState(DEVICE_MICROPHONEON)) {
                    DPSipService.getInstance().setMute(mCallConfig.isMicrophoneOn ? 1 : 0);
                    setCurrentState(DEVICE_MICROPHONEON, mCallConfig.isMicrophoneOn);
                }

                if (mCallConfig.isVideoOn != isCurrentState(DEVICE_VIDEOON)) {
                    final SurfaceView surfaceView = mCallConfig.getSurfaceView();
                    if (surfaceView != null) {
                        // The visibility change is posted to the view's queue because view changes
                        // must run on the UI thread. The bit below is updated straight away,
                        // before the post runs.
                        surfaceView.post(new Runnable() {
                            @Override
                            public void run() {
                                surfaceView.setVisibility(mCallConfig.isVideoOn ? View.VISIBLE : View.INVISIBLE);
                            }
                        });
                    }
                    setCurrentState(DEVICE_VIDEOON, mCallConfig.isVideoOn);
                }
            }
        }

        /**
         * Public route to the private sendMessage. remoteUser becomes the target tag, and the same
         * online and non-null checks apply.
         */
        public boolean sendMessage(String remoteUser, String msg) {
            Log.d(TAG, "sendMessage() called with: account = " + remoteUser + ", content = " + msg);
            return SipClient.this.sendMessage(remoteUser, msg);
        }
    }
}
