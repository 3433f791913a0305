/*
 * Screen for one device, created through with, which stores the device as a Parcelable argument
 * under "device". onFragmentCreated reads that argument back into the device field. Tapping the
 * component icon has the activity open a FunctionListFragment for that same device.
 */
package com.renvatro.ucontrol.fragment.function;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.device.Device;

@SuppressWarnings("unused")
public class FunctionFragment extends EBaseFragment<MainActivity> {
    @BindView(R.id.iv_component)
    public ImageView iv_component;

    @BindView(R.id.iv_clock)
    public ImageView iv_clock;

    @BindView(R.id.rv_function)
    public RecyclerView rv_function;
    /**
     * Stays null when the arguments have no "device" entry, and the component click then passes
     * null on.
     */
    private Device device;

    /**
     * The generic bound accepts any Device subtype, but the value is read back typed only as
     * Device.
     */
    public static <D extends Device> FunctionFragment with(D device) {
        Bundle data = new Bundle();
        data.putParcelable("device", device);

        FunctionFragment fragment = new FunctionFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_function;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Checked so that a fragment created without with, or without arguments, keeps device null
        // instead of failing.
        if (data != null && data.containsKey("device")) {
            Device device = data.getParcelable("device");
            this.device = device;
        }
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
    }

    @OnClick(R.id.iv_clock)
    protected void onClockClick() {
    }

    @OnClick(R.id.iv_component)
    protected void onComponentClick() {
        // Opens the function list for the same device this screen was given.
        activity().popFragment(FunctionListFragment.with(device));
    }
}
