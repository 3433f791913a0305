/*
 * Connects HeatingItemFragmentFulandot to its layout: the constructor looks up each bound view by
 * id, stores it in the fragment's fields and routes taps on iv_power and ib_extension to
 * onPowerClick and onExtensionClick through debouncing listeners. unbind() reverses this and may
 * run once per binding.
 */
package com.renvatro.ucontrol.fragment.heating;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.DialProgress;

public class HeatingItemFragmentFulandot_ViewBinding implements Unbinder {
  private HeatingItemFragmentFulandot target;

  /**
   * Held apart from the fragment's iv_power field, which unbind() clears first, so the listener
   * can still be removed afterwards.
   */
  private View ivPowerView;

  /**
   * The extension button has no field in the fragment, so this is the only reference through which
   * unbind() detaches its listener.
   */
  private View ibExtensionView;

  public HeatingItemFragmentFulandot_ViewBinding(final HeatingItemFragmentFulandot target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id or holds another view type there, so
    // the layout must provide every id bound here.
    target.iv_heating_state = Utils.findRequiredViewAsType(source, R.id.iv_heating_state, "field 'iv_heating_state'", ImageView.class);
    target.tv_heating_state = Utils.findRequiredViewAsType(source, R.id.tv_heating_state, "field 'tv_heating_state'", TextView.class);
    target.dial_progress_bar = Utils.findRequiredViewAsType(source, R.id.dial_progress_bar, "field 'dial_progress_bar'", DialProgress.class);
    // One lookup serves both the field and the click binding; the view is found untyped, then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    ivPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_heating_off = Utils.findRequiredView(source, R.id.v_heating_off, "field 'v_heating_off'");
    target.rl_heating = Utils.findRequiredViewAsType(source, R.id.rl_heating, "field 'rl_heating'", RelativeLayout.class);
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    ibExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeatingItemFragmentFulandot target = this.target;
    // Clearing target first makes a second call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_heating_state = null;
    target.tv_heating_state = null;
    target.dial_progress_bar = null;
    target.iv_power = null;
    target.v_heating_off = null;
    target.rl_heating = null;
    target.rv_hvac = null;

    ivPowerView.setOnClickListener(null);
    ivPowerView = null;
    ibExtensionView.setOnClickListener(null);
    ibExtensionView = null;
  }
}
