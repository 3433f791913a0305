/*
 * Hosts a CommonView that shows the controllable devices and keeps it up to date. The view is set
 * up lazily with a span count read from resources. EventBus status and response events are
 * forwarded to it on the main thread. The common subscription is opened in onResume and closed in
 * onStop. When UApp's theme type is 1, a different layout is inflated, and the menu-page flag in
 * UApp is reset on creation and on refresh.
 */
package com.renvatro.ucontrol.fragment.common;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindInt;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.http.EStatus;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.widget.CommonView;
import com.renvatro.ucontrol.ws.UControl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能设备
 */
public class CommonFragment extends UFragment<MainActivity> {
    @BindView(R.id.lv_common)
    CommonView lv_common;

    /**
     * Filled from the light_span_count integer resource by the binding class, so its value can
     * vary with resource qualifiers.
     */
    @BindInt(R.integer.light_span_count)
    int light_span_count;

    public static CommonFragment newInstance() {
        return new CommonFragment();
    }

    @Override
    protected int layout() {
        // Theme type 1 selects the fulandot layout; every other value uses the default layout.
        if (UApp.getThemeType() == 1){
            return R.layout.fragment_common_fulandot;
        }else {
            return R.layout.fragment_common;
        }
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        if (UApp.getThemeType() == 1){
            UApp.setIsMenuPage(0);
            UApp.setAlias("analog_digital_string");
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 初始化控件
        lv_common.onCreate(this, light_span_count);
    }

    @Override
    protected void refresh() {
        super.refresh();
        lv_common.refresh();
        // On refresh, theme 1 sets the menu-page flag again and asks the activity to update the
        // room name; the alias set in onFragmentCreated is not set again here.
        if (UApp.getThemeType() == 1){
            UApp.setIsMenuPage(0);
            activity().roomName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(EStatus statuses) {
        Log.d(TAG, "onStatusEvent() called with: statuses = [" + statuses + "]");
        // 更新区域
        lv_common.onUpdateStatus(statuses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Every response goes to the widget first; only the controlDeviceFail action is also
        // reported through the activity.
        lv_common.onSendCommandResponse(response);

        // 控制设备失败
        if (response.equalsAction("controlDeviceFail")) {
            activity().onError(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onStop means common updates are requested only
        // between resume and stop; the widget's own onResume runs after the subscription is
        // requested.
        UControl.with().subscriber().subscribeCommon();
        lv_common.onResume();
        activity().roomName();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeCommon();
    }

    @Override
    public void onDestroyView() {
        // The widget is released before the base class handles view destruction.
        lv_common.onDestroyView();
        super.onDestroyView();
    }
}
