/*
 * Shows the heating devices of the current room as swipeable pages, one HeatingItemFragment per
 * HeatingDevice, with a page indicator and a name label driven by FragmentPager. The pages are
 * filled when the view is created. They are refilled when a Room event arrives or a re-login or
 * master response comes back. Every fill goes through heating(), which falls back to the pager's
 * empty state when there is nothing to show.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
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
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.HeatingDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeatingFragment extends UFragment<MainActivity> {

    public static HeatingFragment newInstance() {
        return new HeatingFragment();
    }

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<HeatingDevice> mPager = null;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // The anonymous subclass only supplies the factory FragmentPager uses to turn a
        // HeatingDevice into a page.
        mPager = new FragmentPager<HeatingDevice>(this) {

            @Override
            public Fragment newInstance(HeatingDevice heatingDevice) {
                return HeatingItemFragment.newInstance(heatingDevice);
            }
        };
        // The views are attached before heating() below, so the first fill already has them in
        // place.
        mPager
            .pager(vp_fragments)
            .indicate(ll_indicate)
            .title(tv_name);

        heating(UParser.with().room());
    }

    private void heating(Room room) {
        // A missing room and a room with no heating both lead to the pager's empty state, so
        // getHeating() is never reached for them.
        if (room == null || room.isEmptyHeating()) {
            mPager.onEmptyDevices();
        } else {
            Heating heating = room.getHeating();
            mPager.toPagers(heating.getDevice());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * Sticky, so a Room posted before this fragment registered is still delivered, and the pages
     * follow the latest room switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        heating(room);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only re-login and master responses trigger a refill. When no Pi is left, the whole
        // screen is swapped for the empty fragment instead.
        if (response.isReLogin() || response.isMaster()) {
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
                return;
            }
            heating(UParser.with().room());
        }
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }
}
