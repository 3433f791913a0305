/*
 * Shows the remote for one Blu-ray device. The factory puts the device into the argument bundle,
 * and onFragmentCreated reads it back and picks one of two layouts, each backed by a ViewStub,
 * depending on whether the device is an extension. The power button sends an on or off command,
 * and rotation callbacks are passed on to the chosen layout. bluRay is only assigned in
 * onFragmentCreated, so that must run before any orientation callback.
 */
package com.renvatro.ucontrol.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.models.device.BluRayDevice;
import com.renvatro.ucontrol.widget.stub.AbsBluRay;
import com.renvatro.ucontrol.widget.stub.BluRay0;
import com.renvatro.ucontrol.widget.stub.BluRay1;

public class BluRayFragment extends EBaseFragment<MainActivity> {

    @BindView(R.id.vs_blu_ray_0)
    ViewStub vs_blu_ray_0;
    @BindView(R.id.vs_blu_ray_1)
    ViewStub vs_blu_ray_1;

    @BindView(R.id.ib_power)
    ImageButton ib_power;

    private BluRayDevice mDevice;
    private AbsBluRay bluRay;

    /**
     * The device is stored under the "device" key, and onFragmentCreated reads that same key back,
     * so the two keys must match.
     */
    public static BluRayFragment newInstance(BluRayDevice device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        BluRayFragment fragment = new BluRayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        mDevice = getArguments().getParcelable("device");

        // Only one of the two stubs is handed to a layout object: extension devices get the second
        // stub and all others the first.
        if (mDevice.isExtension()) { //extension
            bluRay = new BluRay1(mDevice, vs_blu_ray_1);
        } else {
            bluRay = new BluRay0(mDevice, vs_blu_ray_0);
        }
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // The button's selected state stands for power. When it is selected the press sends off,
        // otherwise it sends on; for example, an unselected button sends on and then becomes
        // selected.
        if (ib_power.isSelected()) {
            UBluRay.off(mDevice);
        } else {
            UBluRay.on(mDevice);
        }
        // The state is flipped after the command call, so the next press sends the opposite
        // command.
        ib_power.setSelected(!ib_power.isSelected());
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        bluRay.onPortrait(newConfig);
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        bluRay.onLandscape(newConfig);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_bluray;
    }

}
