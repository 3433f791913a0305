/*
 * Handles a push request to confirm a third-party login. The push's extra JSON is parsed and sent
 * over the cloud connection as "verifyThirdPartyLogin" with a "gree" field: 1 when the user taps
 * login, 0 when they go back. Approving shows a non-cancelable loading dialog and starts a
 * UHandler timeout that only closes the dialog. The "ackVerifyThirdPartyLogin" response, received
 * through EventBus on the main thread, cancels the timeout, hides the dialog and leaves the
 * screen. Both exits start MainActivity first when MainActivity.instance is false.
 */
package com.renvatro.ucontrol.activities;

import android.os.Bundle;
import android.os.Message;

import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.dialog.ELoading;
import com.e.library.http.EResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.ws.UControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//推送消息验证
public class AuthActivity extends EBaseActivity {

    public static String EXTRA_AUTH = "auth";

    @Override
    protected int layout() {
        return R.layout.activity_auth;
    }

    private ELoading eLoading;
    /**
     * On timeout only the dialog closes; the screen stays open so the user can tap login again or
     * go back.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            eLoading.dismiss();//超时关闭加载
        }
    };

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // Connects to the cloud as soon as the screen opens, before the user chooses.
        connect();
        uHandler.disableGetPiStatus();//不需要
        uHandler.onCreate(this);
        eLoading = new ELoading(this);
        eLoading.setCancelable(false);
        eLoading.setCanceledOnTouchOutside(false);
        // Registers for EResponse events here; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.tv_backward)
    protected void onBackwardClick() {
        // The rejection is sent without the loading dialog or the timeout, and the screen closes
        // without waiting for a reply.
        reject();
        if (!MainActivity.instance) {
            toActivity(MainActivity.class);
        }
        defaultFinish();
    }

    @OnClick(R.id.btn_login)
    protected void onLoginClick() {
        auth();
    }

    //连接cloud
    private void connect() {
        // Reconnects and logs in again only when the cloud connection is down; verify calls this
        // before every send.
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
            UCloudLogin.reLogin();
        }
    }

    private void auth() {
        eLoading.show();
        // The timeout must start before the request is sent so an unanswered request still closes
        // the dialog.
        uHandler.sendEmptyMessageDelayed();//启动超时计时
        verify(1);//验证通过
    }

    //验证
    private void reject() {
        verify(0);//不通过
    }

    private void verify(int gree) {
        connect();
        // The push payload's fields are sent back unchanged with gree added, e.g. a payload object
        // plus "gree": 1 for approval.
        JsonObject node = json();
        node.addProperty("gree", gree);
        UControl.with().cloud().send("verifyThirdPartyLogin", node);
    }

    //解析推送的附加数据
    private JsonObject json() {
        try {
            // Reads the push SDK's extra string from the launching intent.
            String json = getIntent().getStringExtra("cn.jpush.android.EXTRA");
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
            return jsonElement.getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        // Other response actions are ignored.
        if (event.equalsAction("ackVerifyThirdPartyLogin")) {
            //拿到这条信息就说明处理成功，关闭当前页面就好
            uHandler.removeMessages();
            eLoading.dismiss();

            if (!MainActivity.instance) {
                toActivity(MainActivity.class);
            }
            defaultFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is shut down and a showing dialog dismissed before both references are
        // cleared, so neither outlives the window.
        uHandler.onDestroy();
        if (eLoading.isShowing()) {
            eLoading.dismiss();
        }
        eLoading = null;
        uHandler = null;
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
