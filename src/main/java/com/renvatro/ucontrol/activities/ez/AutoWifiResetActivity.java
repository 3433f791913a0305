/*
 * First step of the Wi-Fi setup flow: it shows the reset tip, and the Next button opens
 * AutoWifiNetConfigActivity.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;

public class AutoWifiResetActivity extends EBaseActivity {

    @Override
    protected int layout() {
        return R.layout.auto_wifi_reset;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        TextView topTip = findViewById(R.id.topTip);
        topTip.setText(R.string.device_reset_tip);
    }

    @OnClick(R.id.btnNext)
    protected void onNextClick() {
        Intent intent = new Intent(this, AutoWifiNetConfigActivity.class);
        // Copy all extras of the incoming intent so the next screen receives the same data.
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
