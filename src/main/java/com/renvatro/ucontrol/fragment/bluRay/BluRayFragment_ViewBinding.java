/*
 * Binds BluRayFragment's power button and both view stubs by id, and routes power clicks to
 * onPowerClick through a debouncing click listener. unbind clears those fields and removes the
 * click listener; it works only once per binding.
 */
package com.renvatro.ucontrol.fragment.bluRay;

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

  public BluRayFragment_ViewBinding(final BluRayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    // Kept so unbind can detach the click listener after the fragment's field is cleared.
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
  public void unbind() {
    BluRayFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_power = null;
    target.vs_blu_ray_0 = null;
    target.vs_blu_ray_1 = null;

    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
  }
}
