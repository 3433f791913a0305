/*
 * Handles account login over the cloud connection and keeps the session state that later logins,
 * re-logins and sign-out depend on. A caller builds an instance with the chainable setters, or
 * with auto() to reload stored credentials. It then calls onStart() to register with EventBus, and
 * login(), which sends accountLogin and arms a timeout message on the handler. The reply arrives
 * as an EResponse in onLoginEvent, which cancels the timeout and reports success or failure
 * through LoginListener; if no reply comes, the handler reports a timeout instead. Credentials and
 * check_code are kept in shared preferences, where isLogined, reLogin, onReLogin and signOut read
 * or clear them.
 */
package com.renvatro.ucontrol.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.welvorix.cintercom.Sip;
import com.e.library.activity.EBaseActivity;
import com.e.library.http.ENetWorkHelper;
import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.UI;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.activities.LoginActivity;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UService;
import com.videogo.openapi.EZOpenSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ULogin {
    private LoginListener mListener;
    private String mainAccount;
    private String childAccount;
    private String password;
    private boolean isChildAccount;
    /**
     * Delay passed to the handler; if it is left at 0, login() falls back to the handler's
     * no-argument delay.
     */
    private long timeout;
    private final String TAG = "ULogin";
    /**
     * Set by login() and onLoginSuccess; their difference, logged in milliseconds, is the round
     * trip of one successful login.
     */
    private long start;
    private long last;

    /**
     * Fires only if no login reply has removed its message first. It picks the message by cause:
     * no network first, then a disconnected cloud socket (which it also asks to reconnect), and
     * otherwise a plain socket timeout.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (!ENetWorkHelper.isConnected(context)) {
                mListener.onTimeout(context.getString(R.string.network_offline));
            } else if (!UControl.with().cloud().isConnected()) {
                UControl.with().cloud().connect();
                mListener.onTimeout(context.getString(R.string.socket_offline));
            } else {
                mListener.onTimeout(context.getString(R.string.socket_time_out));
            }
        }
    };
    private Context context;

    /**
     * The handler is bound to the context here; onDestroy() is the matching release.
     */
    public ULogin(Context context) {
        this.context = context;
        // 登录时不获取主机状态
        uHandler.disableGetPiStatus();
        uHandler.onCreate(context);
    }

    public static ULogin create(Context context) {
        return new ULogin(context);
    }

    /**
     * set login listener
     *
     * @param listener
     * @return
     */
    public ULogin listener(LoginListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * set child account or not
     *
     * @param child
     * @return
     */
    public ULogin childAccount(boolean child) {
        isChildAccount = child;
        return this;
    }

    /**
     * the main account
     *
     * @param account
     * @return
     */
    public ULogin main(String account) {
        mainAccount = account;
        return this;
    }

    /**
     * the sub account
     *
     * @param account
     * @return
     */
    public ULogin child(String account) {
        this.childAccount = account;
        return this;
    }

    /**
     * the password
     *
     * @param password
     * @return
     */
    public ULogin password(String password) {
        this.password = password;
        return this;
    }

    /**
     * the login time out
     *
     * @param timeout
     * @return
     */
    public ULogin timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Clean the cache user account
     */
    public ULogin clear() {
        UControl.with().cloud().clear();
        return this;
    }

    /**
     * Reloads the four values that onLoginSuccess persisted, so a following login() repeats the
     * last successful login.
     */
    public ULogin auto() {
        isChildAccount = ESPUtils.getBoolean(context, "child_login");
        mainAccount = ESPUtils.getString(context, "main_account");
        childAccount = ESPUtils.getString(context, "sub_account");
        password = ESPUtils.getString(context, "password");
        return this;
    }

    /**
     * Needs listener() and onStart() first, because every outcome goes through mListener and the
     * reply is only received by the EventBus subscriber below.
     */
    public ULogin login() {
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
        }
        start = System.currentTimeMillis();
        if (timeout == 0) {
            uHandler.sendEmptyMessageDelayed();
        } else {
            uHandler.sendEmptyMessageDelayed(timeout);
        }
        // For a main-account login the child name becomes the main name, so the command always
        // carries both fields; for example, main "a" with isChildAccount false sends "a" as both
        // masterAccountName and childAccountName.
        if (!isChildAccount) {
            childAccount = mainAccount;
        }
        JsonObject command = new JsonObject();
        command.addProperty("masterAccountName", mainAccount);
        command.addProperty("childAccountName", childAccount);
        // Only the MD5 of the password is sent; the field keeps the value as given, so
        // onLoginSuccess can persist it and a later auto() or onReLogin can hash it again.
        command.addProperty("accountPasswd", Utils.MD5(password));
        command.addProperty("uid", EUtils.uid(context));
        UControl.with().sendCommandByCloud("accountLogin", command);
        return this;
    }

    /**
     * Receives every posted EResponse on the main thread and ignores anything that is not a login
     * message. Removing the handler messages first stops onTimeout from firing after the reply has
     * been handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EResponse response) {
        if (response.isLoginMessage()) {
            uHandler.removeMessages();

            if (response.successful()) {
                onLoginSuccess(context, response);
                mListener.onSuccess();
            } else {
                String message = UConstant.errorMsg(response.getRetCode());
                mListener.onFailure(message);
            }
        }
    }

    /**
     * Runs before mListener.onSuccess(), so the listener already finds the new username and the
     * stored credentials in place.
     */
    private void onLoginSuccess(Context context, EResponse response) {
        Log.w(TAG, "onLoginSuccess");

        UDemo.clearDemo(context);

        // 设置当前登录用户
        UParser.with()
               .username(childAccount);

        // 标志已登录
        ESPUtils.setString(context, "main_account", mainAccount);
        ESPUtils.setString(context, "sub_account", childAccount);
        ESPUtils.setString(context, "password", password);
        ESPUtils.setboolean(context, "child_login", isChildAccount);

        last = System.currentTimeMillis();
        Log.i(TAG, String.valueOf(start));
        Log.i(TAG, String.valueOf(last));
        Log.i(TAG, String.valueOf(last - start));
    }

    /**
     * Uses the application context, so no ULogin instance is needed; it stores the whole response
     * object and its check code, then runs the object through UParser's prepare, parse and done
     * steps.
     */
    public static void onLoginSuccessful(EResponse response) {
        Context context = UApp.app();
        UI.save(context, response.getObject()
                                 .toString());
        ESPUtils.setString(context, "check_code", response.checkCode());

        UParser.with()
               .prepare(context)
               .parse(response.getObject())
               .done(context);
    }

    /**
     * The isRegistered checks make repeated onStart and onStop calls harmless, since EventBus
     * refuses to register the same subscriber twice.
     */
    public ULogin onStart() {
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            Log.w(TAG, "onStart register");
            EventBus.getDefault()
                    .register(this);
        }
        return this;
    }

    public ULogin onStop() {
        if (EventBus.getDefault()
                     .isRegistered(this)) {
            Log.w(TAG, "onStop unregister");
            EventBus.getDefault()
                    .unregister(this);
        }
        return this;
    }

    /**
     * Releases only the handler; dropping the EventBus registration is left to onStop().
     */
    public void onDestroy() {
        uHandler.onDestroy();
    }


    /**
     * check whether the user is logined or not before
     *
     * @param context
     * @return
     */
    public static boolean isLogined(Context context) {
        // Both main_account and password must be non-empty; because signOut blanks the password
        // but keeps the account names, this returns false after a sign-out.
        String mainAccount = ESPUtils.getString(context, "main_account");
        String password = ESPUtils.getString(context, "password");
        boolean hasAccount = !TextUtils.isEmpty(mainAccount);
        boolean hasPassword = !TextUtils.isEmpty(password);
        return hasAccount && hasPassword;
    }

    public static void logout(EBaseActivity activity) {
        // Passes error code -2 to the EBaseActivity overload, which matches the static type of
        // activity.
        logout(activity, -2);
    }

    public static void logout(MainActivity activity, int errorCode) {
        signOut(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so LoginActivity
        // starts as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("connect", true);
        activity.toActivity(intent);
        activity.finish();
    }

    public static void logout(EBaseActivity activity, int errorCode) {
        signOut(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("connect", true);
        activity.toActivity(intent);
        activity.finish();
    }

    /**
     * Tears the session down in order: clears the EZOpenSDK token if the SDK instance exists, logs
     * out of SIP and EZ, resets the parser and demo data, blanks password, check_code and data,
     * and sets both stored indexes to 0. It then unsubscribes from push and closes the cloud and
     * local connections. main_account, sub_account and child_login are left in place.
     */
    public static void signOut(Activity activity) {
        if (EZOpenSDK.getInstance() != null) {
            EZOpenSDK.getInstance()
                     .setAccessToken("");
        }

        Sip.with()
           .logout();

        EZUtils.logout(activity);

        UParser.with()
               .onLogout();

        UDemo.clearDemo(activity);
        ESPUtils.setString(activity, "password", "");
        ESPUtils.setString(activity, "check_code", "");
        ESPUtils.setString(activity, "data", "");

        ESPUtils.setInt(activity, "pi_index", 0);
        ESPUtils.setInt(activity, "room_index", 0);

        // 注销推送
        UService.unsubscribe(activity);
        UControl.with()
                .cloud()
                .close();
        UControl.with()
                .local()
                .close();
        UControl.with()
                .local()
                .clearHistory();
    }

    /**
     * onSuccess and onFailure are called from the main-thread EventBus subscriber; onTimeout is
     * called from the handler's timeout message.
     */
    public interface LoginListener {
        public void onSuccess();

        public void onTimeout(String message);

        public void onFailure(String message);
    }

    /**
     * 是否是大管家登录
     *
     * @param context
     * @return
     */
    public static boolean isChild(Context context) {
        return ESPUtils.getBoolean(context, "child_login", false);
    }

    public static boolean isChild(Fragment framgent) {
        return isChild(framgent.getContext());
    }

    /**
     * 大管家存在则大管家重新登录 或者用户重新登录 check code 资源不存在则返回
     */
    public static void reLogin() {
        // Sends nothing without a stored check_code; otherwise it sends accountReLogin directly on
        // the cloud channel, carrying the check code and device uid in place of credentials.
        Context context = UApp.app();
        String checkCode = ESPUtils.getString(context, "check_code", "");

        if (TextUtils.isEmpty(checkCode)) {
            return;
        }

        String uid = EUtils.uid(context);
        JsonObject command = new JsonObject();
        command.addProperty("checkCode", checkCode);
        command.addProperty("uid", uid);
        UControl.with()
                .cloud()
                .send("accountReLogin", command);
    }

    /**
     * 大管家重新登录成功后的处理
     *
     * @param response
     */
    public static void onReLogin(EResponse response) {
        // On success the renewed check code and response object replace the stored ones and are
        // parsed again; the sticky post keeps the "accountReLogin" event for subscribers that
        // register later.
        if (response.successful()) {
            Context context = UApp.app();
            ESPUtils.setString(context, "check_code", response.checkCode());
            ESPUtils.setString(context, "data", response.getObject()
                                                        .toString());

            UParser.with()
                   .prepare(context)
                   .parse(response.getObject())
                   .done(context);

            EventBus.getDefault()
                    .postSticky("accountReLogin");
            Log.i("accountReLogin", "onReLogin was invoked");
        } else {
            // On failure it falls back to a full accountLogin built from stored credentials,
            // choosing the name the same way login() does: with child_login false,
            // childAccountName repeats main_account.
            Context context = UApp.app();
            boolean child = ESPUtils.getBoolean(context, "child_login");
            String mainAccount = ESPUtils.getString(context, "main_account");
            String childAccount = ESPUtils.getString(context, "sub_account");
            String password = ESPUtils.getString(context, "password");

            String account = !child ? mainAccount : childAccount;

            JsonObject command = new JsonObject();
            command.addProperty("masterAccountName", mainAccount);
            command.addProperty("childAccountName", account);
            command.addProperty("accountPasswd", Utils.MD5(password));
            command.addProperty("uid", EUtils.uid(context));
            UControl.with()
                    .sendCommandByCloud("accountLogin", command);
        }
    }

    /**
     * Does the same storing, parsing and sticky post as a successful onReLogin, but it does not
     * check response.successful().
     */
    public static void onLogin(EResponse response) {
        Context context = UApp.app();
        ESPUtils.setString(context, "check_code", response.checkCode());
        ESPUtils.setString(context, "data", response.getObject()
                                                    .toString());

        UParser.with()
               .prepare(context)
               .parse(response.getObject())
               .done(context);

        EventBus.getDefault()
                .postSticky("accountReLogin");
    }

}
