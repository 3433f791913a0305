/*
 * Attaches a debounced click listener from the layout's save button to
 * FunctionListFragment.onSaveClick, and keeps that button so unbind can detach it. No fields are
 * bound, so unbind only clears the target and the listener.
 */
package com.renvatro.ucontrol.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class FunctionListFragment_ViewBinding implements Unbinder {
  private FunctionListFragment target;

  private View boundSaveView;

  @UiThread
  public FunctionListFragment_ViewBinding(final FunctionListFragment target, View source) {
    this.target = target;

    View view;
    // The description is what the lookup failure reports if the layout has no btn_save.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    boundSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionListFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    boundSaveView.setOnClickListener(null);
    boundSaveView = null;
  }
}
