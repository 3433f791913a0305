/*
 * Connects MasterDialog's three view fields to views under the given root and sends taps on the
 * back arrow to onBackwardClick. unbind releases them. Every lookup is a required one, so
 * ButterKnife throws if an id is missing from the inflated layout.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class MasterDialog_ViewBinding implements Unbinder {
  private MasterDialog target;

  private View backwardView;

  public MasterDialog_ViewBinding(final MasterDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The same view is both the iv_backward field and the click source, so it is also kept in
    // backwardView for unbind to detach.
    View view = Utils.findRequiredView(source, R.id.iv_backward, "field 'iv_backward' and method 'onBackwardClick'");
    target.iv_backward = Utils.castView(view, R.id.iv_backward, "field 'iv_backward'", ImageView.class);
    backwardView = view;
    // ButterKnife's debouncing listener ignores a second tap that comes in before the first one
    // has finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackwardClick();
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  /**
   * Works once only: target is cleared first, so a second call throws. The click listener is
   * removed so the arrow no longer calls into the dialog.
   */
  @Override
  public void unbind() {
    MasterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_backward = null;
    target.rv_list = null;

    backwardView.setOnClickListener(null);
    backwardView = null;
  }
}
