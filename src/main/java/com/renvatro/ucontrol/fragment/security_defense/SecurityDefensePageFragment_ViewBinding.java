/*
 * Wires SecurityDefensePageFragment's ButterKnife fields to views in the source layout and routes
 * ViewPager selection events to its onPageChanged. The constructor finds each required view and
 * stores it in the target's fields. unbind undoes this exactly once.
 */
package com.renvatro.ucontrol.fragment.security_defense;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SecurityDefensePageFragment_ViewBinding implements Unbinder {
    private SecurityDefensePageFragment target;

    private View vpFragmentsView;
    private ViewPager.OnPageChangeListener vpFragmentsListener;

    public SecurityDefensePageFragment_ViewBinding(final SecurityDefensePageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
        target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
        // The view is kept here because unbind clears the target field before it removes the
        // listener.
        vpFragmentsView = view;
        // Only onPageSelected forwards, so onPageChanged receives the final selected index and
        // never intermediate scroll positions.
        vpFragmentsListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(vpFragmentsListener);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SecurityDefensePageFragment target = this.target;
        // A null target marks bindings as already cleared, so a second unbind call throws instead
        // of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_fragments = null;
        target.tv_name = null;
        target.ll_indicate = null;

        ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsListener);
        vpFragmentsListener = null;
        vpFragmentsView = null;
    }
}
