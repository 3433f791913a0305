/*
 * Lets the user edit the IP address, mask, gateway and DNS, prefilled from IPTools, and applies
 * them on save. After binding, the four editors are collected into views so verification can walk
 * them in screen order and name the first empty one. A successful IPTools.setIp turns on automatic
 * time, returns RESULT_OK and closes the screen; a failed one only shows a toast. Theme type 1
 * swaps in the shared background image, as the help screen does.
 */
package com.renvatro.ucontrol.activities.ip;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.utils.IPTools;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.IPEditText;

import java.util.ArrayList;
import java.util.List;

public class SettingIpActivity extends EBaseActivity {
    @BindView(R.id.ipe_ip)
    IPEditText ipe_ip;

    @BindView(R.id.ipe_mask)
    IPEditText ipe_mask;

    @BindView(R.id.ipe_gateway)
    IPEditText ipe_gateway;

    @BindView(R.id.ipe_dns)
    IPEditText ipe_dns;

    @BindView(R.id.ll_setting_ip)
    LinearLayout ll_setting_ip;
    @BindView(R.id.iv_setting_ip)
    ImageView iv_setting_ip;
    /**
     * Holds the four editors in order ip, mask, gateway, dns; verification reports the first empty
     * one in this order.
     */
    private List<IPEditText> views;

    public SettingIpActivity() {
        views = new ArrayList<>(4);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        ipe_ip.setLabel(R.string.indoor_setting_ip);
        ipe_ip.setText(IPTools.getIP());

        ipe_mask.setLabel(R.string.indoor_setting_mask);
        ipe_mask.setText(IPTools.getMask());

        ipe_gateway.setLabel(R.string.indoor_setting_gateway);
        ipe_gateway.setText(IPTools.getGw());

        ipe_dns.setLabel(R.string.indoor_setting_dns);
        ipe_dns.setText(IPTools.getDNS());


        views.add(ipe_ip);
        views.add(ipe_mask);
        views.add(ipe_gateway);
        views.add(ipe_dns);
        // Also runs at startup, so automatic time is switched on whenever IPTools already reports
        // an address, even if the user never saves.
        settingAutoTime(this);
        if (UApp.getThemeType() == 1) {
            BitmapDrawable background = Utils.getBackgroundDrawable(this, getResources());
            iv_setting_ip.setVisibility(View.VISIBLE);
            iv_setting_ip.setImageDrawable(background);
            ll_setting_ip.setBackgroundResource(R.color.transparent);
        }
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // Stops at the first blank field, so nothing is written to the network settings.
        if (!verification()) {
            return;
        }

        if (IPTools.setIp(ipe_ip.getText(), ipe_mask.getText(), ipe_gateway.getText(), ipe_dns.getText())) {
            // Runs again after a successful write and enables automatic time if IPTools now
            // reports an address.
            settingAutoTime(this);
            setResult(RESULT_OK);
            defaultFinish();
        } else {
            toast(R.string.indoor_setting_failure);
        }
    }

    /**
     * Returns false at the first empty editor and toasts the prompt text followed by that editor's
     * label. If only the gateway is blank, for example, the toast is the prompt plus the gateway
     * label. It returns true when all four hold text, and it checks only emptiness, not address
     * format.
     */
    private boolean verification() {
        for (IPEditText editText : views) {
            if (TextUtils.isEmpty(editText.getText())) {
                toast(getString(R.string.indoor_setting_pls) + editText.getLabel());
                return false;
            }
        }

        return true;
    }

    @Override
    protected int layout() {
        return R.layout.activity_setting_ip;
    }

    /**
     * Does nothing when IPTools reports no IP, whether null or empty; otherwise it writes
     * AUTO_TIME=1 only if the setting is not already on. Writing a Global setting needs a
     * system-level permission; without it, putInt throws SecurityException.
     */
    public static void settingAutoTime(Activity activity) {
        if (!TextUtils.isEmpty(IPTools.getIP())) {
            if (!isDateTimeAuto(activity)) {
                Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1);
            }
        }
    }

    /**
     * Any positive AUTO_TIME value counts as on; a missing setting is logged and treated as off,
     * so settingAutoTime then writes it.
     */
    public static boolean isDateTimeAuto(Activity activity) {
        try {
            return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AUTO_TIME) > 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
