/*
 * Test remote for the HiDevice returned by HiDevice.get(this). Each button in the list passes
 * itself to HiController.control(View), which sends the view's tag as the key. Two separate
 * buttons call the audio and subtitle routes instead.
 */
package com.obderix.sdk.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.obderix.sdk.HiController;
import com.obderix.sdk.R;
import com.obderix.sdk.entity.HiDevice;

public class TestControllerActivity extends EBaseActivity {

    @Override
    protected int layout() {
        return R.layout.hi_activity_test_controller;
    }

    private HiDevice device;
    private HiController controller;

    @Override
    protected void onActivityCreated(Bundle bundle) {
        device = HiDevice.get(this);
        controller = HiController.controller(device);
    }

    /**
     * The ids are raw resource ids. A button whose view carries no tag sends nothing, because
     * control(View) returns early for it.
     */
    @OnClick({1137, 1148, 1159, 1160, 1161, 1162, 1163, 1164, 1165, 1138, 1139, 1140, 1141, 1142, 1143, 1144, 1145,
            1146, 1147, 1149, 1150, 1151, 1152, 1153, 1154, 1155, 1158})
    protected void onClick(View view) {
        controller.control(view);
    }

    @OnClick(1156)
    protected void onAudioClick() {
        controller.audio();
    }

    @OnClick(1157)
    protected void onSubClick() {
        controller.subtitle();
    }
}
