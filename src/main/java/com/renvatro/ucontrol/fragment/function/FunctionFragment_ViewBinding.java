/*
 * Links FunctionFragment's three fields and three click handlers to views in its layout. The
 * constructor finds each required view by id and stores the component image, the clock image and
 * the recycler view into the fragment. It gives the component, clock and save views debouncing
 * click listeners that call the matching handler. Those three views are kept here so unbind can
 * detach their listeners after clearing the fragment's fields.
 */
package com.renvatro.ucontrol.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  /**
   * Held only so unbind can clear its click listener.
   */
  private View boundComponentView;

  private View boundClockView;

  private View boundSaveView;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_component, "field 'iv_component' and method 'onComponentClick'");
    target.iv_component = Utils.castView(view, R.id.iv_component, "field 'iv_component'", ImageView.class);
    boundComponentView = view;
    // The debouncing listener filters rapid repeat taps before calling doClick, so the handler
    // does not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComponentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'iv_clock' and method 'onClockClick'");
    target.iv_clock = Utils.castView(view, R.id.iv_clock, "field 'iv_clock'", ImageView.class);
    boundClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClockClick();
      }
    });
    target.rv_function = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_function'", RecyclerView.class);
    // The save button has no field in the fragment, only a click handler, so it is looked up
    // without a cast.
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
    FunctionFragment target = this.target;
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_component = null;
    target.iv_clock = null;
    target.rv_function = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    boundComponentView.setOnClickListener(null);
    boundComponentView = null;
    boundClockView.setOnClickListener(null);
    boundClockView = null;
    boundSaveView.setOnClickListener(null);
    boundSaveView = null;
  }
}
