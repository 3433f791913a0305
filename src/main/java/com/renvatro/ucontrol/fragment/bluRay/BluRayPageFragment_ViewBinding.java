/*
 * Binds BluRayPageFragment's ViewPager, title and indicator by id, and routes page selection to
 * onPageChanged. unbind clears the fields and removes the page listener; a second call throws.
 */
package com.renvatro.ucontrol.fragment.bluRay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class BluRayPageFragment_ViewBinding implements Unbinder {
  private BluRayPageFragment target;

  private View vpFragmentsView;
  /**
   * Kept so unbind can remove this exact listener instance.
   */
  private ViewPager.OnPageChangeListener vpFragmentsPageChangeListener;

  public BluRayPageFragment_ViewBinding(final BluRayPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Only onPageSelected forwards anything; scroll progress and scroll-state changes are ignored.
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
  public void unbind() {
    BluRayPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails the null check above.
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsPageChangeListener);
    // Dropped after removal, so the binding no longer holds the listener, which captures the
    // fragment.
    vpFragmentsPageChangeListener = null;
    vpFragmentsView = null;
  }
}
