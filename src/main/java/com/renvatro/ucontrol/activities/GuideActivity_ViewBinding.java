package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds GuideActivity's pager, done button and page indicators.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131363696;

  /**
   * The listener is kept so unbind() can remove exactly this instance from the pager.
   */
  private ViewPager.OnPageChangeListener view2131363696PageChangeListener;

  private View view2131361989;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_guide, "field 'vp_guide' and method 'onPageChanged'");
    target.vp_guide = Utils.castView(view, R.id.vp_guide, "field 'vp_guide'", ViewPager.class);
    view2131363696 = view;
    // Only page selection reaches the activity; scroll callbacks are ignored.
    view2131363696PageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131363696PageChangeListener);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDoneClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    // The indicators go into vs in order 1 to 5, so index n matches v_indicate(n+1). Each lookup
    // throws if its view is missing.
    target.vs = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.v_indicate1, "field 'vs'"), 
      Utils.findRequiredView(source, R.id.v_indicate2, "field 'vs'"), 
      Utils.findRequiredView(source, R.id.v_indicate3, "field 'vs'"), 
      Utils.findRequiredView(source, R.id.v_indicate4, "field 'vs'"), 
      Utils.findRequiredView(source, R.id.v_indicate5, "field 'vs'"));
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_guide = null;
    target.btn_done = null;
    target.vs = null;

    ((ViewPager) view2131363696).removeOnPageChangeListener(view2131363696PageChangeListener);
    view2131363696PageChangeListener = null;
    view2131363696 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
  }
}
