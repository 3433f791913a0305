package com.renvatro.ucontrol.activities.ez;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;

/**
 * 功能描述：配置WiFi。The Wi-Fi network the camera is to join, for the QR code of EZQRCodeActivity:
 * the name (the phone's current network to begin with), its password, and the MAC of its access
 * point.
 */
public class AutoWifiNetConfigActivity extends EBaseActivity {

    private EditText et_ssid;
    private EditText et_password;

    @Override
    protected int layout() {
        return R.layout.activity_auto_wifi_net_config;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        et_ssid = findViewById(R.id.et_ssid);
        et_password = findViewById(R.id.et_password);
        WifiInfo wifi = wifi();
        // The SSID comes quoted; without a network or the permission it is "<unknown ssid>".
        if (wifi != null && wifi.getSSID() != null && wifi.getSSID().startsWith("\"")) {
            et_ssid.setText(wifi.getSSID().replace("\"", ""));
        }
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
    }

    private WifiInfo wifi() {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    private void onNextClick() {
        WifiInfo wifi = wifi();
        Intent intent = new Intent(this, EZQRCodeActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("wifi_ssid", et_ssid.getText().toString());
        intent.putExtra("wifi_password", et_password.getText().toString());
        intent.putExtra("wifi_mac", wifi == null ? "" : wifi.getBSSID());
        startActivity(intent);
    }
}
