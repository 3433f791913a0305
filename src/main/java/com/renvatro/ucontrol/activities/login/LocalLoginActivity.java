/*
 * Logs in against a local host: it reads uid and host from the intent, closes any open local web
 * socket, and prepares a ULocalLogin with them before the user types anything. Tapping login
 * checks for Wi-Fi and non-blank credentials, then hands the credentials to uLocalLogin.login. The
 * listener set in onActivityCreated opens MainActivity on success and toasts the error on failure
 * or timeout. Back and the back arrow close the socket, and onDestroy releases uLocalLogin.
 */
package com.renvatro.ucontrol.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.ENetWorkHelper;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.ULocalWebSocket;

public class LocalLoginActivity extends EBaseActivity {


    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.et_password)
    EditText et_password;

    private ULocalLogin uLocalLogin;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // Requires extras carrying uid and host; with no extras, data is null and the next line
        // throws.
        Bundle data = getIntent().getExtras();
        String uid = data.getString("uid");
        String host = data.getString("host");

        // Drops any existing local connection before the new login is set up.
        close();

        uLocalLogin = ULocalLogin.of(this);
        uLocalLogin.setUid(uid);
        uLocalLogin.setHost(host);

        uLocalLogin.loginOnly();
        uLocalLogin.progressDialog();
        // Success moves on to MainActivity and finishes this screen; failure and timeout only log
        // and toast the message, leaving the form open for another try.
        uLocalLogin.setListener(new Login.LoginListener() {
            @Override
            public void onSuccess() {
                toActivity(MainActivity.class);
                defaultFinish();
            }

            @Override
            public void onFailure(String error) {
                Log.d("login", "failure");
                toast(error);
            }

            @Override
            public void onTimeout(String error) {
                Log.d("login", "TimeOut");
                toast(error);
            }
        });

        // Prefills the stored main account with the cursor at its end; an empty stored value
        // leaves the field as it is.
        String mainAccount = ESPUtils.getString(this, "main_account", "");
        if (!TextUtils.isEmpty(mainAccount)) {
            et_username.setText(mainAccount);
            et_username.setSelection(mainAccount.length());
        }
    }

    @OnClick(R.id.btn_login)
    protected void onLoginClick() {
        // A connection alone is not enough: it must also be Wi-Fi, and both checks show the same
        // offline message, so a mobile-data connection is rejected too.
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return;
        }

        if (!ENetWorkHelper.isWifi(this)) {
            toast(R.string.network_offline);
            return;
        }

        // Input is trimmed, so a field of only spaces counts as empty and spaces at either end of
        // the password are dropped.
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast(R.string.login_toast_username);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            toast(R.string.login_toast_password);
            return;
        }

        uLocalLogin.setMainAccount(username);
        uLocalLogin.setPassword(password);
        uLocalLogin.login();
    }

    @OnClick(R.id.iv_backward)
    protected void onBackwardClick() {
        close();
        defaultFinish();
    }

    @Override
    protected void onDestroy() {
        // Relies on onActivityCreated having run, since uLocalLogin is only set there.
        uLocalLogin.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    private void close() {
        // Closes only when connected, so repeated calls do nothing once the socket is closed.
        ULocalWebSocket webSocket = UControl.with().local();
        if (webSocket.isConnected()) {
            webSocket.close();
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_local_login;
    }
}
