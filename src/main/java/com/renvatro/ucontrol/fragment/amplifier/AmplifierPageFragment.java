/*
 * Shows one page per amplifier in a ViewPager, with a page indicator and a title, and keeps a live
 * HiFi subscription open while the screen is visible. onFragmentCreated builds the pager and then
 * calls refresh, which reloads the amplifier list and pushes it into the pager. When the theme
 * type is 1, the item page class and some screen state differ. onResume subscribes and onStop
 * unsubscribes, so the subscription follows the visible lifecycle.
 */
package com.renvatro.ucontrol.fragment.amplifier;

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
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class AmplifierPageFragment extends UFragment<MainActivity> {
    @BindView(R.id.vp_fragments)
    ViewPager vp_fragments;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;

    /**
     * Created in onFragmentCreated; refresh and onPageChanged dereference it, so they rely on that
     * having run first.
     */
    private FragmentPager<Amplifier> mPager;

    public static AmplifierPageFragment newInstance() {
        return new AmplifierPageFragment();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pagers;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Theme type 1 makes the root transparent and the title text e_white; with any other value
        // the layout's own colours stay.
        if (UApp.getThemeType() == 1) {
            view.setBackgroundResource(R.color.transparent);
            tv_name.setTextColor(getResources().getColor(R.color.e_white));
        }
        (mPager = new FragmentPager<Amplifier>(this) {
            @Override
            public Fragment newInstance(Amplifier device) {
                if (UApp.getThemeType() == 1) {
                    return AmplifierItemFragmentFulandot.newInstance(device);
                } else {
                    return AmplifierItemFragment.newInstance(device);
                }
            }
        }).pager(vp_fragments).indicate(ll_indicate).title(tv_name);

        // Runs after mPager exists, so the first list of amplifiers is shown as soon as the view
        // is created.
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();

        // Re-reads the amplifiers on every refresh and replaces the pager's pages with them.
        List<Amplifier> amplifiers = UI.device("amplifier", Amplifier.class);
        mPager.toPagers(amplifiers);

        // Only under theme type 1 does a refresh also reset the menu page to 0, set the alias to
        // amplifier and update the room name.
        if (UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("amplifier");
            activity().roomName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        // Paired with the unsubscribe in onStop.
        UControl.with().subscriber().subscribeHiFi();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeHiFi();
    }

    @OnPageChange(R.id.vp_fragments)
    protected void onPageChanged(int page) {
        // Forwards the selected page index to the pager, which tracks the current page itself.
        mPager.onPageChanged(page);
    }
}
