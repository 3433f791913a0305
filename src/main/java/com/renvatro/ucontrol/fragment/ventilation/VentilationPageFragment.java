/*
 * Shows every device of the "newWind" type as a swipeable page. It uses a FragmentPager bound to a
 * ViewPager, a page indicator row and a title view. Each page is a per-device item fragment, whose
 * class depends on whether the app theme type is 1. Live ventilation updates are subscribed in
 * onResume and unsubscribed in onStop. Page selections from the ViewPager are forwarded to the
 * pager helper.
 */
package com.renvatro.ucontrol.fragment.ventilation;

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
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class VentilationPageFragment extends UFragment<MainActivity> {
    @BindView(R.id.vp_fragments) ViewPager vp_fragments;
    @BindView(R.id.ll_indicate) LinearLayout ll_indicate;
    @BindView(R.id.tv_name) TextView tv_name;

    private FragmentPager<Ventilation> mPager;

    public static VentilationPageFragment newInstance() {
        return new VentilationPageFragment();
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Under theme type 1, the page background becomes transparent and the device name is drawn
        // in e_white.
        if (UApp.getThemeType() == 1) {
            view.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }
        // newInstance is asked for one fragment per device. The theme check runs on each call, so
        // the choice follows the theme type at the moment a page is built.
        mPager = new FragmentPager<Ventilation>(this) {
            @Override
            public Fragment newInstance(Ventilation device) {
                if (UApp.getThemeType() == 1) {
                    return VentilationItemFragmentFulandot.newInstance(device);
                } else {
                    return VentilationItemFragment.newInstance(device);
                }
            }
        }
                .pager(vp_fragments).indicate(ll_indicate).title(tv_name);
        // refresh() reads mPager, so it can only work once the pager has been created above.
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Each refresh reloads the "newWind" device list and hands it to the pager to rebuild the
        // pages.
        List<Ventilation> ventilations = UI.device("newWind", Ventilation.class);
        mPager.toPagers(ventilations);
        if (UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("newWind");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        // These three subscriber calls are undone one for one in onStop, so the subscriptions stay
        // active only between resume and stop.
        UControl.with().subscriber().setHasTwoKeywords(true);
        UControl.with().subscriber().subscribeVentilationChannel();
        UControl.with().subscriber().subscribeVentilation();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().setHasTwoKeywords(false);
        UControl.with().subscriber().unsubscribeVentilationChannel();
        UControl.with().subscriber().unsubscribeVentilation();
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int position) {
        // Called from the binding's onPageSelected, so the pager updates its indicator and title
        // for the newly selected index.
        mPager.onPageChanged(position);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }
}
