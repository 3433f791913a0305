/*
 * Cloud login over the UControl cloud socket. onLogin sends an accountLogin request and arms a
 * UHandler timeout. Once start has registered the object, EventBus delivers replies to
 * onLoginEvent on the main thread, which cancels that timeout and routes the result to
 * loginSuccess or loginFailure. The check code from a successful reply is stored so reLogin can
 * later send accountReLogin without the password, while onReLogin repeats a full accountLogin from
 * the stored credentials.
 */
package com.renvatro.ucontrol.activities.login;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.ENetWorkHelper;
import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.ULocalWebSocket;
import com.tencent.tpns.baseapi.base.util.Md5;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UCloudLogin extends Login {
    private UHandler uHandler;
    private long timeout;

    public UCloudLogin(Activity activity) {
        super(activity);
    }

    public static UCloudLogin of(Activity activity) {
        return new UCloudLogin(activity);
    }

    @Override
    protected void onCreate() {
        // The handler picks the timeout message by cause: no network first, then a cloud socket
        // that is down (a reconnect is started before reporting), else a plain socket timeout.
        uHandler = new UHandler() {
            @Override
            protected void onTimeout(Message msg) {
                if (!ENetWorkHelper.isConnected(UCloudLogin.this.mActivity)) {
                    UCloudLogin.this.timeout(R.string.network_offline);
                    return;
                }
                if (!UControl.with().cloud().isConnected()) {
                    UControl.with().cloud().connect();
                    UCloudLogin.this.timeout(R.string.socket_offline);
                    return;
                }
                UCloudLogin.this.timeout(R.string.socket_time_out);
            }
        };
        uHandler.disableGetPiStatus();
        uHandler.onCreate(mActivity);
    }

    @Override
    protected void onLogin() {
        // accountLogin goes to the cloud, so it is connected with a custom pi address too.
        UControl.with().cloud().clear();
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
        }
        // A nonzero pi_ip_status means a custom pi address is stored; the local socket is pointed
        // at the stored pi_ip on port 3001 with the current uid, and connected if needed.
        if (ESPUtils.getInt(UApp.app(), "pi_ip_status") != 0) {
            String url = String.format("ws://%s:3001", ESPUtils.getString(UApp.app(), "pi_ip", ""));
            ULocalWebSocket socket = UControl.with().local();
            socket.host(url).uid(UConfig.with().uid());
            if (!socket.isConnected()) {
                socket.connect();
            }
        }

        // A timeout of 0, the value when setTimeout was never called, falls back to the handler's
        // own default delay.
        if (timeout == 0) {
            uHandler.sendEmptyMessageDelayed();
        } else {
            uHandler.sendEmptyMessageDelayed(timeout);
        }

        // For a main-account login the child name is set to the main name, so the request always
        // carries both names and loginSuccess stores them equal.
        if (!isChildAccount) {
            mChildAccount = mMainAccount;
        }
        UConfig.with().whenLoginClick(mMainAccount, mChildAccount);
        Log.i("520", "登录------" + Utils.uid());
        JsonObject root = new JsonObject();
        root.addProperty("masterAccountName", mMainAccount);
        root.addProperty("childAccountName", mChildAccount);
        root.addProperty("accountPasswd", Utils.MD5(mPassword));
        root.addProperty("uid", Utils.uid());
        Log.i("520", "masterAccountName------" + mMainAccount + "    --childAccountName--" + mChildAccount + "   accountPasswd--***");
        UControl.with().cloud().send("accountLogin", root);
    }

    @Override
    protected void onDelete(String passwd) {
        UControl.with().cloud().clear();
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
        }
        Log.i("123", "onDelete    1  ");
        JsonObject root = new JsonObject();
        // The password is hashed with Md5.md5 here and sent through sendDelete rather than send.
        root.addProperty("accountPasswd", Md5.md5(passwd));
        UControl.with().cloud().sendDelete("deleteMasterAccount", root);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    protected boolean localLogin() {
        return false;
    }

    public void clear() {
        UControl.with().cloud().clear();
    }

    /**
     * Reloads the credentials loginSuccess stored, so login can be repeated without new input; the
     * values are not checked for emptiness.
     */
    public void auto() {
        isChildAccount = ESPUtils.getBoolean(mActivity, "child_login");
        mMainAccount = ESPUtils.getString(mActivity, "main_account");
        mChildAccount = ESPUtils.getString(mActivity, "sub_account");
        mPassword = ESPUtils.getString(mActivity, "password");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EResponse response) {
        Log.i("520", "onDeleteEvent 5== ");
        if (!response.isLoginMessage()) {
            return;
        }
        // Removing the pending timeout first stops the handler from reporting a timeout after a
        // reply has already arrived.
        uHandler.removeMessages();
        if (response.successful()) {
            Log.i("520", "successful ");
            // The check code is saved before loginSuccess so reLogin can use it later.
            onLoginSuccessful(response);
            loginSuccess();
        } else {
            Log.i("520", "error ");
            loginFailure(UConstant.errorMsg(mActivity, response.getRetCode()));
        }
    }

    @Override
    protected void onLoginSuccessful() {

    }

    public static void onLoginSuccessful(EResponse response) {
        ESPUtils.setString(UApp.app(), "check_code", response.checkCode());
    }

    public static void reLogin() {
        Context context = UApp.app();
        String checkCode = ESPUtils.getString(context, "check_code", "");
        // signOut blanks check_code, so after a sign-out this returns without sending anything.
        if (TextUtils.isEmpty(checkCode)) {
            Log.i(TAG, "check_code不存在");
            return;
        }
        String uid = Utils.uid();
        Log.i("999", "reLogin----重登陆---" + uid);
        JsonObject root = new JsonObject();
        root.addProperty("checkCode", checkCode);
        root.addProperty("uid", uid);
        UControl.with().cloud().send("accountReLogin", root);
    }

    public static void onReLogin() {
        Context context = UApp.app();
        boolean isChild = ESPUtils.getBoolean(context, "child_login");
        String mainAccount = ESPUtils.getString(context, "main_account");
        String childAccount = ESPUtils.getString(context, "sub_account");
        String password = ESPUtils.getString(context, "password");
        // Same child-name rule as onLogin: a main-account login sends the main name in both name
        // fields.
        final String account = isChild ? childAccount : mainAccount;

        JsonObject root = new JsonObject();
        root.addProperty("masterAccountName", mainAccount);
        root.addProperty("childAccountName", account);
        root.addProperty("accountPasswd", Utils.MD5(password));
        root.addProperty("uid", Utils.uid());
        UControl.with().cloud().send("accountLogin", root);
    }

    @Override
    protected void onDestroy() {
        // Reached from destroy after the loading dialog is cancelled; stops the timeout handler.
        uHandler.onDestroy();
    }
}
