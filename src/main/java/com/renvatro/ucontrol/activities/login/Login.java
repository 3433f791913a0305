/*
 * Base class for an account login flow. Subclasses supply the transport in onLogin, onDelete and
 * localLogin, and report back through loginSuccess, loginFailure or timeout, which notify the
 * LoginListener. Callers set credentials with the setters, may install a dialog, call start so
 * EventBus delivers replies to subclass subscriber methods, then call login. stop and destroy undo
 * the registration and the dialog. A successful login writes the credentials under main_account,
 * sub_account, password, child_login and local_login and upserts an account row; the static
 * helpers read those keys back, and signOut resets most of them.
 */
package com.renvatro.ucontrol.activities.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.welvorix.cintercom.Sip;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.LoginActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.models.Account;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UBroadcast;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.ULocalWebSocket;
import com.renvatro.ucontrol.ws.UService;
import com.socks.library.KLog;
import com.videogo.openapi.EZOpenSDK;

import org.greenrobot.eventbus.EventBus;

public abstract class Login {
    protected static final String TAG = "ULogin";
    protected Activity mActivity;
    protected Dialog mLoading;
    protected boolean isChildAccount;
    protected String mMainAccount, mChildAccount, mPassword;
    protected LoginListener mListener;

    protected abstract void onCreate();

    protected abstract void onDestroy();

    protected abstract void onLogin();

    protected abstract boolean localLogin();

    protected abstract void onDelete(String password);

    /**
     * onCreate runs here, before the subclass constructor body and its field initializers, so a
     * subclass that assigns fields in onCreate must not give those fields initializers or they
     * would be overwritten.
     */
    public Login(Activity activity) {
        mActivity = activity;
        onCreate();
    }

