/*
 * Shows the current room's ventilation devices as swipeable pages, with one item fragment per
 * device, an indicator strip and a title view. The devices come from the room's newWind entry. A
 * missing room or empty ventilation shows the pager's empty state instead. Pages are rebuilt when
 * the fragment is created, on Room switch events and on re-login or master responses. Page
 * selections are forwarded to the pager helper.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.e.library.http.EResponse;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.FragmentPager;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.models.device.VentilationDevice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VentilationFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

    /**
     * Built in onFragmentCreated; ventilation and onPageChanged both depend on it.
     */
    private FragmentPager<VentilationDevice> mPager;

    public static VentilationFragment newInstance() {
        return new VentilationFragment();
    }

    @Override protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mPager = new FragmentPager<VentilationDevice>(this) {
            @Override public Fragment newInstance(VentilationDevice s) {
                return VentilationItemFragment.newInstance(s);
            }
        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        ventilation(UParser.with().room());
    }

    private void ventilation(Room value) {
        // Checked before newWind is read, so a null room or a room whose isEmptyVentolation
        // returns true ends in onEmptyDevices.
        if(value == null || value.isEmptyVentolation()){
            mPager.onEmptyDevices();
            return;
        }
        // Reached only with a non-null room that isEmptyVentolation reports as not empty. Its
        // newWind device list becomes the pages.
        Ventilation newVentilation = value.newWind;
        mPager.toPagers(newVentilation.device);
    }

    @Override public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * The sticky subscription also delivers the last posted Room at registration, and each switch
     * is logged with the fragment's tag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room value) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        ventilation(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse value) {
        // Responses other than re-login or master are ignored. An empty Pi sends the activity to
        // its empty fragment instead of reloading.
        if (value.isReLogin() || value.isMaster()) {
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
                return;
            }
            ventilation(UParser.with().room());
        }
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

    /**
     * Shares the pager layout whose three views the binding class looks up.
     */
    @Override protected int layout() {
        return R.layout.fragment_pagers;
    }
}
