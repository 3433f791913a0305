/*
 * Connects DehumidifyFragment's annotated fields and page-change handler to views in the inflated
 * layout, and undoes it all in unbind. The constructor looks up each required view by id and casts
 * it into the fragment's field. It also registers a page listener that forwards only
 * onPageSelected. unbind clears the fields and removes that same listener, and it may run just
 * once.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class DehumidifyFragment_ViewBinding implements Unbinder {
  private DehumidifyFragment target;

  /**
   * The ViewPager and the listener are kept so unbind can remove exactly the listener instance
   * added here.
   */
  private View vpFragmentsView;

  private ViewPager.OnPageChangeListener vpFragmentsListener;

  @UiThread
  public DehumidifyFragment_ViewBinding(final DehumidifyFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the lookup failure reports if the layout has no vp_fragments
    // view.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    vpFragmentsListener = new ViewPager.OnPageChangeListener() {
      // Scroll offsets and scroll-state changes are ignored; only a page selection reaches the
      // fragment.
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
  @CallSuper
  public void unbind() {
    DehumidifyFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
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
