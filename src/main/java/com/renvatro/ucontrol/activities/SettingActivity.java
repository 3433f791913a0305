/*
 * Settings menu screen. On creation it shows or hides rows according to the theme type and the
 * current language. Most click handlers only open another screen, and logout is confirmed in a
 * dialog first. Deleting the account is a two-step flow: a password check in onDeleteClick
 * triggers uLogin.delete, and the server reply arrives through EventBus in onDeleteEventSetting.
 * On success that handler removes the local account row, closes the cloud connection and logs out.
 */
package com.renvatro.ucontrol.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.EResponse;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.ez.AutoWifiPrepareStepOneActivity;
import com.renvatro.ucontrol.activities.gowild.GowildActivity;
import com.renvatro.ucontrol.activities.ip.SettingIpActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.activities.security.SecurityActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.dialogs.AccountCancellationDialog;
import com.renvatro.ucontrol.security.USecurity;
import com.renvatro.ucontrol.sip.SipManagementActivity;
import com.renvatro.ucontrol.utils.IPTools;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.HookView;
import com.renvatro.ucontrol.widget.SettingView;
import com.renvatro.ucontrol.ws.UControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends EBaseActivity {

    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;

    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.hv_security)
    HookView hv_security;
    @BindView(R.id.sv_security)
    SettingView sv_security;
    @BindView(R.id.sv_indoor_unit)
    SettingView sv_indoor_unit;
    @BindView(R.id.sv_intent)
    SettingView sv_intent;

    @BindView(R.id.sv_theme)
    SettingView sv_theme;
    @BindView(R.id.sv_mui)
    SettingView sv_mui;


    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.sv_language)
    SettingView sv_language;

    @BindView(R.id.tv_language)
    TextView tv_language;

    /**
     * Current language code, set to "en" for anything other than the Chinese variants, and handed
     * to LanguageActivity.
     */
    private String language;
    private AccountCancellationDialog mConfirmDialog;
    /**
     * Created in onActivityCreated and used only by the deletion flow in onDeleteClick.
     */
    private UCloudLogin uLogin;

    @Override
    protected int layout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // The isRegistered guard avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i("520", "SettingActivity");
        uLogin = UCloudLogin.of(this);

        /*
         * 背景主题设置
         * */
        if (UApp.getThemeType() == 1) {
            BitmapDrawable bds = Utils.getBackgroundDrawable(this, getResources());
            iv_setting.setVisibility(View.VISIBLE);
            iv_setting.setImageDrawable(bds);
        }
        Log.i("520", "UApp.getThemeType()====" + UApp.getThemeType());
        if (UApp.getThemeType() == 2) {
            sv_mui.setVisibility(View.VISIBLE);
        }

        // Array indexes: 0 for English, 1 for "zh", 2 for "zh-HK" and "zh-TW". For example "zh-TW"
        // shows languages[2]. Only the fallback branch changes the indoor-unit row, hiding it
        // while IPTools.getIP() is empty.
        String[] languages = getResources().getStringArray(R.array.language);
        language = ELanguage.language(this);
        if ("zh".equalsIgnoreCase(language)) {
            tv_language.setText(languages[1]);
        } else if ("zh-HK".equalsIgnoreCase(language) || "zh-TW".equalsIgnoreCase(language)) {
            tv_language.setText(languages[2]);
        } else {
            language = "en";
            tv_language.setText(languages[0]);
            sv_indoor_unit.setVisibility(TextUtils.isEmpty(IPTools.getIP()) ? View.INVISIBLE : View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded the same way as registration, so unregistering an instance that was never
        // registered is skipped.
        if (EventBus.getDefault().isRegistered(SettingActivity.this)) {
            EventBus.getDefault().unregister(SettingActivity.this);
        }
    }

    /**
     * 删除主账号的返回结果，成功后重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEventSetting(EResponse response) {
        if (!response.equalsAction("deleteMasterAccount")) {
            return;
        }
        // Closes the error dialog held by the base activity, if any, before the result is shown.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        Log.i("520", " onDeleteEvent   删除主账号返回----" + response.toString() + "url==" + response.getmUrl());
        int state = 0;
        // Only the deleteMasterAccount reply reaches here; a zero code counts as success.
        if (response.getRetCode() == state) {
            Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
            // The local account row is deleted by the stored main and sub account keys before the
            // cloud connection is closed and the user is logged out.
            String mainAccount = ESPUtils.getString(this, "main_account");
            String subAccount = ESPUtils.getString(this, "sub_account");
            UDatabase.with().accountDao()
                    .delete(mainAccount, subAccount);
            UControl.with().cloud().close();
            Login.logout(this);
        } else {
            Toast.makeText(this, R.string.delete_fail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so a change made in SecurityActivity shows when the user
        // returns.
        hv_security.setVisibility(USecurity.security() ? View.VISIBLE : View.INVISIBLE);
    }


    //关于
    @OnClick(R.id.sv_about)
    protected void onAboutClick() {
        toActivity(AboutActivity.class);
    }

    //退出登录
    @OnClick(2131363328)
    protected void onLogoutClick() {
        // Logout happens only through the OK button; cancel just closes the dialog.
        AlertDialog.Builder alertD = new AlertDialog.Builder(SettingActivity.this);
        alertD.setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_message_logout)
                .setNegativeButton(R.string.txt_cancel, null)
                .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Login.logout(SettingActivity.this);
                    }
                });
        alertD.show();
    }


    //删除主账号逻辑 -------------------
    @OnClick(2131363319)
    protected void onDeleteClick() {
        // A match with the stored "password" clears the login state and sends the delete request,
        // and the reply is handled in onDeleteEventSetting. A mismatch only shows a toast.
        AccountCancellationDialog.with(getSupportFragmentManager()).listener(new AccountCancellationDialog.Listener() {
            @Override
            public void onClick(String input) {
                if (TextUtils.equals(ESPUtils.getString(SettingActivity.this, "password"), input)) {
                    uLogin.clear();
                    uLogin.delete(input);
                } else {
                    shortToast(R.string.add_password_error);
                }
            }
        });
    }

    @OnClick(R.id.sv_intent)
    protected void onIntentClick() {
        // Starts a fixed launcher activity in another app by its explicit component. If that app
        // is not installed, ActivityNotFoundException is caught and logged, and nothing else
        // happens.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Log.i("intent", "11");
        ComponentName cn = new ComponentName("com.tt.myapplication", "com.tt.myapplication.MainActivity");
        intent.setComponent(cn);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("intent", "target activity not found", e);
        }
    }


    ///返回按钮
    @OnClick(2131363317)
    protected void onBackClick() {
        defaultFinish();

    }

    //gowild
    @OnClick(R.id.sv_gowild)
    protected void onGowildClick() {
        toActivity(GowildActivity.class);
    }


    @OnClick(R.id.sv_sip)
    protected void onSipClick() {
        toActivity(SipManagementActivity.class);
    }

    @OnClick(R.id.sv_security)
    protected void onSecurityClick() {
        toActivity(SecurityActivity.class);
    }


    //多语言国际化
    @OnClick(R.id.sv_language)
    protected void onLanguageClick() {

        // Passes the current language so that LanguageActivity starts from it.
        Bundle bundle = new Bundle();
        bundle.putString("language", language);
        toActivity(LanguageActivity.class, bundle);

    }

    //UI切换：theme
    @OnClick(R.id.sv_theme)
    protected void onThemeClick() {
        toActivity(ThemeActivity.class);
    }

    //UI切换：mui
    @OnClick(R.id.sv_mui)
    protected void onMuiClick() {
        toActivity(MuiActivity.class);
    }

    //云云同步
    @OnClick(R.id.sv_sync)
    protected void onSyncClick() {
        toActivity(SyncActivity.class);
    }

    //萤石
    @OnClick(R.id.sv_ez)
    protected void onEzClick() {
        // AutoWifiPrepareStepOneActivity is started with both support flags true and endpoint 1.
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_Wifi", true);
        bundle.putBoolean("support_net_work", true);
        bundle.putInt("endpoint", 1);
        toActivity(AutoWifiPrepareStepOneActivity.class,bundle);
    }

    //InDoor
    @OnClick(R.id.sv_indoor_unit)
    protected void onSettingIndoorClick() {

        toActivity(SettingIpActivity.class);
    }
}
