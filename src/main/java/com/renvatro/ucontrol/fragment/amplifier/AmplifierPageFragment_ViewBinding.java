/*
 * Binds the ViewPager, title and indicator of AmplifierPageFragment and forwards page selections
 * to its onPageChanged method. The constructor attaches one page-change listener and keeps it, so
 * unbind can remove that same instance. unbind may be called only once.
 */
package com.renvatro.ucontrol.fragment.amplifier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AmplifierPageFragment_ViewBinding implements Unbinder {
    private AmplifierPageFragment target;

    private View view7f0a076f;
    /**
     * Kept so unbind can remove exactly this listener, since a ViewPager can hold several
     * listeners.
     */
    private ViewPager.OnPageChangeListener view7f0a076fOnPageChangeListener;

    public AmplifierPageFragment_ViewBinding(final AmplifierPageFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
        target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
        view7f0a076f = view;
        // Only onPageSelected is forwarded, with the new page index; scroll offsets and
        // scroll-state changes are ignored.
        view7f0a076fOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p0, float p1, int p2) {

            }

            @Override
            public void onPageSelected(int p0) {
                target.onPageChanged(p0);
            }

            @Override
            public void onPageScrollStateChanged(int p0) {

            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f0a076fOnPageChangeListener);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AmplifierPageFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After the fields are nulled, the listener is removed from the pager using the stored
        // instance, which releases the fragment captured by the listener.
        target.vp_fragments = null;
        target.tv_name = null;
        target.ll_indicate = null;

        ((ViewPager) view7f0a076f).removeOnPageChangeListener(view7f0a076fOnPageChangeListener);
        view7f0a076fOnPageChangeListener = null;
        view7f0a076f = null;
    }
}
