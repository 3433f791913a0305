/*
 * Binds TvPageFragment's ViewPager, title and indicator views, and sends the pager's page
 * selections to the fragment's onPageChanged. The listener and its view are kept so unbind can
 * remove the listener after clearing the fragment's fields.
 */
package com.renvatro.ucontrol.fragment.tv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class TvPageFragment_ViewBinding implements Unbinder {
  private TvPageFragment target;

  /**
   * Both references are kept only so unbind can remove this exact listener instance from the
   * pager.
   */
  private View vpFragmentsView;

  private ViewPager.OnPageChangeListener vpFragmentsPageChangeListener;

  public TvPageFragment_ViewBinding(final TvPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Of the three callbacks, only onPageSelected is forwarded; scroll progress and scroll-state
    // changes are ignored.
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
  public void unbind() {
    TvPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, and then the page listener is removed because it
    // holds a reference to the fragment.
    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsPageChangeListener);
    vpFragmentsPageChangeListener = null;
    vpFragmentsView = null;
  }
}
