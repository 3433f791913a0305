/*
 * Hosts the heating pages: one pager entry per heating device read from UI, with an indicator
 * strip and a title bound through FragmentPager. Theme type 1 switches to
 * HeatingItemFragmentFulandot pages, a transparent background, a hidden title and menu state in
 * the activity. Heating subscriptions through UControl are made in onResume and dropped in onStop,
 * so they are held only while the page is resumed.
 */
package com.renvatro.ucontrol.fragment.heating;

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
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class HeatingPageFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;

    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    @BindView(R.id.tv_name)
    TextView tv_name;

    private FragmentPager<Heating> mPager;


    public static HeatingPageFragment newInstance() {
        return new HeatingPageFragment();
    }

    @Override
    protected void onFragmentCreated(View v, Bundle state) {
        // Applied once per view creation, before the pager is built.
        if (UApp.getThemeType() == 1) {
            v.setBackgroundResource(R.color.transparent);
            tv_name.setVisibility(View.GONE);
        }

        // FragmentPager
        mPager = new FragmentPager<Heating>(this) {
            @Override
            public Fragment newInstance(Heating device) {
                // The page class follows the theme when each page is created; both kinds take the
                // same Heating model.
                if (UApp.getThemeType() == 1) {
                    return HeatingItemFragmentFulandot.newInstance(device);
                }
                return HeatingItemFragment.newInstance(device);
            }
        };
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Pages are rebuilt from the devices stored under "heating" on every refresh, including
        // the first one made right after the pager is set up.
        List<Heating> devices = UI.device("heating", Heating.class);
        mPager.toPagers(devices);

        if (UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("heating");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        // Made on every resume and undone in onStop, so the subscriptions follow the visible
        // lifetime rather than creation.
        UControl.with().subscriber().setHasTwoKeywords(true);
        UControl.with().subscriber().subscribeHeatingChannel();
        UControl.with().subscriber().subscribeHeating();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().setHasTwoKeywords(false);
        UControl.with().subscriber().unsubscribeHeatingChannel();
        UControl.with().subscriber().unsubscribeHeating();
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        // Passes the new page index on to the pager helper.
        mPager.onPageChanged(position);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }
}
