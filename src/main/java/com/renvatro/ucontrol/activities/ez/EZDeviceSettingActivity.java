/*
 * Fills six read-only text lines from an EZDeviceInfo passed in the intent under the EZ SDK's
 * device-info key, with localized on/off words for the two switch-like values.
 */
package com.renvatro.ucontrol.activities.ez;

import android.os.Bundle;
import android.widget.TextView;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 功能描述：设备设置。Shows the camera device: name, serial number, status, channels, video
 * encryption and defence.
 */
public class EZDeviceSettingActivity extends EBaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_ez_device_setting;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // The caller must pass the device info; the screen reads it at once with no fallback.
        EZDeviceInfo device = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        String on = getString(R.string.ez_on);
        // Encryption reads as on only when getIsEncrypt() is 1, while defence reads as on for any
        // nonzero value.
        String off = getString(R.string.ez_off);
        ((TextView) findViewById(R.id.tv_name)).setText(device.getDeviceName());
        ((TextView) findViewById(R.id.tv_serial)).setText(getString(R.string.ez_device_serial, device.getDeviceSerial()));
        // Status 2 is offline, as in the camera list.
        ((TextView) findViewById(R.id.tv_status)).setText(device.getStatus() == 2 ? R.string.ez_device_offline : R.string.ez_device_online);
        ((TextView) findViewById(R.id.tv_cameras)).setText(getString(R.string.ez_device_cameras, device.getCameraNum()));
        ((TextView) findViewById(R.id.tv_encrypt)).setText(getString(R.string.ez_device_encrypt, device.getIsEncrypt() == 1 ? on : off));
        ((TextView) findViewById(R.id.tv_defence)).setText(getString(R.string.ez_device_defence, device.getDefence() != 0 ? on : off));
    }
}
