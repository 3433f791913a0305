/*
 * Shows the cable TV devices as swipeable pages, one page per device. onFragmentCreated builds a
 * FragmentPager bound to the view pager, indicator and title views, then calls refresh. refresh
 * reloads the "cable_TV" device list from UI.device and hands it to the pager. Page selections
 * reach the pager through onPageChanged.
 */
package com.renvatro.ucontrol.fragment.tv;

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
import com.renvatro.ucontrol.models.device.CableTV;

import java.util.List;

public class TvPageFragment extends UFragment<MainActivity> {

    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    /**
     * Created in onFragmentCreated before the first refresh, so refresh and onPageChanged depend
     * on that call having run first.
     */
    private FragmentPager<CableTV> mPager;

    public static TvPageFragment newInstance() {
        return new TvPageFragment();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // The theme check reads UApp.getThemeType each time it is made, and only the value 1
        // switches the background and title color.
        if(UApp.getThemeType()==1){
            contentView.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }
        // The factory picks the page fragment class by theme when each page is created, so a theme
        // change only affects pages built after it.
        mPager = new FragmentPager<CableTV>(this) {
            @Override
            public Fragment newInstance(CableTV device) {
                if(UApp.getThemeType()==1){
                    return TvFragmentFulandot.newInstance(device);
                }else {
                    return TvFragment.newInstance(device);
                }
            }
        }
                .pager(vp_fragments)
                .indicate(ll_indicate)
                .title(tv_name);
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Every refresh rebuilds the pages from the current device list, so devices that were
        // added or removed show up on the next call.
        List<CableTV> list = UI.device("cable_TV", CableTV.class);
        mPager.toPagers(list);
        // With theme 1 it also sets the menu page to 0 and the alias to "cable_TV" before asking
        // the activity to update its room name.
        if(UApp.getThemeType()==1){
            UApp.setIsMenuPage(0);
            UApp.setAlias("cable_TV");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
    }

    /**
     * Butterknife reports only the selected position here, and the pager uses it to update its
     * indicator and title state.
     */
    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }
}
