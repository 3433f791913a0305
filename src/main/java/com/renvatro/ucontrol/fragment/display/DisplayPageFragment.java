/*
 * Shows all display devices as swipeable pages: a FragmentPager builds one item fragment per
 * Display, wired to the ViewPager, the page indicator row and the name label. refresh() reloads
 * the list from UI.device and hands it to the pager. Display updates are subscribed in onResume
 * and unsubscribed in onStop.
 */
package com.renvatro.ucontrol.fragment.display;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.FragmentPager;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class DisplayPageFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.tv_name) TextView      tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    private FragmentPager<Display> mPager;

    public static DisplayPageFragment newInstance() {
        return new DisplayPageFragment();
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Theme type 1 gets a transparent background and white name text. The same check below
        // selects the Fulandot item fragment for that theme.
        if (UApp.getThemeType() == 1){
            view.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }
        // The pager must exist before refresh() runs, since refresh passes the loaded devices
        // straight to mPager.
        mPager = new FragmentPager<Display>(this) {
            @Override
            public Fragment newInstance(Display device) {
                if (UApp.getThemeType() == 1){
                    return DisplayItemFragmentFulandot.newInstance(device);
                }else{
                    return DisplayItemFragment.newInstance(device);
                }
            }
        };
        // Attaches the ViewPager, the indicator layout and the title view to the pager before the
        // first refresh fills it.
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);
        refresh();
    }

    @Override protected void refresh() {
        super.refresh();
        // Loads devices stored under "display" as Display objects, and toPagers replaces the pages
        // with that list.
        List<Display> disps = UI.device("display", Display.class);
        mPager.toPagers(disps);
        // Only for theme 1: resets the menu-page flag, sets the alias to "display" and asks the
        // activity to update the room name.
        if (UApp.getThemeType() == 1 ){
            UApp.setIsMenuPage(0);
            UApp.setAlias("display");
            activity().roomName();
        }
    }

    /**
     * Called by the generated binding on page selection. The pager uses the position to keep the
     * indicator and title in step.
     */
    @OnPageChange(R.id.vp_fragments) protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

    @Override protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override public void onResume() {
        super.onResume();

        activity().roomName();
        UControl.with().subscriber().subscribeDISPLAY();
    }

    /**
     * Stops display updates when the fragment is no longer visible, mirroring the subscription
     * made in onResume.
     */
    @Override public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeDISPLAY();
    }
}
