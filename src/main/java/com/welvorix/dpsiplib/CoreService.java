/*
 * Runs a bound Android service that exposes a SIP client to other components through one binder
 * that hands out sub-binders by code string: "impl_sip" yields the Core_Service stub for login,
 * calls, messages and call lists, and "impl_activity" yields a Messenger through which a client
 * registers its own reply Messenger. SipClient reports its events to a main-looper Handler
 * registered in onCreate. That handler refreshes the notification, launches the incoming-call
 * screen, and passes each event to remote SipCallback objects held in a SparseArray and to one
 * weakly held local listener. The login user, login parameters and video parameters are kept in
 * the "user" shared preferences, so a login triggered by push or by SIP init can reuse them with
 * null arguments. The stored video-parameter JSON, parsed as AIDLParamBean, decides which activity
 * or action a call opens.
 */
package com.welvorix.dpsiplib;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.welvorix.dpsiplib.bean.AIDLParamBean;
import com.welvorix.dpsiplib.broadcast.AlarmController;
import com.welvorix.dpsiplib.message.CIMessageAdapter;
import com.welvorix.dpsiplib.message.MessageHelper;
import com.welvorix.dpsiplib.utils.SipNotification;
import com.welvorix.notification.ToastUtil;
import com.welvorix.push.SipPushMediator;
import com.welvorix.push.jpush.broadcast.JPushReceiver;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.utils.TestUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The static mCoreService points at the live instance from onCreate until onDestroy, so
 * getInstance returns null outside that window.
 */
public class CoreService extends Service {

    private static final String TAG = "CoreService";

    /**
     * Identifies the periodic job in startJobScheduler; scheduling again under the same id
     * replaces the earlier job instead of adding a second one.
     */
    private static int JOB_ID = 0x2001;
    /**
     * Used only by CoreHelpService as the notification id passed to startForeground.
     */
    private static int GRAY_SERVICE_ID = 0x2001;

    private static int count;

    /**
     * Bundle key under which notifyMessengerIfExists puts the activity intent for the registered
     * client.
     */
    public static final String BUNDLE_ACTIVITY_INTENT = "activity_intent";
    /**
     * Extra set on incoming-call intents, carrying msg.arg2 from the call event.
     */
    public static final String INTENT_CALLID = "call_id";
    /**
     * Read in onStartCommand to recognise starts sent by JPushReceiver.
     */
    public static final String INTENT_FROM = "from";
    public static final String INTENT_NOLOGIN = "no_login";
    /**
     * MSG_REQUEST_REGIST and MSG_REQUEST_UNREGIST are handled by the mMessenger handler;
     * MSG_COMMAND_STARTACTIVITY is the what of messages sent out to the registered remote
     * messenger.
     */
    public static final int MSG_COMMAND_STARTACTIVITY = 2305;
    public static final int MSG_REQUEST_REGIST = 2049;
    public static final int MSG_REQUEST_UNREGIST = 2050;

    /**
     * {@link #setOnSipCallbackListener(OnSipCallbackListener)}
     */
    private WeakReference<OnSipCallbackListener> mRefSipCallbackListener;

    /**
     * Returned by onBind to every client; clients then ask it for a sub-binder by code.
     */
    private BinderFactoryAIDL.Stub mBinderPool;
    private static CoreService mCoreService;

    public static CoreService getInstance (){
        return mCoreService;
    }
    /**
     * Stays null below Lollipop, which is why stopJobScheduler checks it; mAlarmController is
     * created in onCreate, and both onStartCommand and onDestroy assume onCreate has already run.
     */
    private JobScheduler mJobScheduler;
    private AlarmController mAlarmController;

    /**
     * Its binder is returned for "impl_activity" and it is set as replyTo on outgoing messages, so
     * clients can answer the service.
     */
    private Messenger mMessenger;
    /**
     * 第三方调用界面
     */
    private Messenger mRemoteMessenger;

    /**
     * Binder calls arrive on binder threads, so the stub methods that change shared state post
     * their work to mHandler and run it on the main thread.
     */
    private Core_Service.Stub service;
    /**
     * Receives SipClient events and also serves as the main-thread queue for work posted from
     * binder calls.
     */
    private Handler mHandler;

