/*
 * Pages through the air-conditioner devices of the current room, one ConditionerItemFragment per
 * device, with a FragmentPager tied to the pager, indicator and title views. The pages are filled
 * at creation, after a sticky room switch, and after a login or master response. conditioner() is
 * the single path that chooses between loading devices and showing the empty state. A response
 * with no "Pi" in UParser moves the activity to its empty fragment.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.ConditionerDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionerFragment extends UFragment<MainActivity> {

    public static ConditionerFragment newInstance() {
        return new ConditionerFragment();
    }

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<ConditionerDevice> mPager;

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        // The factory maps each device to its own item fragment when the pager builds a page.
        mPager = new FragmentPager<ConditionerDevice>(this) {
            @Override
            public Fragment newInstance(ConditionerDevice device) {
                return ConditionerItemFragment.newInstance(device);
            }
        };

        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);
        // Unlike the room-switch and response paths, this initial load runs even before any event
        // has arrived.
        conditioner(UParser.with().room());
    }


    private void conditioner(Room room) {
        // A null room and a room with no conditioner both show the empty state, so callers need no
        // checks of their own.
        if (room == null || room.isEmptyConditioner()) {
            mPager.onEmptyDevices();
        } else {
            Conditioner conditioner = room.getConditioner();
            mPager.toPagers(conditioner.getDevice());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * Sticky, so the last Room posted before registration is delivered as soon as the fragment
     * subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        conditioner(room);
    }

    /**
     * Not sticky, so only responses posted while the fragment is registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Any response that is neither a re-login nor a master response leaves the pages
        // unchanged.
        if (response.isReLogin() || response.isMaster()) {
            UParser parser = UParser.with();
            // With no Pi the whole screen is replaced, instead of showing an empty pager.
            if (parser.isEmptyPi()) {
                activity().toEmptyFragment();
            } else {
                conditioner(parser.room());
            }

        }
    }


    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        // Passes the new position to the pager so its indicator and title follow the selected
        // page.
        mPager.onPageChanged(position);
    }

}
