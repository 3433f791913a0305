/*
 * Shows all conditioners as a swipeable set of pages, one item fragment per device, together with
 * a page indicator and a title. The layout, the background and the item fragment class all change
 * when the app theme type is 1. A FragmentPager is built once the views are bound, and refresh
 * reloads the conditioner list into it. The fragment subscribes to conditioner updates in onResume
 * and unsubscribes in onStop, and it forwards page-selection events to the pager.
 */
package com.renvatro.ucontrol.fragment.conditioner;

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
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class ConditionerPageFragment extends UFragment<MainActivity> {
    public static ConditionerPageFragment newInstance() {
        return new ConditionerPageFragment();
    }

    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

    private FragmentPager<Conditioner> mPager;

    @Override
    protected int layout() {
        // Theme type 1 selects the alternate pager layout; any other value uses the default
        // layout.
        if (UApp.getThemeType()==1){
           return  R.layout.fragment_pagers_fulandot;
        } else {
            return R.layout.fragment_pagers;
        }
    }

    @Override
    protected void onFragmentCreated(View v, Bundle savedInstanceState) {
        // For theme type 1 the page background is transparent and the title text is white, so the
        // theme's own background shows through.
        if (UApp.getThemeType()==1){
            v.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }

        // The anonymous pager creates one item fragment per Conditioner, choosing the item
        // fragment class by the same theme check as the layout, and is linked to the view pager,
        // the indicator container and the title text view.
        mPager = new FragmentPager<Conditioner>(this) {
            @Override
            public Fragment newInstance(Conditioner device) {
                if (UApp.getThemeType()==1) {
                    return ConditionerItemFragmentFulandot.newInstance(device);
                }else {
                    return ConditionerItemFragment.newInstance(device);
                }
            }
        }.pager(vp_fragments).indicate(ll_indicate).title(tv_name);
        // Must run after mPager is assigned, because refresh passes the device list to it.
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Loads the devices stored under the "conditioner" type and rebuilds the pages from them
        // on each refresh.
        List list = UI.device("conditioner", Conditioner.class);
        mPager.toPagers(list);

        // In theme type 1 the menu page index and alias are also reset to the conditioner page
        // before the room name is updated.
        if (UApp.getThemeType()==1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("conditioner");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        // The subscription opened here is closed in onStop, so updates are only requested between
        // resume and stop.
        UControl.with().subscriber().subscribeConditioner();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeConditioner();
    }

    /**
     * Called by the binding whenever a new page is selected, and passes the position on to the
     * pager.
     */
    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        mPager.onPageChanged(position);
    }
}
