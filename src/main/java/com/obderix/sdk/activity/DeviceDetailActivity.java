/*
 * Debug screen for one HiDevice, passed in through the intent. Its two buttons send requests
 * through EVolley's device-route overload. The query button posts a JSON array of two package
 * names to the apkquery route. The test button sends a GET to whatever route is typed into the
 * input box. Either the reply or the error text is written into tv_test.
 */
package com.obderix.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.http.EVolley;

import org.json.JSONArray;

public class DeviceDetailActivity extends EBaseActivity {

    /**
     * Starts this screen with the bundle from device.put(). onActivityCreated reads the device
     * back from the "device" extra, so put() has to store it under that key.
     */
    public static void toDetailActivity(EBaseActivity activity, HiDevice device) {
        activity.toActivity(DeviceDetailActivity.class, device.put());
    }

    @BindView(R2.id.tv_test)
    TextView tv_test;
    @BindView(R2.id.et_input)
    EditText et_input;

    @Override
    protected int layout() {
        return R.layout.activity_device_detail;
    }

    private HiDevice device;

    @Override
    protected void onActivityCreated(Bundle bundle) {
        Intent intent = getIntent();
        // The device must be present here, because its alias becomes the title at once and every
        // request reads it.
        device = intent.getParcelableExtra("device");
        setTitle(device.alias);
    }

    @OnClick(R2.id.btn_query)
    protected void onQueryClick() {
        query();
    }

    private void get() {
        EVolley.with().get(device, "get", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }

    private void poster() {
        EVolley.with().get(device, "getPosterList", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }

    private void netPoster() {
        EVolley.with().get(device, "getNetPosterList", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }

    private void query() {
        // The request body is a JSON array of package names, and the response text is shown
        // unchanged.
        JSONArray body = new JSONArray();
        body.put("com.obderix.mg.launcher");
        body.put("com.obderix.channeltv.service");
        EVolley.with().post(device, "apkquery", body, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                tv_test.setText(response);
            }

            @Override
            public void failure(String error) {
                tv_test.setText(error);
            }
        });
    }

    private void record() {
        EVolley.with().get(device, "getPlayRecord", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }

    @OnClick(R2.id.btn_test)
    protected void onTestClick() {
        String router = et_input.getText().toString();
        // An empty input sends nothing; any other text is passed on as the route name.
        if (TextUtils.isEmpty(router)) {
            return;
        }
        test(router);
    }

    private void test(String router) {
        EVolley.with().get(device, router, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                // Success and failure write to the same text view, so whichever reply arrived last
                // stays on screen.
                tv_test.setText(response);
            }

            @Override
            public void failure(String error) {
                tv_test.setText(error);
            }
        });
    }
}
