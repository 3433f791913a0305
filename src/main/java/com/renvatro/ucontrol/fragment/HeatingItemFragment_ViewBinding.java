/*
 * Binds the eight views HeatingItemFragment uses from the inflated layout and connects the power
 * and extension buttons to its click handlers. Each lookup throws if the view is missing or has
 * the wrong type. Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the fields and both click listeners, and throws IllegalStateException if called
 * again.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;

public class HeatingItemFragment_ViewBinding implements Unbinder {
  private HeatingItemFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners. ib_extension has no
   * field on the target, so ibExtension is its only reference here.
   */
  private View btnPower;

  private View ibExtension;

  @UiThread
  public HeatingItemFragment_ViewBinding(final HeatingItemFragment target, View source) {
    this.target = target;

    View view;
    target.iv_heating_state = Utils.findRequiredViewAsType(source, R.id.iv_heating_state, "field 'iv_heating_state'", ImageView.class);
    target.tv_heating_state = Utils.findRequiredViewAsType(source, R.id.tv_heating_state, "field 'tv_heating_state'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    // btn_power needs both a field and a click handler, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_power, "field 'btn_power' and method 'onPowerClick'");
    target.btn_power = Utils.castView(view, R.id.btn_power, "field 'btn_power'", Button.class);
    btnPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_heating_off = Utils.findRequiredView(source, R.id.v_heating_off, "field 'v_heating_off'");
    target.vsb_temp = Utils.findRequiredViewAsType(source, R.id.vsb_temp, "field 'vsb_temp'", VerticalSeekBar.class);
    target.rl_heating = Utils.findRequiredViewAsType(source, R.id.rl_heating, "field 'rl_heating'", RelativeLayout.class);
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
    // Bound for its click only; the clicked view is passed on so onExtensionClick can take a
    // Context from it.
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    ibExtension = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeatingItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails the check above instead of clearing twice.
    this.target = null;

    target.iv_heating_state = null;
    target.tv_heating_state = null;
    target.tv_temp = null;
    target.btn_power = null;
    target.v_heating_off = null;
    target.vsb_temp = null;
    target.rl_heating = null;
    target.rv_hvac = null;

    // The listeners are removed so these views no longer call into the released fragment.
    btnPower.setOnClickListener(null);
    btnPower = null;
    ibExtension.setOnClickListener(null);
    ibExtension = null;
  }
}
