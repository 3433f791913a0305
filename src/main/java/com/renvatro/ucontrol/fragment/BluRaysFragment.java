/*
 * Pages through the Blu-ray devices of the current room. onFragmentCreated builds a FragmentPager
 * whose factory makes one BluRayFragment per device, connects it to the pager, indicator and title
 * views, and loads the devices of UParser's current room. Sticky room-switch events either reload
 * the pages or show the empty state. Page selections and rotations are forwarded to the pager.
 * Every handler uses mPager, which exists only after onFragmentCreated has run.
 */
package com.renvatro.ucontrol.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.BluRayDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluRaysFragment extends UFragment<MainActivity> {

    public static BluRaysFragment newInstance() {
        return new BluRaysFragment();
    }

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<BluRayDevice> mPager;

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        // The anonymous subclass supplies the per-device factory that the pager calls for each
        // device page.
        mPager = new FragmentPager<BluRayDevice>(this) {
            @Override
            public Fragment newInstance(BluRayDevice bluRayDevice) {
                return BluRayFragment.newInstance(bluRayDevice);
            }
        };
        // The pager is given its ViewPager, page indicator and title view before any devices are
        // loaded into it.
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        UParser parser = UParser.with();
        tvs(parser.mCurrentRoom);
    }

    /**
     * Dereferences room.bluRay without a check, so callers must pass a room that has one;
     * onSwitchEvent checks this before calling.
     */
    private void tvs(Room room) {
        BluRay bluRay = room.bluRay;
        mPager.toPagers(bluRay.device);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume so it shows the room that is current at that moment.
        activity().title(UParser.with().roomName());
    }

    /**
     * Being sticky, the latest posted Room is also delivered when the fragment registers. It runs
     * on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        // A missing Blu-ray entry and a missing device list both lead to the empty state.
        if (room.bluRay == null || room.bluRay.device == null) {
            mPager.onEmptyDevices();
        } else {
            tvs(room);
        }

    }


    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        // Keeps the pager's indicator and title in step with the page the user lands on.
        mPager.onPageChanged(position);
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        // Portrait and landscape both call the same pager method, so the pager works out its
        // layout itself.
        mPager.onOrientationChanged();
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        mPager.onOrientationChanged();
    }

}
