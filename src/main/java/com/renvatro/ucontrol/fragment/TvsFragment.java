/*
 * Pages through the cable TV devices of the current room, one TvFragment per device.
 * onFragmentCreated builds a FragmentPager tied to the view pager, indicator row and title, then
 * fills it from UParser's current room or shows the empty state. Room switch events received on
 * the main thread refill or empty that same pager, and page changes are handed to it so it can
 * follow the selected page.
 */
package com.renvatro.ucontrol.fragment;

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
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.CableTVDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvsFragment extends UFragment<MainActivity> {

    public static TvsFragment newInstance() {
        return new TvsFragment();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @BindView(R.id.tv_name) TextView tv_name;

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

    private FragmentPager<CableTVDevice> mPager;

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // The anonymous subclass supplies the factory the pager calls for each device, turning
        // every CableTVDevice into its own TvFragment.
        mPager = new FragmentPager<CableTVDevice>(this) {

            @Override
            public Fragment newInstance(CableTVDevice entity) {
                return TvFragment.newInstance(entity);
            }
        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        // The room is read when the view is created; later room changes arrive only through
        // onSwitchEvent.
        Room room = UParser.with().mCurrentRoom;
        if (room.isEmptyCableTv()) {
            mPager.onEmptyDevices();
        } else {
            tvs(room);
        }
    }

    private void tvs(Room room) {
        // This needs a room with cable_TV set. onSwitchEvent and onFragmentCreated both check
        // isEmptyCableTv before calling.
        CableTV cable_TV = room.cable_TV;

        // The room's device list goes to the pager, which builds one page per entry through the
        // factory above.
        mPager.toPagers(cable_TV.device);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume, so it shows the current room name after returning from
        // another screen.
        activity().title(UParser.with().roomName());
    }

    /**
     * As a sticky subscriber it also receives the last Room posted before it registered, always on
     * the main thread, since the pager and its views may only be touched there.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");

        if (room.isEmptyCableTv()) {
            mPager.onEmptyDevices();
            return;
        }

        tvs(room);
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        // The new position is handed to the pager, which holds the indicator row and title view
        // passed in onFragmentCreated.
        mPager.onPageChanged(position);
    }
}
