/*
 * Binds VentilationPageFragment's ViewPager, title text and indicator row from the layout root. It
 * also registers a page-change listener that forwards each page selection to the fragment's
 * onPageChanged. unbind() nulls those fields and removes the listener from the ViewPager.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class VentilationPageFragment_ViewBinding implements Unbinder {
  private VentilationPageFragment target;

  private View vpFragmentsView;
  /**
   * Kept so that unbind() can remove exactly this listener, because a ViewPager can hold several
   * listeners.
   */
  private ViewPager.OnPageChangeListener vpFragmentsPageListener;

  /**
   * A missing or wrongly typed vp_fragments, tv_name or ll_indicate view makes this constructor
   * throw IllegalStateException.
   */
  public VentilationPageFragment_ViewBinding(final VentilationPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Only onPageSelected reaches the fragment; scroll progress and scroll-state changes are
    // ignored.
    vpFragmentsPageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(vpFragmentsPageListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VentilationPageFragment target = this.target;
    // A second unbind() throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsPageListener);
    // Cleared after removal so the binding no longer refers to the listener or the view.
    vpFragmentsPageListener = null;
    vpFragmentsView = null;
  }
}