    public void start() {
        // The guard makes repeated start calls harmless; EventBus looks up the @Subscribe methods
        // on the runtime subclass, such as UCloudLogin.onLoginEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.w(TAG, "onStart register");
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            Log.w(TAG, "onStop unregister");
            EventBus.getDefault().unregister(this);
        }
    }

    public void destroy() {
        // Cancelling and nulling the dialog first means a late loginFailure or timeout callback
        // finds no dialog to dismiss.
        if (mLoading != null) {
            mLoading.cancel();
            mLoading = null;
        }
        onDestroy();
    }

    protected String string(@StringRes int res) {
        return mActivity.getResources().getString(res);
    }

    /**
     * Only builds and stores the dialog; login is what shows it.
     */
    @SuppressWarnings("deprecation")
    public void progressDialog() {
        ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setMessage(string(R.string.login_logging));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        mLoading = dialog;
    }

    public void setLoading(Dialog loading) {
        mLoading = loading;
    }

    public void setListener(LoginListener listener) {
        mListener = listener;
    }

    public void setChildAccount(boolean childAccount) {
        isChildAccount = childAccount;
    }

    public void setMainAccount(String mainAccount) {
        mMainAccount = mainAccount;
    }

    public void setChildAccount(String childAccount) {
        mChildAccount = childAccount;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    protected void log(String log) {
        Log.i(TAG, log);
    }

    public void login() {
        Log.w(TAG, "开始登陆");
        // The dialog is shown only if one was set and is not already visible, so a second login
        // call does not show it twice; the outcome of onLogin arrives later through loginSuccess,
        // loginFailure or timeout.
        if (mLoading != null && !mLoading.isShowing()) {
            mLoading.show();
        }
        onLogin();
    }

    public void delete(String passwd) {
        onDelete(passwd);
    }

    protected void loginSuccess() {
        Log.w(TAG, "onLoginSuccess");
        UDemo.clearDemo(mActivity);
        // A local login never counts as a child login, so child_login is stored false whatever
        // setChildAccount set.
        if (localLogin()) {
            isChildAccount = false;
        }
        ESPUtils.setString(mActivity, "main_account", mMainAccount);
        ESPUtils.setString(mActivity, "sub_account", mChildAccount);
        ESPUtils.setString(mActivity, "password", mPassword);
        ESPUtils.setboolean(mActivity, "child_login", isChildAccount);
        ESPUtils.setboolean(mActivity, "local_login", localLogin());

        // Upsert keyed on the main and child account pair: an existing row only gets its password
        // replaced by the Utils.encode form, otherwise a new row is inserted with an empty JSON
        // object in ext.
        Cursor cursor = UDatabase.with().accountDao()
                .query(mMainAccount, mChildAccount);

        String password = Utils.encode(mPassword);
        if (cursor.moveToFirst()) {
            KLog.e("有登录记录，更新登录记录：" +
                    "--------------------update start-\n" +
                    "update account set password = *** where account = " + mMainAccount + " and childAccount = " + mChildAccount + "\n" +
                    "-----------------------------------------------update end-");
            UDatabase.with().accountDao().updatePassword(password, mMainAccount, mChildAccount);
        } else {
            Account account = new Account();
            account.account = mMainAccount;
            account.childAccount = mChildAccount;
            account.password = password;
            account.ext = "{}";
            UDatabase.with().accountDao().insert(account);
            KLog.e("没有有登录记录，新增登录记录：" +
                    "--------------------insert start-\n" +
                    "account = " + mMainAccount + "\n" +
                    "childAccount = " + mChildAccount + "\n" +
                    "password = ***\n" +
                    "-----------------------------------------------insert end-");
        }
        // The subclass hook runs before the listener is told of success.
        cursor.close();
        onLoginSuccessful();
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    protected abstract void onLoginSuccessful();

    /**
     * Both failure paths tell the listener first, then dismiss the dialog without clearing
     * mLoading, so the next login can show the same dialog again.
     */
    protected void loginFailure(@StringRes int res) {
        Log.w(TAG, "登陆失败");
        loginFailure(string(res));
    }

    protected void loginFailure(String errorMsg) {
        Log.w(TAG, "登陆失败String");
        log(errorMsg);
        if (mListener != null) {
            mListener.onFailure(errorMsg);
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    /**
     * Like loginFailure, except the message goes to onTimeout and is not passed to log.
     */
    protected void timeout(@StringRes int res) {
        Log.w(TAG, "登陆超时");
        timeout(string(res));
    }

    protected void timeout(String errorMsg) {
        Log.w(TAG, "登陆超时String");
        if (mListener != null) {
            mListener.onTimeout(errorMsg);
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    public static boolean isLocal(Fragment fragment) {
        return ESPUtils.getBoolean(fragment.getContext(), "local_login", false);
    }

    public static boolean isLocal(Context context) {
        return ESPUtils.getBoolean(context, "local_login", false);
    }

    public static boolean isChild(Context context) {
        return ESPUtils.getBoolean(context, "child_login", false);
    }

    public static boolean isChild(Fragment fragment) {
        return isChild(fragment.getContext());
    }

    /**
     * Logged in only when both main_account and password are non-empty; signOut blanks password
     * but keeps main_account, which turns this false.
     */
    public static boolean isLogined(Context context) {
        String account = ESPUtils.getString(context, "main_account");
        String password = ESPUtils.getString(context, "password");
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    public static void logout(final Activity activity) {
        logout(activity, -2);
    }

    /**
     * signOut runs on its own thread, so LoginActivity may start before cleanup ends; the new-task
     * and clear-task flags drop the other activities in the task, and the one-argument overload
     * passes -2.
     */
    public static void logout(final Activity activity, int errorCode) {
        signOut(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("errorCode", errorCode);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void signOut(final Activity activity) {
        // Runs off the calling thread: the EZ token is blanked, SIP and EZ sessions are logged
        // out, and the stored password, check code and login flags are reset. Both sockets are
        // then cleared, pi_ip_status is reset to 0 and the service is unsubscribed before both
        // sockets are closed; main_account and sub_account stay stored.
        new Thread() {
            @Override
            public void run() {
                super.run();

                if (EZOpenSDK.getInstance() != null) {
                    EZOpenSDK.getInstance().setAccessToken("");
                }
                UBroadcast.STATUS_LAST = 0;
                UConfig.with().whenLoginFailure();
                Sip.with().logout();
                EZUtils.logout(activity);
                UDemo.clearDemo(activity);
                ESPUtils.setString(activity, "password", "");
                ESPUtils.setString(activity, "check_code", "");
                ESPUtils.setboolean(activity, "child_login", false);
                ESPUtils.setboolean(activity, "local_login", false);

                ULocalWebSocket localWebSocket = UControl.with().local();
                localWebSocket.close();
                localWebSocket.clear();
                UControl.with().cloud().clear();
                ESPUtils.setInt(activity, "pi_ip_status", 0);
                UService.unsubscribe(activity);
                UControl.with().cloud().close();
                UControl.with().local().close();
            }
        }.start();
    }

    public interface LoginListener {
        void onSuccess();

        void onTimeout(String errorMsg);

        void onFailure(String errorMsg);
    }
}
