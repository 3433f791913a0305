/*
 * Looks up BluRaysFragment's pager, title and indicator views under source and stores them in its
 * fields. It also adds a page listener to the ViewPager that passes only page selections on to
 * onPageChanged. unbind clears the fields, removes that listener from the same ViewPager, and
 * throws if called again.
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

public class BluRaysFragment_ViewBinding implements Unbinder {
  private BluRaysFragment target;

  /**
   * The pager and its listener are kept here so unbind can remove exactly the listener it added.
   */
  private View vpFragmentsView;

  private ViewPager.OnPageChangeListener vpFragmentsPageChangeListener;

  @UiThread
  public BluRaysFragment_ViewBinding(final BluRaysFragment target, View source) {
    this.target = target;

    View view;
    // castView checks that the view found under this id is really a ViewPager before it is stored.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Scroll progress and scroll state are ignored; only the final selected index reaches the
    // fragment.
    vpFragmentsPageChangeListener = new ViewPager.OnPageChangeListener() {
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
    ((ViewPager) view).addOnPageChangeListener(vpFragmentsPageChangeListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluRaysFragment target = this.target;
    // The second and any later call to unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsPageChangeListener);
    // The listener and view are cleared after removal so the binding holds on to nothing.
    vpFragmentsPageChangeListener = null;
    vpFragmentsView = null;
  }
}
