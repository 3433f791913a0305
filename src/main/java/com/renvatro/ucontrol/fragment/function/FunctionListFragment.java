/*
 * List screen for one device, created through with, which stores the device as a Parcelable
 * argument under "device". onFragmentCreated reads that argument back into the device field. The
 * screen extends USwipeFragment and binds a click handler to the save button.
 */
package com.renvatro.ucontrol.fragment.function;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.device.Device;

@SuppressWarnings("unused")
public class FunctionListFragment extends USwipeFragment<MainActivity> {
    /**
     * Null unless the arguments held a "device" entry when the view was created.
     */
    private Device device;

    public static <D extends Device> FunctionListFragment with(D device) {
        Bundle data = new Bundle();
        data.putParcelable("device", device);

        FunctionListFragment fragment = new FunctionListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_function_list;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Missing arguments, or a missing key, leave device null instead of failing.
        if (data != null && data.containsKey("device")) {
            Device device = data.getParcelable("device");
            this.device = device;
        }
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {

    }
}
