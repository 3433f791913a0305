/*
 * Connects a conditioner page fragment to its layout: it finds the view pager, title text and
 * indicator container and stores them in the fragment. It registers a page-change listener on the
 * view pager that passes only page selections to the fragment's onPageChanged. It keeps that
 * listener so that unbind can remove the same instance before clearing the fragment's fields.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ConditionerPageFragment_ViewBinding implements Unbinder {
    private ConditionerPageFragment target;
    private View view7f0f02cf;
    /**
     * Kept because removeOnPageChangeListener only removes the exact listener object that was
     * added.
     */
    private ViewPager.OnPageChangeListener view7f0f02cfPageListener;

    public ConditionerPageFragment_ViewBinding(final ConditionerPageFragment target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
        target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
        view7f0f02cf = view;
        // Only page selection is forwarded; scroll progress and scroll-state changes are received
        // and ignored.
        view7f0f02cfPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f0f02cfPageListener);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConditionerPageFragment target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared first; the listener is then removed from the
        // pager so the pager no longer holds the fragment through the captured target.
        target.vp_fragments = null;
        target.tv_name = null;
        target.ll_indicate = null;

        ((ViewPager) view7f0f02cf).removeOnPageChangeListener(view7f0f02cfPageListener);
        view7f0f02cfPageListener = null;
        view7f0f02cf = null;
    }
}
