/*
 * Shows each HiFi device of the current room as its own page in a ViewPager, with a page indicator
 * and a title view, all driven by a FragmentPager. Pages are built once the view exists. They are
 * rebuilt whenever a Room arrives over EventBus, or when a re-login or master response comes in.
 * Every rebuild goes through HiFi, which switches the pager to its empty state when the room has
 * nothing to show.
 */
package com.renvatro.ucontrol.fragment.HiFi;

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
import com.renvatro.ucontrol.models.device.HiFiDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiFiFragment extends UFragment<MainActivity> {
    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<HiFiDevice> mPager;

    public static HiFiFragment newInstance() {
        HiFiFragment mFragment = new HiFiFragment();
        return mFragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View view, final Bundle savedInstanceState) {
        // The anonymous subclass supplies one HiFiItemFragment for each HiFiDevice the pager is
        // given.
        mPager = new FragmentPager<HiFiDevice>(this) {
            @Override
            public Fragment newInstance(HiFiDevice model) {
                return HiFiItemFragment.newInstance(model);
            }
        };
        // The pager must be wired to its views before HiFi runs below, since both the empty and
        // the filled branch call mPager.
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);
        HiFi(UParser.with().room());
    }

    /**
     * A null room and a room with no HiFi devices are handled the same way: the pager's empty
     * state and no pages.
     */
    private void HiFi(Room room) {
        if (room == null || room.isEmptyHiFi()) {
            mPager.onEmptyDevices();
            return;
        }
        mPager.toPagers(room.amplifier.device);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * Because it is sticky, the most recently posted Room is delivered as soon as this fragment
     * subscribes, not only rooms posted later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        HiFi(room);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only re-login or master responses trigger a reload; all other responses are ignored.
        if (response.isReLogin() || response.isMaster()) {
            // With no Pi the activity swaps in its empty fragment, so the pager is left untouched.
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
                return;
            }
            HiFi(UParser.with().room());
        }
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

}
