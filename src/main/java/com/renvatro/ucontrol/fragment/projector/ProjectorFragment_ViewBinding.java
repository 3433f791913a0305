/*
 * Connects ProjectorFragment to its layout. The constructor looks up the pager, name label and
 * indicator row in the source view, stores them in the fragment's fields and routes page
 * selections to onPageChanged. unbind undoes both steps.
 */
package com.renvatro.ucontrol.fragment.projector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ProjectorFragment_ViewBinding implements Unbinder {
  private ProjectorFragment target;

  private View vpFragmentsView;

  private ViewPager.OnPageChangeListener vpFragmentsOnPageChangeListener;

  @UiThread
  public ProjectorFragment_ViewBinding(final ProjectorFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.vp_fragments, "field 'vp_fragments' and method 'onPageChanged'");
    target.vp_fragments = Utils.castView(view, R.id.vp_fragments, "field 'vp_fragments'", ViewPager.class);
    vpFragmentsView = view;
    // Only onPageSelected forwards anything; scroll offsets and scroll-state changes are dropped,
    // so the fragment learns only the newly selected position.
    vpFragmentsOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int arg0) {
        target.onPageChanged(arg0);
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(vpFragmentsOnPageChangeListener);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectorFragment target = this.target;
    // A second unbind throws instead of clearing twice. target is nulled first so that this check
    // fails on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_fragments = null;
    target.tv_name = null;
    target.ll_indicate = null;

    ((ViewPager) vpFragmentsView).removeOnPageChangeListener(vpFragmentsOnPageChangeListener);
    vpFragmentsOnPageChangeListener = null;
    vpFragmentsView = null;
  }
}
