/*
 * Shows the current room's dehumidifier devices as swipeable pages, one item fragment per device,
 * with an indicator row and a name label. The FragmentPager is built once the view exists and is
 * filled from the parser's current room. Later refreshes come from a sticky Room event and from a
 * re-login or master response, both handled on the main thread. Every path ends in dehumidify,
 * which either shows the empty state or hands the room's device list to the pager. dehumidify
 * therefore needs onFragmentCreated to have set mPager first.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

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
import com.renvatro.ucontrol.fragment.FragmentPager;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.DehumidifyDevice;
import com.renvatro.ucontrol.models.device.Room;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unused")
public class DehumidifyFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    /**
     * Pager helper holding the ViewPager, the indicator layout and the title view; null until
     * onFragmentCreated runs.
     */
    private FragmentPager<DehumidifyDevice> mPager;

    public static DehumidifyFragment newInstance() {
        DehumidifyFragment fragment = new DehumidifyFragment();

        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        // The anonymous subclass supplies the page content: each DehumidifyDevice given to the
        // pager becomes its own DehumidifyItemFragment.
        mPager = new FragmentPager<DehumidifyDevice>(this) {

            @Override
            public Fragment newInstance(DehumidifyDevice dehumidify) {
                return DehumidifyItemFragment.newInstance(dehumidify);
            }
        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        dehumidify(UParser.with().room());
    }

    /**
     * A null room, or one whose dehumidify data is empty, puts the pager into its empty state and
     * stops; otherwise the room's dehumidification devices become the pages.
     */
    private void dehumidify(Room room) {
        if (room == null || room.isEmptyDehumidify()) {
            mPager.onEmptyDevices();
            return;
        }
        // Only reached after isEmptyDehumidify returned false, which is what lets dehumidification
        // be read here without its own null check.
        Dehumidify dehumidify = room.dehumidification;
        mPager.toPagers(dehumidify.device);
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置标题
        activity().title(UParser.with().roomName());
    }

    /**
     * Sticky, so a Room posted before this subscriber registered is still delivered on
     * registration; MAIN keeps the pager work on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room room) {
        Log.i("onSwitchEvent", getTAG() + " onSwitchEvent");
        dehumidify(room);
    }

    //监听登录成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        //登录(切换)成功,刷新房间
        if (event.isReLogin() || event.isMaster()) {
            // With no Pi left after the response, the activity switches to its empty fragment
            // instead of loading a room.
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
                return;
            }
            dehumidify(UParser.with().room());
        }
    }

    /**
     * Receives each newly selected page index from the binding's onPageSelected and passes it to
     * the pager.
     */
    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }
}
