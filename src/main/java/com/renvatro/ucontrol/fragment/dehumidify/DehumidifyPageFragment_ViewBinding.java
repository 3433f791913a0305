/*
 * Binds the pager, name label and indicator layout of a DehumidifyPageFragment and routes page
 * selections from the ViewPager to the fragment's onPageChanged. The constructor adds one page
 * change listener and keeps it, so unbind can remove exactly that listener. unbind also nulls the
 * fragment's fields and throws if it is called a second time.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class DehumidifyPageFragment_ViewBinding implements Unbinder {
  private DehumidifyPageFragment target;

  private View view7f0a076f;

  /**
   * Held so the same listener instance can later be passed to removeOnPageChangeListener.
   */
  private ViewPager.OnPageChangeListener view7f0a076fOnPageChangeListener;

  public DehumidifyPageFragment_ViewBinding(final DehumidifyPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    view7f0a076f = view;
    // Only onPageSelected is forwarded; scroll progress and scroll state changes are ignored.
    view7f0a076fOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view7f0a076fOnPageChangeListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DehumidifyPageFragment target = this.target;
    // Nulling target on the first call makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no view references after unbind.
    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) view7f0a076f).removeOnPageChangeListener(view7f0a076fOnPageChangeListener);
    view7f0a076fOnPageChangeListener = null;
    view7f0a076f = null;
  }
}
