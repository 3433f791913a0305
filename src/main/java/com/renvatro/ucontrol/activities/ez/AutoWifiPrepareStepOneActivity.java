package com.renvatro.ucontrol.activities.ez;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;

/**
 * 功能描述：配网准备。First step of the camera Wi-Fi setup: power the camera on, then reset it.
 */
public class AutoWifiPrepareStepOneActivity extends EBaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_auto_wifi_prepare;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AutoWifiPrepareStepOneActivity.this, AutoWifiResetActivity.class);
                // support_Wifi, support_net_work and endpoint go on through every step.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
    }
}
