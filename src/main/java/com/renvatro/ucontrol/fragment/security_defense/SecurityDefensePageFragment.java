/*
 * Shows the room's security/defense devices as swipeable pages, one SecurityDefenseItemFragment
 * per device, with an indicator strip and a name title. onFragmentCreated builds the FragmentPager
 * and then calls refresh. refresh reloads the device list from UI.device("defense"), feeds it to
 * the pager and calls UControl's getPiStatus. Security updates are subscribed to in onResume and
 * unsubscribed from in onStop. Theme type 1 adds styling changes and menu/alias bookkeeping.
 */
package com.renvatro.ucontrol.fragment.security_defense;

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
import com.renvatro.ucontrol.models.device.SecurityDefense;
import com.renvatro.ucontrol.models.event.UiEvent;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

/**
 * 安防设备页
 */

public class SecurityDefensePageFragment extends UFragment<MainActivity> {
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;
    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private FragmentPager<SecurityDefense> mPager;

    public static SecurityDefensePageFragment with() {
        return new SecurityDefensePageFragment();
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Only theme type 1 gets the transparent background and white title text; other theme
        // values keep the layout's own colours.
        if (UApp.getThemeType() == 1){
            contentView.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }
        // The anonymous subclass supplies the per-page factory, so each SecurityDefense in the
        // list becomes its own item fragment.
        mPager = new FragmentPager<SecurityDefense>(this) {
            @Override
            public Fragment newInstance(SecurityDefense device) {
                return SecurityDefenseItemFragment.newInstance(device);
            }
        };

        // The pager, indicator container and title view are attached before the first refresh
        // fills the pages.
        mPager.pager(vp_fragments)
                .indicate(ll_indicate)
                .title(tv_name);

        // mPager must already be built here, because refresh dereferences it.
        refresh();
    }

    @Override
    protected void onUiChanged(UiEvent event) {
    }

    @Override
    protected void refresh() {
        List<SecurityDefense> devices = UI.device("defense", SecurityDefense.class);
        // UI.device gives null when the room has no defense devices.
        if (devices != null) for (SecurityDefense device : devices) {
            // Each device's name is overwritten with its device_name before the list reaches the
            // pager.
            device.name = device.device_name;
        }
        mPager.toPagers(devices);

        getPiStatus();

        // For theme type 1 only, resets the menu-page flag to 0, sets the alias to "defense" and
        // has the activity update the room name.
        if (UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("defense");
            activity().roomName();
        }
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    @Override
    public void onResume() {
        super.onResume();

        activity().roomName();

        // Subscribing here pairs with the unsubscribe in onStop, so updates flow only while the
        // fragment is between those callbacks.
        UControl.with().subscriber().subscribeSecurity();

        if (UApp.getThemeType() == 1){
            activity().unregisterOnTouchListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeSecurity();
    }

    /**
     * Forwards the selected page index so the pager can track the current page.
     */
    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int item) {
        mPager.onPageChanged(item);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }
}
