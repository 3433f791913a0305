/*
 * Binds vp_fragments, tv_name and ll_indicate from the layout onto the fragment and hooks a
 * page-change listener that relays selections to onPageChanged. unbind nulls those fields and
 * removes the same listener. Calling it twice throws IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class VentilationFragment_ViewBinding implements Unbinder {
  private VentilationFragment target;

  private View vpFragmentsView;
  private ViewPager.OnPageChangeListener vpFragmentsPageChangeListener;

  @UiThread
  public VentilationFragment_ViewBinding(final VentilationFragment target, View source) {
    this.target = target;

    View view;
    // The message names the field and method, and is used if the pager view is absent.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Only selection is relayed; the scroll offset and scroll-state callbacks are empty.
    vpFragmentsPageChangeListener = new ViewPager.OnPageChangeListener() {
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
    ((ViewPager) view).addOnPageChangeListener(vpFragmentsPageChangeListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VentilationFragment target = this.target;
    // target is nulled on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsPageChangeListener);
    // The listener instance stored at bind time is the one removed; the fields are then dropped.
    vpFragmentsPageChangeListener = null;
    vpFragmentsView = null;
  }
}
