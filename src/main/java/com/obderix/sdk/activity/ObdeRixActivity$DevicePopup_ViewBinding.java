/*
 * Binds the device list of ObdeRixActivity's DevicePopup, searching the view it is given rather
 * than a window. unbind() clears the field and fails if called a second time. There is only a
 * constructor that takes that view explicitly.
 */
package com.obderix.sdk.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obderix.sdk.R;

public class ObdeRixActivity$DevicePopup_ViewBinding implements Unbinder {
    private ObdeRixActivity.DevicePopup target;

    public ObdeRixActivity$DevicePopup_ViewBinding(ObdeRixActivity.DevicePopup devicePopup, View view) {
        this.target = devicePopup;
        devicePopup.rv_device = Utils.findRequiredViewAsType(view, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ObdeRixActivity.DevicePopup devicePopup = this.target;
        if (devicePopup != null) {
            this.target = null;
            devicePopup.rv_device = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
