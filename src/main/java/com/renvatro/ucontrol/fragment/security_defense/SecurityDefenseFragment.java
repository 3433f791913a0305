/*
 * Shows security/defense devices as swipeable pages, with one item fragment per device, an
 * indicator strip and a title view. The device list is parsed from a bundled JSON asset. It is
 * reloaded when the fragment is created, when a Room switch event arrives, and on re-login or
 * master responses. ViewPager selections are forwarded to the pager helper so it can update the
 * indicator and title.
 */
package com.renvatro.ucontrol.fragment.security_defense;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.e.library.http.EResponse;
import com.e.library.utils.EGsonUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.FragmentPager;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.SecurityDefenseDevice;
import com.renvatro.ucontrol.utils.FileUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityDefenseFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

    /**
     * Created in onFragmentCreated, and every later reload and page change goes through it.
     */
    private FragmentPager<SecurityDefenseDevice> mPager;
    @Override protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // The anonymous subclass supplies the factory that turns one device into its page
        // fragment.
        mPager = new FragmentPager<SecurityDefenseDevice>(this) {
            @Override public Fragment newInstance(SecurityDefenseDevice s) {
                return SecurityDefenseItemFragment.newInstance(s);
            }
        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        security(UParser.with().room());
    }

    // Devices are loaded from the bundled assets, not from the room.
    private void security(Room room) {
        try {
            // If reading or parsing the asset throws, the error is printed and toPagers is
            // skipped, so whatever pages were shown before stay in place.
            List<SecurityDefenseDevice> devices = EGsonUtils.toList(FileUtils.assets(getContext(), "security-defense.json"), SecurityDefenseDevice.class);
            mPager.toPagers(devices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onResume() {
        super.onResume();
        activity().title(UParser.with().roomName());
    }

    /**
     * As a sticky subscriber, it also receives the most recently posted Room when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(Room value) {
        security(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse value) {
        // Only re-login or master responses trigger a reload. When the Pi is empty, the activity
        // switches to its empty fragment and no reload happens.
        if (value.isReLogin() || value.isMaster()) {
            if (UParser.with().isEmptyPi()) {
                activity().toEmptyFragment();
                return;
            }
            security(UParser.with().room());
        }
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

    /**
     * The layout must contain vp_fragments, tv_name and ll_indicate, which the view binding
     * requires.
     */
    @Override protected int layout() {
        return R.layout.fragment_pagers;
    }
}
