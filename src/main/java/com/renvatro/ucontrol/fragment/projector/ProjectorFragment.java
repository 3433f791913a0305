/*
 * Shows the current room's projectors as swipeable pages, one ProjectorItemFragment per device.
 * onFragmentCreated builds a FragmentPager tied to the view pager, the indicator row and the name
 * label, then fills it from the stored room. Later, a sticky Room event or a re-login or master
 * response refills it through projector(). Page selections reach the pager through onPageChanged,
 * and onResume puts the room name in the activity title.
 */
package com.renvatro.ucontrol.fragment.projector;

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
import com.renvatro.ucontrol.models.device.ProjectorDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectorFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<ProjectorDevice> mPager;

    public static ProjectorFragment newInstance() {
        return new ProjectorFragment();
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // The anonymous subclass supplies the page factory, so each device handed to the pager
        // becomes one item fragment holding that device.
        mPager = new FragmentPager<ProjectorDevice>(ProjectorFragment.this) {

            @Override
            public Fragment newInstance(ProjectorDevice device) {
                return ProjectorItemFragment.newInstance(device);
            }

        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        projector(UParser.with().room());
    }

    /**
     * A missing room and a room with no projectors both go to the pager's empty state. Otherwise
     * every device under room.display is passed to toPagers.
     */
    private void projector(Room room) {
        if (room == null || room.isEmptyProjector()) {
            mPager.onEmptyDevices();
        } else {
            mPager.toPagers(room.display.device);
        }
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(final int arg0) {
        mPager.onPageChanged(arg0);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * Because the subscription is sticky, the last posted Room is also delivered on registration,
     * so the pages are rebuilt for a room switched to before this fragment subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        projector(room);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only re-login and master responses matter here, and any other response is ignored. When
        // isEmptyPi reports true, the activity switches to its empty fragment instead of refilling
        // the pager.
        if (response.isReLogin() || response.isMaster()) {
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
            } else {
                projector(UParser.with().room());
            }
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

}
