/*
 * Binds the display page fragment to its layout. It assigns the ViewPager, the title and the
 * indicator views, and it forwards page selections to onPageChanged through one listener. unbind()
 * clears the fields and removes that listener, and a second call throws.
 */
package com.renvatro.ucontrol.fragment.display;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class DisplayPageFragment_ViewBinding implements Unbinder {
  private DisplayPageFragment target;

  private View vpFragmentsView;

  /**
   * Kept so unbind can remove exactly this listener from the pager.
   */
  private ViewPager.OnPageChangeListener vpFragmentsOnPageChangeListener;

  public DisplayPageFragment_ViewBinding(final DisplayPageFragment target, View source) {
    this.target = target;

    View view;
    // The view is found untyped and then cast, so a layout whose vp_fragments is not a ViewPager
    // throws here.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    vpFragmentsOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }

      // Only page selection is forwarded. Scroll and state callbacks are left empty.
      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(vpFragmentsOnPageChangeListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DisplayPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind throws instead of running the cleanup
    // twice.
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsOnPageChangeListener);
    vpFragmentsOnPageChangeListener = null;
    vpFragmentsView = null;
  }
}
