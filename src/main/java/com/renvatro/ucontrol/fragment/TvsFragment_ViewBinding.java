/*
 * Connects TvsFragment's pager, title and indicator views to its fields and forwards ViewPager
 * page selections to its onPageChanged. unbind reverses this and may run only once per binding.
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

public class TvsFragment_ViewBinding implements Unbinder {
  private TvsFragment target;

  private View vpFragmentsView;
  private ViewPager.OnPageChangeListener vpFragmentsListener;

  @UiThread
  public TvsFragment_ViewBinding(final TvsFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws, and the message names the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Only onPageSelected reaches the target; scroll offsets and scroll-state changes are dropped.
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
  @CallSuper
  public void unbind() {
    TvsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer refers to these views after teardown.
    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsListener);
    vpFragmentsListener = null;
    // The page listener is taken off the pager before the references are cleared, because it keeps
    // a reference to the target.
    vpFragmentsView = null;
  }
}
