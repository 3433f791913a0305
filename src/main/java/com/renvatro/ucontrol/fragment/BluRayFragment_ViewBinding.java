/*
 * Connects BluRayFragment's fields to views looked up under source and makes the power button call
 * onPowerClick through a debouncing click listener. unbind reverses this by clearing the fields
 * and the listener. Because unbind clears target, a second call throws instead of running twice.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class BluRayFragment_ViewBinding implements Unbinder {
  private BluRayFragment target;

  private View ibPowerView;

  @UiThread
  public BluRayFragment_ViewBinding(final BluRayFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method that need this view, for use in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.vs_blu_ray_0 = Utils.findRequiredViewAsType(source, R.id.vs_blu_ray_0, "field 'vs_blu_ray_0'", ViewStub.class);
    target.vs_blu_ray_1 = Utils.findRequiredViewAsType(source, R.id.vs_blu_ray_1, "field 'vs_blu_ray_1'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluRayFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_power = null;
    target.vs_blu_ray_0 = null;
    target.vs_blu_ray_1 = null;

    // Removing the listener means the button no longer reaches back to the fragment after
    // unbinding.
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
  }
}
