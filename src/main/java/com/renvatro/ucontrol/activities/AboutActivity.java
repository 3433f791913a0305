package com.renvatro.ucontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import java.util.Calendar;

//关于
public class AboutActivity extends EBaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;//版本
    @BindView(R.id.tv_ip)
    TextView tv_ip;//设备ip
    @BindView(R.id.tv_pi)
    TextView tv_pi;//设备pi
    @BindView(R.id.tv_sdr_all_right)
    TextView tv_sdr_all_right;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.iv_about)
    ImageView iv_about;

    @Override
    protected int layout() {
        final int theme = UApp.getThemeType();
        // Only theme type 1 gets the alternate layout; every other value, including 0, uses the
        // default layout.
        if (theme == 1) {
            return R.layout.activity_about_fulandot;
        }

        return R.layout.activity_about;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        //主题1需要显示背景图
        final int theme = UApp.getThemeType();

        // Only theme 1 shows the background image; for other themes iv_about keeps the visibility
        // set in the layout.
        if (theme == 1) {
            BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
            iv_about.setVisibility(View.VISIBLE);
            iv_about.setImageDrawable(drawable);
        }

        tv_version.setText(String.format("%s%s", tv_version.getText(), version(this)));
        tv_ip.setText(String.format("%s%s", tv_ip.getText(), UControl.with().ip()));
        tv_pi.setText(String.format("%s%s", tv_pi.getText(), uid()));

        // The year is read from the device clock when the screen is created.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tv_sdr_all_right.setText("© All Rights Reserved Acme " + year);
    }

    private String uid() {
        // In demo mode a fixed placeholder is shown instead of the stored uid.
        if (UDemo.isDemo(this)) {
            return "demoUDID";
        }
        return UConfig.with().uid();
    }

    /**
     * Public and static so other screens can show the same version string without an about-screen
     * instance.
     */
    public static String version(Context context) {
        return Utils.version(context);
    }

    //进入官网
    @OnClick(R.id.tv_web)
    protected void onWebClick() {
        Intent action = new Intent();
        // An implicit VIEW intent lets the system pick an app that can open the web address.
        action.setAction("android.intent.action.VIEW"); // 系统默认的Action
        action.setData(Uri.parse("http://www.acme.example"));

        startActivity(action);
    }

    //用户协议按钮
    @OnClick(R.id.tv_user_agreement)
    protected void onUserAgreement() {
        AgreementActivity.toUserAgreement(this);
    }

    //隐私政策按钮
    @OnClick(R.id.tv_privacy_policy)
    protected void onPrivacyPolicy() {
        AgreementActivity.toPrivacyPolicy(this);
    }

    @OnClick(R.id.tv_back)
    protected void onBackClick() {
        defaultFinish();
    }
}
