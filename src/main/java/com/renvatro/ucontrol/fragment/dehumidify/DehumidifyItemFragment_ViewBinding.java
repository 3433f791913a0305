/*
 * Attaches the views of a DehumidifyItemFragment layout to the fragment's fields, including a text
 * label and a vertical seek bar, and connects the power and extension buttons to onPowerClick and
 * onExtensionClick. The constructor must run before the fragment touches these fields. unbind
 * nulls them, removes both click listeners and throws if it is called again.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;

public class DehumidifyItemFragment_ViewBinding implements Unbinder {
  private DehumidifyItemFragment target;

  /**
   * Held only so unbind can clear the power button's listener.
   */
  private View view7f0a02d7;

  /**
   * Held only so unbind can clear the extension button's listener.
   */
  private View view7f0a0244;

  public DehumidifyItemFragment_ViewBinding(final DehumidifyItemFragment target, View source) {
    this.target = target;

    View view;
    target.tv_dehumidify = Utils.findRequiredViewAsType(source, R.id.tv_dehumidify, "field 'tv_dehumidify'", TextView.class);
    target.vsb_temp = Utils.findRequiredViewAsType(source, R.id.vsb_temp, "field 'vsb_temp'", VerticalSeekBar.class);
    // The iv_power view serves twice: it is cast and stored as a field, and it gets the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    view7f0a02d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_dehumidify_off = Utils.findRequiredView(source, R.id.v_dehumidify_off, "field 'v_dehumidify_off'");
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
    // Looked up only for its click listener, so the fragment gets no field for it; the handler
    // receives the tapped view.
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    view7f0a0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DehumidifyItemFragment target = this.target;
    // Nulling target on the first call makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dehumidify = null;
    target.vsb_temp = null;
    target.iv_power = null;
    target.v_dehumidify_off = null;
    target.rv_hvac = null;

    // Removing the listeners stops taps after unbind from reaching a fragment whose fields are now
    // null.
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
  }
}
