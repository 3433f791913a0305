/*
 * Connects HeatingItemFragment to its layout the same way as the dial version's binding, but for a
 * layout with a text temperature, a vertical seek bar and a btn_power button. Taps on btn_power
 * and ib_extension reach onPowerClick and onExtensionClick through debouncing listeners, and
 * unbind() nulls every bound field and detaches both listeners.
 */
package com.renvatro.ucontrol.fragment.heating;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;

public class HeatingItemFragment_ViewBinding implements Unbinder {
  private HeatingItemFragment target;

  /**
   * Kept so unbind() can still detach the listener after the fragment's btn_power field is nulled.
   */
  private View btnPowerView;

  /**
   * The extension button has no fragment field, so this is its only reference for unbind().
   */
  private View ibExtensionView;

  public HeatingItemFragment_ViewBinding(final HeatingItemFragment target, View source) {
    this.target = target;

    View view;
    target.iv_heating_state = Utils.findRequiredViewAsType(source, R.id.iv_heating_state, "field 'iv_heating_state'", ImageView.class);
    target.tv_heating_state = Utils.findRequiredViewAsType(source, R.id.tv_heating_state, "field 'tv_heating_state'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    // One lookup serves both the btn_power field and the click binding; the view is found untyped,
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_power, "field 'btn_power' and method 'onPowerClick'");
    target.btn_power = Utils.castView(view, R.id.btn_power, "field 'btn_power'", Button.class);
    btnPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_heating_off = Utils.findRequiredView(source, R.id.v_heating_off, "field 'v_heating_off'");
    // Fails when the layout lacks vsb_temp or it is not a VerticalSeekBar.
    target.vsb_temp = Utils.findRequiredViewAsType(source, R.id.vsb_temp, "field 'vsb_temp'", VerticalSeekBar.class);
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
    HeatingItemFragment target = this.target;
    // A second unbind() throws here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_heating_state = null;
    target.tv_heating_state = null;
    target.tv_temp = null;
    target.btn_power = null;
    target.v_heating_off = null;
    target.vsb_temp = null;
    target.rl_heating = null;
    target.rv_hvac = null;

    btnPowerView.setOnClickListener(null);
    btnPowerView = null;
    ibExtensionView.setOnClickListener(null);
    ibExtensionView = null;
  }
}