    /**
     * queryBinder reads service and mMessenger when it is called, not when it is created. Those
     * fields are assigned later in this constructor, and queries only arrive after onBind. Both
     * handlers name the main looper explicitly, so they work whichever thread constructs the
     * service.
     */
    public CoreService() {
        mJobScheduler = null;
        mAlarmController = null;
        mRemoteMessenger = null;
        mRefSipCallbackListener = null;
        mBinderPool = new BinderFactoryAIDL.Stub() {
            @Override
            public IBinder queryBinder(String binderCode) throws RemoteException {
                // Any other code, including null, yields a null binder because the comparisons
                // call equals on the literals.
                IBinder binder = null;
                if ("impl_sip".equals(binderCode)) {
                    binder = service;
                } else if ("impl_activity".equals(binderCode)) {
                    binder = mMessenger.getBinder();
                }
                return binder;
            }
        };

        // A register message without replyTo keeps any earlier messenger; unregister always clears
        // it.
        mMessenger = new Messenger(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST_REGIST:
                        if (msg.replyTo != null) {
                            mRemoteMessenger = msg.replyTo;
                        }
                        break;
                    case MSG_REQUEST_UNREGIST:
                        // 清空对 messenger 的引用
                        mRemoteMessenger = null;
                        break;
                }
                super.handleMessage(msg);
            }
        });
        // Core_Service implementation handed out for "impl_sip".
        service = new Core_Service.Stub() {

            @Override
            public void setVideoParams(String param) throws RemoteException {
                // The raw string is stored unparsed. It is parsed only when a call intent is built
                // or setMessageAdapter runs, so bad JSON surfaces only then.
                saveData(VIDEO_PARAM, param);
            }

            @Override
            public void bindSipCallback(final SipCallback callback) throws RemoteException {
                // Callbacks are keyed by getCallbackId(), so a second callback reporting the same
                // id replaces the first. That id is itself a remote call made inside the posted
                // runnable; if it throws, nothing is stored.
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mSipCallbackList.put(callback.getCallbackId(), callback);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void unbindSipCallback(final SipCallback callback) throws RemoteException {
                // Removal is by id, so whichever callback is stored under that id is removed, not
                // necessarily this object; a null callback is ignored.
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mSipCallbackList.remove(callback.getCallbackId());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }


            @Override
            public boolean login(String username, final String json) throws RemoteException {
                String json_;
                if (username == null){
                    username = getData(LOGIN_USER);
                }
                if (json == null){
                    json_ = getData(LOGIN_PARAM);
                } else {
                    json_ = json;
                }
                Log.e(TAG, "login " + username + " json " + json_);
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(json_)){
                    return false;
                }
                final String _json = json_;
                final String _username = username;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When SipClient is not ready, this pass only starts init_sip. The later
                        // INIT_FINISH event calls login(null, null), which reads the values saved
                        // below, so they are saved in both branches.
                        if (!SipClient.getInstance().isReady()){
                            SipClient.getInstance().init_sip(CoreService.this);
                        } else {
                            SipConfig config;
                            // Text wrapped in braces is parsed as a SipConfig. Any other text,
                            // such as a bare host and port, becomes a new config with only ipPort
                            // set.
                            if (_json.startsWith("{") && _json.endsWith("}")){
                                 config = SipConfig.fromJson(_json);
                            } else {
                                 config = new SipConfig();
                                 config.ipPort = _json;
                            }
                            // Installs any message factory named in the video parameters before
                            // the login request is made.
                            setMessageAdapter();
                            SipClient.getInstance().login(new SipUser(_username), config);
                        }
                        saveData(LOGIN_USER, _username);
                        saveData(LOGIN_PARAM, _json);

                    }
                });

                return true;
            }

            @Override
            public boolean logout() throws RemoteException {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SipConfig sipConfig = SipClient.getInstance().getSipConfig();
                        boolean enablePush = sipConfig != null && sipConfig.isEnablePush;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                SipClient.getInstance().logout();
                            }
                        });
                    }
                });
                return true;
            }

            @Override
            public String getLoginUser() throws RemoteException {
                // Returns null while no user is logged in.
                SipUser loginUser = SipClient.getInstance().getLoginUser();
                if (loginUser == null){
                    return null;
                }
                return loginUser.getName();
            }

            @Override
            public boolean callout(String remoteuser, String externalParamStr) throws RemoteException {
                Log.d(TAG, "callout() called with: remoteuser = [" + remoteuser + "], externalParamStr = [" + externalParamStr + "]");
                String str = getData(VIDEO_PARAM);
                Intent intent = getVideoActivityIntent(SipClient.CALL_RING_CALLOUT,  str, remoteuser, externalParamStr);
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    // A false IS_CALL_IN makes startActivity skip the device lookup.
                    bundle.putBoolean(IS_CALL_IN, false);
                    startActivity(intent, bundle);
                }
                return intent != null;
            }

            @Override
            public boolean isLogin() throws RemoteException {
                return SipClient.getInstance().isLogin();
            }

            @Override
            public boolean isReady() throws RemoteException {
                return SipClient.getInstance().isReady();
            }

            @Override
            public boolean sendMessage(String remoteUser, int flag, String messageName, Map data, long timeout) throws RemoteException {
                // Wraps flag, name and timeout into a SipMessage; the result is whatever the
                // message mediator returns.
                MessageHelper.SipMessage message = new MessageHelper.SipMessage(flag, messageName, timeout);
                return SipClient.getInstance().getMessageMediator().sendMessage(remoteUser, message, data);
            }

            @Override
            public void setCallWhiteList(List<String> whiteList) throws RemoteException {
                SipClient.getInstance().setCallWhiteList(whiteList);
            }

            @Override
            public void setCallBlackList(List<String> blackList) throws RemoteException {
                SipClient.getInstance().setCallBlackList(blackList);
            }
        };


        // Overrides dispatchMessage, so it also sees the Runnable messages posted by the stub
        // methods; the super call at the end is what runs those Runnables.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void dispatchMessage(final Message msg) {
                Log.e("connectStatus", msg.obj+"------------>" + msg.arg1+ "---------------->" + msg.arg2);

                switch (msg.what){
                    // Start, success and failure refresh the notification; logout removes it with
                    // stopForeground.
                    case SipClient.FLAG_STATE_ACCOUNT:
                        switch (msg.arg1){
                            case SipClient.ACCOUNT_LOGIN_START:
                                startForeground(false);
                                Log.e(TAG, "FLAG_STATE_ACCOUNT ACCOUNT_LOGIN_START");
                                break;
                            case SipClient.ACCOUNT_LOGIN_SUCCESS: {
                                startForeground(true);
                                final Context applicationContext = getApplicationContext();
                                if (applicationContext != null){
                                    // The push setting of the current config decides the push
                                    // path: when enabled, the push colleague is created and the
                                    // token registered; otherwise the colleague is destroyed.
                                    boolean enablePush = SipClient.getInstance().getSipConfig().isEnablePush;
                                    if (enablePush){

                                        mSipPushMediator.createSipPushColleague(applicationContext);
                                        mSipPushMediator.regToken(applicationContext);

                                    }else{

                                        mSipPushMediator.destroySipPushColleague(applicationContext);
                                    }
                                }

                                Log.e(TAG, "FLAG_STATE_ACCOUNT ACCOUNT_LOGIN_SUCCESS " +  SipClient.getInstance().getLoginUser());

                            } break;
                            case SipClient.ACCOUNT_LOGIN_FAIL:

                                // The failure reason is appended to a log file through TestUtil as
                                // well as to logcat.
                                TestUtil.writeMessage("sidelang_log.txt", "===> ACCOUNT_LOGIN_FAIL reason" + msg.obj);
                                startForeground(false);

                                Log.e(TAG, "FLAG_STATE_ACCOUNT ACCOUNT_LOGIN_FAIL " +  msg.obj);

                                break;
                            case SipClient.ACCOUNT_LOGOUT:
                                stopForeground();
                                Log.e(TAG, "FLAG_STATE_ACCOUNT ACCOUNT_LOGOUT");
                                break;
                        }
                        // Every account event, listed or not, is sent to each remote callback and
                        // to the local listener. "" + msg.obj turns a null obj into the text
                        // "null".
                        callOnSipCallback(new SipWorkflow() {
                            @Override
                            public void onDispose(SipCallback callback) throws RemoteException {
                                callback.onSipLoginState(msg.arg1, "" + msg.obj);
                            }
                        });
                        callOnSipCallback(msg.what, msg.arg1, "" + msg.obj);
                        break;
                    case SipClient.FLAG_STATE_CALL:
                        // Only an incoming ring acts here; the other call states are just logged
                        // before being passed on.
                        switch (msg.arg1){
                            case SipClient.CALL_REFUSE: /** 呼叫被对方拒绝 */
                                Log.e(TAG, "FLAG_STATE_CALL CALL_REFUSE " + msg.obj);
                                break;
                            case SipClient.CALL_BUSY:
                            case SipClient.CALL_FINISH:
                                Log.e(TAG, "FLAG_STATE_CALL CALL_FINISH");
                                break;
                            case SipClient.CALL_UNKNOW: /** 通话结束，附带通话结束原因 */
                                Log.e(TAG, "FLAG_STATE_CALL CALL_FINISH " +  msg.obj );
                                break;
                            case SipClient.CALL_RING_CALLIN: /** 门口机呼入 */ {
                                Log.e(TAG, "FLAG_STATE_CALL CALL_RING 门口机呼入");
                                String  str  = getData(VIDEO_PARAM);
                                Log.i(TAG, "门口机呼入 dispatchMessage: str == " + str + " RemoteAccount = " + SipClient.getInstance().getRemoteAccount());
                                // The intent targets the current remote account, and the call id
                                // from arg2 is attached as an extra.
                                Intent intent = getVideoActivityIntent(msg.arg1, str, SipClient.getInstance().getRemoteAccount(), null);
                                if (intent != null) {
                                    intent.putExtra(INTENT_CALLID, msg.arg2);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(IS_CALL_IN, true);
                                    startActivity(intent, bundle);

                                } else {
                                    // When no intent can be built, the incoming call is hung up at
                                    // once, since no screen would be shown for it.
                                    SipClient.getInstance().hangup();
                                }
                                if (mRemoteMessenger != null) {

                                }
                            }
                            break;
                            case SipClient.CALL_START:
                                Log.e(TAG, "FLAG_STATE_CALL CALL_START");
                                break;
                        }

                        // Every call event, listed or not, goes to the remote callbacks through
                        // onDispatch with all four message fields.
                        callOnSipCallback(new SipWorkflow() {
                            @Override
                            public void onDispose(SipCallback callback) throws RemoteException {

                                int what = msg.what;
                                int arg1 = msg.arg1;
                                int arg2 = msg.arg2;
                                Object obj = msg.obj;

                                callback.onDispatch(what, arg1, arg2, "" + obj);
                            }
                        });
                        callOnSipCallback(msg.what, msg.arg1, "" + msg.obj);
                        break;
                    // Push call-in and init-finished both call login(null, null) on the in-process
                    // stub, reusing stored values. With nothing stored, login returns false and
                    // nothing happens.
                    case SipClient.FLAG_PUSH_CALLIN:
                        Log.e(TAG, "FLAG_PUSH_CALLIN");
                        try {
                            service.login(null, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SipClient.FLAG_INIT_STATE:
                        if (msg.arg1 == SipClient.INIT_FINISH) {
                            try {
                                service.login(null, null);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // These message-adapter results and requests are only passed on to the
                    // callbacks; the service takes no action of its own.
                    case CIMessageAdapter.FLAG_RECEIVE_CAPTURE:
                    case CIMessageAdapter.FLAG_RESULT_BIND:
                    case CIMessageAdapter.FLAG_RESULT_UNBIND:
                    case CIMessageAdapter.FLAG_RESULT_OPENLOCK:
                    case CIMessageAdapter.FLAG_RESULT_GET_RECORD:
                    case CIMessageAdapter.FLAG_RESULT_GET_VOICE:
                    case CIMessageAdapter.FLAG_RESULT_GET_CALLPHOTO:
                    case CIMessageAdapter.FLAG_RESULT_GET_SAFEMODE:
                    case CIMessageAdapter.FLAG_RESULT_SET_SAFEMODE:
                    case CIMessageAdapter.FLAG_RESULT_GET_ALARM:
                    case CIMessageAdapter.FLAG_RESULT_GET_NEW_ALARM:
                    case CIMessageAdapter.FLAG_RESULT_GET_SMARTMODE:
                    case CIMessageAdapter.FLAG_RESULT_SET_SMARTMODE:
                    case CIMessageAdapter.FLAG_RESULT_GET_MSGLIST:
                    case CIMessageAdapter.FLAG_RESULT_GET_MSG:
                    case CIMessageAdapter.FLAG_RESULT_GET_NEW_SAFEMODE:
                    case CIMessageAdapter.FLAG_RESULT_GET_NEW_SMARTMODE:
                    case CIMessageAdapter.FLAG_RESULT_CHECK_ONLINE:
                    case CIMessageAdapter.FLAG_REQUEST_BIND:
                    case CIMessageAdapter.FLAG_REQUEST_ACCEPT_CALL:
                    case CIMessageAdapter.FLAG_REQUEST_ACCEPT_SYNC_ACCOUNT:
                    case CIMessageAdapter.FLAG_RESULT_GET_PHOTO:
                        callOnSipCallback(new SipWorkflow() {
                            @Override
                            public void onDispose(SipCallback callback) throws RemoteException {

                                int what = msg.what;
                                int arg1 = msg.arg1;
                                int arg2 = msg.arg2;
                                Object obj = msg.obj;

                                callback.onDispatch(what, arg1, arg2, "" + obj);
                            }
                        });
                        callOnSipCallback(msg.what, msg.arg1, "" + msg.obj);
                        break;
                    // Codes not listed are not passed on to any callback or listener.
                    default:
                        break;
                }
                // Besides running posted Runnables, this calls handleMessage. Without it, the work
                // queued by login, logout and callback binding would never run.
                super.dispatchMessage(msg);
            }
        };


    }

    /**
     * apply writes to disk in the background, but the in-memory copy changes at once, so a getData
     * right after sees the new value.
     */
    private void saveData(String key, String value){
        getApplicationContext().getSharedPreferences("user", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never saved.
     */
    private String getData(String key){
        return getApplicationContext().getSharedPreferences("user", MODE_PRIVATE).getString(key, null);
    }

    /**
     * Reads the same "user" preferences without needing a service instance; onStartCommand uses it
     * for push messages.
     */
    public static String username(Context context){
        Context applicationContext = context.getApplicationContext();
        String user = applicationContext.getSharedPreferences("user", MODE_PRIVATE).getString(LOGIN_USER, null);
        return user;
    }


    /**
     * Only one listener is held, and a new one replaces the old. The weak reference does not keep
     * the listener alive, and passing null clears it.
     */
    public void setOnSipCallbackListener(OnSipCallbackListener l) {
        if (l != null) {
            mRefSipCallbackListener = new WeakReference<>(l);
        } else {
            mRefSipCallbackListener = null;
        }
    }

    /**
     * Returns null both for a missing reference and for a referent that has been collected.
     */
    private <T> T getWeakReference( WeakReference<T> ref) {

        if (ref != null) {
            return ref.get();
        }
        return null;
    }



    /**
     * Every call hands this service to SipNotification.compat.
     */
    private void startForeground(boolean isSuccess){
        SipNotification.compat(this);
    }

    /**
     * Invalid JSON is logged and treated as absent. A null string makes Gson return null, so
     * nothing changes either way. A factory is installed only when messageFactoryClassName is set.
     */
    private void setMessageAdapter(){
        String param = getData(VIDEO_PARAM);
        Log.i(TAG, "setMessageAdapter param = " + param);
        AIDLParamBean aidlParamBean = null;
        try {
            aidlParamBean = new Gson().fromJson(param, AIDLParamBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (aidlParamBean == null) {
            return;
        }
        if (aidlParamBean.messageFactoryClassName != null){
            SipClient.getInstance().getMessageMediator().setMessageFactory(aidlParamBean.getMessageFactory());
        }
    }

    private void stopForeground(){
        // The true argument also removes the notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return mBinderPool;
    }

    /**
     * Registers mHandler with SipClient so its events reach this service, then sets up the alarms
     * and the job. The static instance is published only after super.onCreate.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        SipNotification.compat(this);
        SipClient.getInstance().setHandler(mHandler);
        mAlarmController = new AlarmController();
        mAlarmController.init(getApplicationContext());
        startJobScheduler();
        super.onCreate();

        mCoreService = this;
        ToastUtil.getInstance();
    }

    /**
     * Asks for a persisted job every 60 seconds that runs only while the device is idle. Newer
     * platform levels raise the period to their minimum interval.
     */
    private void startJobScheduler(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(getPackageName(), JobSchedulerService.class.getName()));
            builder.setPeriodic(60 * 1000);
            builder.setRequiresCharging(false);
            builder.setPersisted(true);
            builder.setRequiresDeviceIdle(true);
            mJobScheduler.schedule(builder.build());
        }
    }

    private void stopJobScheduler() {
        if (mJobScheduler != null) {
            // cancelAll cancels every job of this package, not just JOB_ID.
            mJobScheduler.cancelAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand from " + intent.getStringExtra(INTENT_FROM));
        // Starts from JPushReceiver carry the push payload, which is handed to the message
        // mediator.
        if (JPushReceiver.class.getName().equals(intent.getStringExtra(INTENT_FROM))) {
            Log.i(TAG, "JPushReceiver send startService");
            String message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            Log.i(TAG, "onStartCommand: message = " + message);


            MessageHelper messageMediator = SipClient.getInstance().getMessageMediator();
            // When no user is set, for example after a push starts the process, a SipUser is built
            // from the stored name so dispatch has an account; that name is null if no login was
            // ever saved.
            if (SipClient.getInstance().getLoginUser() == null){
                String username = username(this);
                SipUser loginUser = new SipUser(username);
                SipClient.getInstance().setLoginUser(loginUser);
                messageMediator.dispatchMsg(SipClient.getInstance(), username, message);
            } else {
                messageMediator.dispatchMsg(SipClient.getInstance(), SipClient.getInstance().getLoginUser().getName(), message);
            }
        } else {
            // Any other start arms both alarm broadcasts, the normal one and the idle one.
            mAlarmController.setBroadcast(getApplicationContext());
            mAlarmController.setBroadcastIdle(getApplicationContext());
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        SipClient.getInstance().deinit_sip();
        stopJobScheduler();
        mAlarmController.uninit(getApplicationContext());
        super.onDestroy();
        mCoreService = null;




        ToastUtil.getInstance().releaseToast();
    }

    /**
     *
     * @return 转发数据到目标Activity,如果返回null则说明调用失败
     */
    private Intent getVideoActivityIntent(int callMode, String paramStr, String remoteuser, String externalParamStr) {
        // Malformed JSON is not caught here; the JsonSyntaxException reaches the caller.
        AIDLParamBean aidlParamBean = null;

            aidlParamBean = new Gson().fromJson(paramStr, AIDLParamBean.class);

        // no video parameters have been stored yet
        if (aidlParamBean == null) {
            return null;
        }

        String activityName;
        // Incoming rings use callinActivityClassName; every other mode, including callout, uses
        // monitorActivityClassName.
        if (callMode == SipClient.CALL_RING_CALLIN){
            activityName =  aidlParamBean.callinActivityClassName;
        } else {
            activityName = aidlParamBean.monitorActivityClassName;
        }

        Intent intent;

        // An explicit class wins over actionName. A missing class or any other Throwable yields
        // null, which hangs up an incoming call or makes callout return false.
        if (activityName != null){
            try {
                intent = new Intent (this, Class.forName(activityName));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (Throwable e) {
                return null;
            }
        } else {
            if (aidlParamBean.actionName == null){
                return null;
            } else {
                intent = new Intent(aidlParamBean.actionName);
            }
        }
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses the
        // activity instance already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("video_mode", callMode);
        intent.putExtra("remote_user", remoteuser);
        if (activityName != null) {
            // A timestamp action gives each explicit intent a distinct action, so intents for
            // different calls do not compare equal under Intent.filterEquals; action-based intents
            // keep their action so they still resolve.
            intent.setAction(Long.toString(System.currentTimeMillis()));
        }
        // Passes on the raw video-parameter string and the external parameters; the external value
        // is null for incoming calls.
        intent.putExtra(VIDEO_PARAM, paramStr);
        intent.putExtra(VIDEO_EXTERNAL, externalParamStr);
        return intent;
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        Log.d(TAG, "startActivity() called with: intent = [" + intent + "] " + Thread.currentThread().getName());
        mRemoteMessenger = null;
        final boolean isCallIn = options.getBoolean(IS_CALL_IN, false);
        Log.d(TAG, "startActivity() called with: isCallIn = [" + isCallIn + "]");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Log.e(TAG, "startActivity(intent); " + e);
        }
        Log.e(TAG, "startActivity(intent);");
        if (isCallIn ) {
            // For incoming calls, looks up the stored device record for the remote account and
            // logs it.
            DeviceInfoMod device = DBEdit.getDevice(this, SipClient.getInstance().getRemoteAccount());
            Log.d(TAG, "startActivity() called with: DeviceInfoMod device = [" + device + "]");
            String userOrIp = SipClient.getInstance().getRemoteAccount();
            String note = device != null ? device.getDevnote() : null;
        }
    }

    /**
     * Returns true only when a client messenger is registered and the send does not throw; the
     * message carries mMessenger as replyTo so the client can answer.
     */
    private boolean notifyMessengerIfExists(Intent intent) {
        boolean success = false;
        if (mRemoteMessenger != null) {
            Message message = Message.obtain(null, MSG_COMMAND_STARTACTIVITY);
            message.replyTo = mMessenger;
            Bundle bundle = new Bundle();

            bundle.putParcelable(BUNDLE_ACTIVITY_INTENT, intent);
            message.setData(bundle);

            try {
                mRemoteMessenger.send(message);
                success = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "Messenger send start activity");
        }
        return success;
    }

    /**
     * Changed and read only on the main thread, through posts to mHandler and its dispatch,
     * because SparseArray is not thread-safe.
     */
    private SparseArray<SipCallback> mSipCallbackList = new SparseArray<>();

    private final SipPushMediator mSipPushMediator = SipPushMediator.getInstance();

    /**
     * Applies one action to a single remote callback; a RemoteException signals that the remote
     * side has gone.
     */
    private interface SipWorkflow{
        void onDispose(SipCallback sipCallback) throws RemoteException;
    }

    /**
     * Null entries are skipped. Only a RemoteException removes a callback; other exceptions escape
     * to the handler. For example, with callbacks at indices 0, 1 and 2, if index 1 fails it is
     * removed and the old index 2 shifts to 1. The decrement sets index back to 0, so the loop
     * next visits 1 and does not skip that callback.
     */
    private void callOnSipCallback(SipWorkflow cb) {
        Log.e(TAG, "callOnSipCallback start");
        for (int index = 0; index < mSipCallbackList.size(); index++){
            int key = mSipCallbackList.keyAt(index);
            SipCallback sipCallback = mSipCallbackList.get(key);
            if(sipCallback != null){
                // callbacks that fail are dropped from the list
                boolean disposed = false;
                try {
                    cb.onDispose(sipCallback);
                    disposed = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }finally {
                    if (!disposed) {
                        mSipCallbackList.remove(key);
                        index--;
                    }
                }

            }
        }
        Log.e(TAG, "callOnSipCallback end");


    }

    private void callOnSipCallback(int what, int arg1, String arg2) {
        // Does nothing when no listener is set or it has been collected. Account events pass what
        // and the text; every other event passes what, arg1 and the text.
        OnSipCallbackListener listener = getWeakReference(mRefSipCallbackListener);
        if (listener == null){
            return;
        }
        if (what == SipClient.FLAG_STATE_ACCOUNT){
            listener.onSipLoginState(what, arg2);
        } else {
            listener.onSipCall(what, arg1, arg2);
        }
    }


    /**
     * Key in the options bundle that startActivity reads.
     */
    private final String IS_CALL_IN = "IS_CALL_IN";
    /**
     * These preference keys are shared by saveData, getData and username; VIDEO_PARAM and
     * VIDEO_EXTERNAL also name the extras on call intents.
     */
    public static String LOGIN_USER = "login_user";
    public static String LOGIN_PARAM = "login_param";
    public static String VIDEO_PARAM = "videoparam";
    public static String VIDEO_EXTERNAL = "videoexternal";
    public static String CHECK_ALIVE = "check_alive";

    /**
     * Values meant for setCert.
     */
    public static final String CERT_TYPE_SDL = "2";
    public static final String CERT_TYPE_PUB = "4";

    /**
     * Sets a static field on CIMessageAdapter, so the choice holds for the whole process and for
     * every later use.
     */
    public static void setCert(String type){
        CIMessageAdapter.certType = type;
    }


    /**
     * Can only be started, since binding throws. Each start calls compat, enters the foreground
     * with an empty Notification under GRAY_SERVICE_ID, leaves it at once removing that
     * notification, and stops itself.
     */
    public static class CoreHelpService extends Service {

        public CoreHelpService() {
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            SipNotification.compat(this);
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }


}
