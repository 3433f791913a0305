/*
 * Displays either the privacy policy or the user agreement in a web view. Callers use the two
 * static starters, which put an int extra "type" (0 privacy, 1 user agreement) on the intent.
 * onActivityCreated reads it to choose the title and, together with the app language, the page
 * loaded into a UWebView built inside ll_web. onDestroy lets the web view clean up before the
 * activity is torn down.
 */
package com.renvatro.ucontrol.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.ELanguage;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UWebView;

public class AgreementActivity extends EBaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    /**
     * Created in onActivityCreated; onDestroy relies on it being set by then.
     */
    private UWebView uWebView;

    public static void toPrivacyPolicy(Activity activity) {
        toAgreementActivity(activity, 0);
    }

    public static void toUserAgreement(Activity activity) {
        toAgreementActivity(activity, 1);
    }

    /**
     * @param type 0:privacy 1:user agreement
     *             是否前往隐私隐私政策，否则前往的是用户协议
     */
    private static void toAgreementActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so a launch without a type shows the privacy policy; any
        // nonzero value selects the user agreement.
        if (getIntent().getIntExtra("type", 0) == 0) {
            tv_title.setText(R.string.protocol_privacy_policy_title);
        } else {
            tv_title.setText(R.string.protocol_user_agreement_title);
        }
        uWebView = new UWebView(ll_web);
        String privacy = privacy();
        uWebView.url(privacy);
    }

    /**
     * 根据不同的语言，显示用户协议跟隐私政策
     */
    private String privacy() {
        int privacy = getIntent().getIntExtra("type", 0);
        // Matching ignores case: "zh" gets the simplified pages, "zh-TW" or "zh-HK" the
        // traditional ones, and every other value the English page.
        final String language = ELanguage.language(this);

        // Uses the same extra and default as onActivityCreated, so the title and the loaded page
        // always name the same document.
        if (privacy == 0) {
            if ("zh".equalsIgnoreCase(language)) {
                return "http://rms.acme.example:8888/rms/Privacy_Policy_CN.html";
            } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
                return "http://rms.acme.example:8888/rms/Privacy_Policy_TC.html";
            }
            return "http://rms.acme.example:8888/rms/Privacy_Policy_EN.html";
        } else {
            if ("zh".equalsIgnoreCase(language)) {
                return "http://rms.acme.example:8888/rms/agreement.html";
            } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
                return "http://rms.acme.example:8888/rms/agreement_HK.html";
            }
            return "http://rms.acme.example:8888/rms/agreement_English.html";
        }
    }

    //退出
    @OnClick(R.id.iv_backward)
    protected void onBackwardClick() {
        defaultFinish();
    }

    @Override
    protected int layout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the base class destroys the activity.
        uWebView.onDestroy();
        super.onDestroy();
    }
}
