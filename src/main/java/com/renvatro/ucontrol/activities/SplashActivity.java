/*
 * Shows the launch screen and decides where the app goes next. On the first start it shows a
 * consent dialog whose text has tappable "User Agreement" and "Privacy Policy" titles, and it
 * stores the user's answer under "agree". Once consent is stored, launch() calls tryLogin(), which
 * picks one of these next screens: the guide, login, demo or main screen, or a cloud auto-login
 * through UCloudLogin. Most paths wait 2 seconds on mHandler before navigating. onDestroy cancels
 * any navigation that is still pending.
 */
package com.renvatro.ucontrol.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.api.utils.JCollectionAuth;

import com.welvorix.notification.NotificationUtil;
import com.e.library.activity.EBaseActivity;
import com.e.library.http.ENetWorkHelper;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.ip.SettingIpActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.activities.protocol.ProtocolActivity;
import com.tencent.android.tpush.XGPushConfig;

import java.io.IOException;

public class SplashActivity extends EBaseActivity {

    /**
     * Created with the activity on the main thread, so every delayed navigation posted here runs
     * on the UI thread. onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only on tryLogin's cloud-login path and null otherwise, which is why the lifecycle
     * callbacks check it before use.
     */
    private UCloudLogin uLogin;

    /**
     * These are character offsets into the dialog text and are filled in by auth() before any span
     * is set. START/END_AG bound the agreement title and START/END_SECRET bound the privacy title.
     * Each end is exclusive, computed as start plus the title's length.
     */
    private static int START_AG ;
    private static int END_AG ;
    private static  int START_SECRET ;
    private static  int END_SECRET ;


    @Override
    protected int layout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityCreated(Bundle bundle) {
        tintResource(R.color.e_pink);
        DisplayMetrics displayMetrics =getResources().getDisplayMetrics();
        Log.i("222","width=="+displayMetrics.widthPixels +"---height==="+displayMetrics.heightPixels);

        // The flag defaults to false, so a fresh install always sees the dialog. Once it has been
        // stored as true, later starts skip straight to launch().
        if(   ESPUtils.getBoolean(this,"agree",false)){

            launch();

        }else  {
            auth();
        }


    }

