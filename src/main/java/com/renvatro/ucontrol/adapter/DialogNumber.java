/*
 * Dialog with a number pad and a back key that sends each press to the device given through
 * device(). CableTV devices are routed to UTv and BluRay devices to UBluRay. Clicks on the root
 * layout dismiss it. Any other device type, or no device at all, makes the keys do nothing, so
 * device() must be called before the keys are used.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.dialog.EBaseDialog;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Device;

public class DialogNumber extends EBaseDialog {

    private Device mDevice;

    public DialogNumber(Context context) {
        super(context);
    }

    public static DialogNumber with(Context context) {
        return new DialogNumber(context);
    }

    public DialogNumber device(Device device) {
        mDevice = device;
        return this;
    }

    @OnClick(R.id.rl_root)
    protected void onDismissClick() {
        dismiss();
    }

    /**
     * Optional lets the binding skip keys missing from the layout instead of failing. The pressed
     * view is passed on so the receiving control can tell which digit it was.
     */
    @Optional
    @OnClick({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5,
            R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    protected void onNumberClick(View view) {
        if (mDevice instanceof CableTV) UTv.number((CableTV) mDevice, view);
        else if (mDevice instanceof BluRay) UBluRay.number((BluRay) mDevice, view);
    }

    @Optional
    @OnClick(R.id.ib_back)
    protected void onBackClick() {
        // BluRay devices use back2 rather than back.
        if (mDevice instanceof CableTV) UTv.back((CableTV) mDevice);
        else if (mDevice instanceof BluRay) UBluRay.back2((BluRay) mDevice);
    }

    @Override
    protected int layout() {
        return R.layout.dialog_number;
    }

    /**
     * Nothing extra to set up, because the click handlers are attached by the view binding.
     */
    @Override
    protected void onDialogCreated(Context context) {

    }
}
