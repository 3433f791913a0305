/*
 * Pages through every stored bluRay device, with one BluRayFragment per page, in a ViewPager that
 * has a page indicator and a title. onFragmentCreated sets up the FragmentPager and calls refresh,
 * which reloads the device list and rebuilds the pages. Page selection and orientation changes are
 * forwarded to the pager. When the theme type is 1, it also uses a transparent background and
 * white title text, and refresh updates app-wide menu state.
 */
package com.renvatro.ucontrol.fragment.bluRay;

import android.content.res.Configuration;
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
import com.renvatro.ucontrol.models.device.BluRay;

import java.util.List;

public class BluRayPageFragment extends UFragment<MainActivity> {

    public static BluRayPageFragment newInstance() {
        return new BluRayPageFragment();
    }

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

    private FragmentPager<BluRay> mPager;

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        if(UApp.getThemeType() == 1) {
            contentView.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }

        // Tells the pager how to build the page fragment for each device.
        mPager = new FragmentPager<BluRay>(this) {
            @Override
            public Fragment newInstance(BluRay device) {
                return BluRayFragment.newInstance(device);
            }
        };

        // Connects the pager to the ViewPager, indicator row and title view; this must happen
        // before refresh fills it.
        mPager.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Devices stored under the "bluRay" alias; an empty list gives no pages.
        List<BluRay> devices = UI.device("bluRay", BluRay.class);
        mPager.toPagers(devices);
        if(UApp.getThemeType() == 1) {
            // Marks the current alias and menu page in app-wide state before the activity redraws
            // the room name.
            UApp.setIsMenuPage(0);
            UApp.setAlias("bluRay");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the activity's room name each time this page resumes.
        activity().roomName();
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        // Both orientations make the same pager call; the per-device layout changes happen in each
        // BluRayFragment.
        mPager.onOrientationChanged();
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        mPager.onOrientationChanged();
    }

}
