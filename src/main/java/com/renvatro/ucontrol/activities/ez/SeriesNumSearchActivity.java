/*
 * Checks a serial number locally, adds the camera on a background AsyncTask, and shows the result
 * on the UI thread. onActivityCreated wires the add button. When scan extras are present, it fills
 * the fields and calls the same add() path at once. add() rejects a bad serial before any network
 * work. AddTask calls the SDK and records the serial and verify-code pair in DataManager.
 * onPostExecute then either closes the screen or shows an error tip.
 */
package com.renvatro.ucontrol.activities.ez;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.ez.DataManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.util.LocalValidate;
import com.videogo.util.Utils;

/**
 * 功能描述：序列号添加设备。Adds a camera to the account by serial number and verify code: typed
 * in (type 0), or scanned by CaptureActivity (type 1 with SerialNo, very_code, device_type), which
 * is added at once. The SDK announces the new camera with ADD_DEVICE_SUCCESS_ACTION.
 */
public class SeriesNumSearchActivity extends EBaseActivity {

    private EditText et_serial;
    private EditText et_verify_code;
    private TextView tv_result;

    @Override
    protected int layout() {
        return R.layout.activity_series_num_search;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        et_serial = findViewById(R.id.et_serial);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_result = findViewById(R.id.tv_result);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // Extras may be missing when the screen is opened for typing. Only type 1 fills the fields
        // and starts the add automatically; any other value leaves the fields empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("type") == 1) {
            et_serial.setText(extras.getString("SerialNo"));
            et_verify_code.setText(extras.getString("very_code"));
            // The device-type line is shown only when the scan supplied a non-empty type; the add
            // runs either way.
            if (!TextUtils.isEmpty(extras.getString("device_type"))) {
                tv_result.setText(getString(R.string.ez_device_type, extras.getString("device_type")));
            }
            add();
        }
    }

    private void add() {
        // Trimmed so that stray spaces from typing or scanning do not fail validation.
        String serial = et_serial.getText().toString().trim();
        try {
            new LocalValidate().localValidatSerialNo(serial);
        } catch (BaseException e) {
            // Error code 410026 gets the empty-serial message and every other validation code gets
            // the invalid-serial message. In both cases no task is started.
            toast(e.getErrorCode() == 410026 ? R.string.serial_number_is_null : R.string.serial_number_error);
            return;
        }
        // The verify code is trimmed but not validated here; an empty one reaches the SDK as it
        // is.
        new AddTask().execute(serial, et_verify_code.getText().toString().trim());
    }

    private class AddTask extends AsyncTask<String, Void, Integer> {

        /**
         * Returns 0 on success, otherwise the error code of the BaseException thrown by the SDK or
         * DataManager call.
         */
        @Override
        protected Integer doInBackground(String... params) {
            try {
                EZOpenSDK.getInstance().addDevice(params[0], params[1]);
                // Reached only when addDevice returns without throwing, so a failed add leaves
                // DataManager unchanged.
                DataManager.getInstance().setDeviceSerialVerifyCode(params[0], params[1]);
                return 0;
            } catch (BaseException e) {
                return e.getErrorCode();
            }
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // The activity may have been closed while the task ran; in that case no toast, view
            // update or finish follows.
            if (isFinishing()) return;
            if (errorCode == 0) {
                toast(R.string.ez_add_success);
                finish();
            } else {
                // The screen stays open with the same field values, so the user can retry with
                // another tap.
                tv_result.setText(Utils.getErrorTip(SeriesNumSearchActivity.this, R.string.ez_add_fail, errorCode));
            }
        }
    }
}
