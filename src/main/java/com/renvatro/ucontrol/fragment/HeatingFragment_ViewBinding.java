/*
 * Binds HeatingFragment's ViewPager, name label and indicator layout from the inflated view, and
 * forwards page selections to onPageChanged. The constructor fills the target's fields and
 * registers the listener. unbind reverses both and may run only once, throwing
 * IllegalStateException on a second call.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class HeatingFragment_ViewBinding implements Unbinder {
  private HeatingFragment target;

  /**
   * Kept so unbind can remove the same listener instance from the same view after the target's
   * field has been cleared.
   */
  private View vpFragments;

  private ViewPager.OnPageChangeListener vpFragmentsPageChangeListener;

  @UiThread
  public HeatingFragment_ViewBinding(final HeatingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragments = view;
    // Only onPageSelected is forwarded; scroll progress and scroll-state changes are ignored.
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
    HeatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails the check above.
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragments).removeOnPageChangeListener(vpFragmentsPageChangeListener);
    vpFragmentsPageChangeListener = null;
    vpFragments = null;
  }
}