    /**
     * Runs either on start when consent is already stored, or right after the user taps Agree. It
     * applies the automatic time setting, then picks the next screen.
     */
    private void launch(){
        SettingIpActivity.settingAutoTime(this);
        tryLogin();
    }
    private   void auth(){


        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_protocol, null);
        // The dialog is not cancelable, so back or an outside tap cannot close it; the user has to
        // tap Agree or Disagree.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(dialogView)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_15);
        TextView tvDisagree = dialogView.findViewById(R.id.tv_disagree);
        TextView tvAgree = dialogView.findViewById(R.id.tv_agree);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        String str = this.getResources().getString(R.string.user_Agreement_and_Privacy_content);
        try {
            // The titles to search for depend on the code from privacy(): 0 uses the simplified
            // Chinese titles, 1 the English ones and 2 the traditional Chinese ones. For example,
            // if "User Agreement" starts at index 30 of the English text, START_AG is 30 and
            // END_AG is 30 + 14 = 44.
            int language = privacy();
            if (language==0) {
                START_AG =str.indexOf("《用户协议》");
                END_AG = START_AG+"《用户协议》".length();
                START_SECRET =str.indexOf("《隐私政策》");
                END_SECRET =START_SECRET+"《隐私政策》".length();
            }else if (language==1) {
                START_AG =str.indexOf("User Agreement");
                END_AG = START_AG+"User Agreement".length();
                START_SECRET =str.indexOf("Privacy Policy");
                END_SECRET =START_SECRET+"Privacy Policy".length();
            }else if( language==2){
                START_AG =str.indexOf("《用戶協議》");
                END_AG = START_AG+"《用戶協議》".length();
                START_SECRET =str.indexOf("《隱私政策》");
                END_SECRET =START_SECRET+"《隱私政策》".length();
            }else {
                START_AG =str.indexOf("《用户协议》");
                END_AG = START_AG+"《用户协议》".length();
                START_SECRET =str.indexOf("《隐私政策》");
                END_SECRET =START_SECRET+"《隐私政策》".length();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each title gets three spans over the same range: a blue color, an underline and a click
        // handler. Both titles need their own span objects, because setting an already-attached
        // span object again moves it instead of adding a second one.
        SpannableString spanableInfo = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan =new ForegroundColorSpan(getResources().getColor(R.color.e_blue));
        ForegroundColorSpan foregroundColorSpan1 =new ForegroundColorSpan(getResources().getColor(R.color.e_blue));
        UnderlineSpan underlineSpan =new UnderlineSpan();
        UnderlineSpan underlineSpan1 =new UnderlineSpan();
        // Tapping opens the user agreement. updateDrawState turns off the default link underline
        // and keeps the text blue, so the only underline comes from the separate UnderlineSpan.
        ClickableSpan span =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toUserAgreement(SplashActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.clearShadowLayer() ;
            }
        };
        ClickableSpan span1 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toPrivacyPolicy(SplashActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.setUnderlineText(false); // 去掉下划线

                ds.clearShadowLayer() ;
            }
        };
        spanableInfo.setSpan(foregroundColorSpan, START_AG, END_AG,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The underline is inset by one character on each side. For "《用户协议》" this underlines only
        // the four characters inside the brackets, while the color and the click area still cover
        // the brackets.
        spanableInfo.setSpan(underlineSpan, START_AG +1, END_AG -1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(span, START_AG, END_AG,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(foregroundColorSpan1, START_SECRET, END_SECRET,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(underlineSpan1, START_SECRET +1, END_SECRET -1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(span1, START_SECRET, END_SECRET,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The ClickableSpans receive taps only with LinkMovementMethod set; the transparent
        // highlight stops a colored box from appearing while a title is pressed.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));

        tvContent.setText(spanableInfo);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_agree:

                        // On Agree the steps run in this order: store consent, enable push
                        // auto-init and JCollection auth, close the dialog, run UApp's app-wide
                        // init, then continue to navigation.
                        ESPUtils.setboolean(SplashActivity.this,"agree",true);
                        XGPushConfig.setAutoInit(true);
                        JCollectionAuth.setAuth(SplashActivity.this, true);
                        dialog.dismiss();
                        UApp.with().appInit();
                   launch();
                        break;
                    case R.id.tv_disagree:
                        // On Disagree it stores false, turns both SDKs off and ends the process
                        // with System.exit(0), so the next start shows the dialog again.
                        ESPUtils.setboolean(SplashActivity.this,"agree",false);
                        XGPushConfig.setAutoInit(false);
                        JCollectionAuth.setAuth(SplashActivity.this, false);

                        System.exit(0);
                        break;
                    case R.id.tv_privacy_policy:
                        ProtocolActivity.toPrivacyPolicy(SplashActivity.this);
                        break;
                    case R.id.tv_user_agreement:
                        ProtocolActivity.toUserAgreement(SplashActivity.this);
                        break;
                }
            }
        };
        tvAgree.setOnClickListener(onClickListener);
        tvDisagree.setOnClickListener(onClickListener);
        dialog.show();



}

    /**
     * Used when no stored login can be used. After 2000 ms a first run goes to the guide and a
     * non-demo setup goes to login; otherwise UDemo.launcher takes over.
     */
    private void toTarget() {
       mHandler.postDelayed(() -> {
            if (isFirstRunning()) {
                toGuideActivity();
                return;
            }
            if (!UDemo.isDemo(SplashActivity.this)){
                toLoginActivity();
                return;
            }
            UDemo.launcher(this);
        }, 2000);
    }

    private void toGuideActivity() {
        toActivity(GuideActivity.class);
        defaultFinish();
    }

    private void toLoginActivity() {
        toActivity(LoginActivity.class);
        defaultFinish();
    }

    /**
     * Passes the saved main and sub account names to UConfig.whenLoginClick before MainActivity
     * opens, and closes the splash screen.
     */
    private void toMainActivity() {

        String main=  ESPUtils.getString(this, "main_account");
        String sub=ESPUtils.getString(this, "sub_account");
        UConfig.with().whenLoginClick(main, sub);
        toActivity(MainActivity.class);
        defaultFinish();
    }

    /**
     * Handles both the no-network case and a UCloudLogin timeout: a stored login goes to the main
     * screen, and anything else goes to login.
     */
    private void onTimeout(){
        if (Login.isLogined(this)) {
            toMainActivity();
        } else {
            toLoginActivity();
        }

    }
    private boolean isFirstRunning() {
        // Reads true until something stores false under "is_first_install", so a fresh install is
        // treated as a first run.
        return ESPUtils.getBoolean(this, "is_first_install", true);
    }


    /**
     * The checks run in order and the first match wins: first run, not logged in, local login,
     * demo login, no network, then cloud auto-login. For example, a local login waits 2 s and
     * opens the main screen with no network call.
     */
    private void tryLogin() {
        if (isFirstRunning()) {
            toTarget();
            return;
        }
        if (!Login.isLogined(this)) {
            toTarget();
            return;
        }
        if (Login.isLocal(this)){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toMainActivity();
                }
            },2000);

            return;
        }

        // Login.isLogined is always true at this point, because the earlier not-logged-in case
        // already returned. The demo account opens through UDemo after the same 2 s delay.
        if (Login.isLogined(this) && UDemo.isDemo(this)){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UDemo.launcher(SplashActivity.this);
                }
            },2000);

            return;
        }
        // There is no network connection, so the cloud attempt is skipped; because the user is
        // logged in, onTimeout() opens the main screen.
        if (!ENetWorkHelper.isConnected(this)){
            onTimeout();
            return;
        }

        // The listener is attached before start() and login(), so each result reaches it: success
        // opens main, failure opens login and a timeout goes to onTimeout().
        uLogin = UCloudLogin.of(this);
        uLogin.setTimeout(3000);
        uLogin.auto();
        uLogin.setListener(new Login.LoginListener() {
            @Override
            public void onSuccess() {
                toMainActivity();
            }

            @Override
            public void onFailure(String result) {
                toLoginActivity();
            }

            @Override
            public void onTimeout(String result) {
                SplashActivity.this.onTimeout();
            }
        });
        uLogin.start();
        uLogin.login();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs start() and stop() with the activity's visibility, but only once the cloud path
        // has created uLogin.
        if (uLogin != null){
            uLogin.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (uLogin != null){
            uLogin.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uLogin != null){
            uLogin.destroy();
        }
        // Dropping every callback cancels the pending 2-second navigations, so they cannot start
        // activities after destroy.
        mHandler.removeCallbacksAndMessages(null);

        NotificationUtil.clearNotification(this);
    }

    /**
     * Matching is case-insensitive: "zh" gives 0, "zh-TW" or "zh-HK" gives 2 and anything else
     * gives 1. For example, "en-US" gives 1. A thrown IOException is caught in auth().
     */
    private int privacy() throws IOException {
        String language = ELanguage.language(SplashActivity.this);
        if("zh".equalsIgnoreCase(language)){
            return 0;
        }else if("zh-TW".equalsIgnoreCase(language)|| "zh-HK".equalsIgnoreCase(language)){
            return 2;
        }else {
            return 1;
        }
    }
}
