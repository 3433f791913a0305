/*
 * Binds a HeatingPageFragment's pager, name label and indicator row from its layout, and sends
 * each ViewPager page selection to the fragment's onPageChanged. The constructor keeps the pager
 * view and the listener instance in fields so that unbind can remove that exact listener, then
 * clears the fragment's view fields. Unbind works once per binding, because the second call
 * throws.
 */
package com.renvatro.ucontrol.fragment.heating;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class HeatingPageFragment_ViewBinding implements Unbinder {
    private HeatingPageFragment target;
    private View vpFragmentsView;
    private ViewPager.OnPageChangeListener vpFragmentsListener;

    public HeatingPageFragment_ViewBinding(final HeatingPageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // is used in that error message.
        view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
        target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
        vpFragmentsView = view;
        // Only onPageSelected reaches the fragment, and the scroll callbacks do nothing.
        vpFragmentsListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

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
        HeatingPageFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind always fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_fragments = null;
        target.tv_name = null;
        target.ll_indicate = null;

        ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsListener);
        // Dropping both references lets the pager and the anonymous listener, which captures the
        // fragment, be collected with the view.
        vpFragmentsListener = null;
        vpFragmentsView = null;
    }
}
