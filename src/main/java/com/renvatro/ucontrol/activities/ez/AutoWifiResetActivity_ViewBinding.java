/*
 * Wires the btnNext button to AutoWifiResetActivity.onNextClick through a debouncing listener,
 * which ignores repeated taps in quick succession, and keeps the button so unbind can remove the
 * listener.
 */
package com.renvatro.ucontrol.activities.ez;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AutoWifiResetActivity_ViewBinding implements Unbinder {
  private AutoWifiResetActivity target;

  /**
   * Button view kept only so unbind can detach its click listener.
   */
  private View view7f0a008e;

  public AutoWifiResetActivity_ViewBinding(AutoWifiResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoWifiResetActivity_ViewBinding(final AutoWifiResetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClick'");
    view7f0a008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws; after the first call the listener is detached and both
    // references are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
  }
}
