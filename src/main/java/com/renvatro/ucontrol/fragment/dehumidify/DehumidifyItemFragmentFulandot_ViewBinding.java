/*
 * Binds the views and click handlers of a DehumidifyItemFragmentFulandot layout onto the
 * fragment's fields, and later releases them. The constructor looks up each required view in the
 * source view, stores it on the target, and wires the power and extension buttons to the
 * fragment's handlers. unbind clears those fields, detaches the listeners and may be called only
 * once.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.DialProgress;

public class DehumidifyItemFragmentFulandot_ViewBinding implements Unbinder {
  private DehumidifyItemFragmentFulandot target;

  /**
   * Kept so unbind can remove the power button's click listener.
   */
  private View view7f0a02d7;

  /**
   * Kept so unbind can remove the extension button's listener; this view is not stored on the
   * fragment.
   */
  private View view7f0a0244;

  public DehumidifyItemFragmentFulandot_ViewBinding(final DehumidifyItemFragmentFulandot target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this view or it has the wrong type.
    target.dial_progress_bar = Utils.findRequiredViewAsType(source, R.id.dial_progress_bar, "field 'dial_progress_bar'", DialProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    view7f0a02d7 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onPowerClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_dehumidify_off = Utils.findRequiredView(source, R.id.v_dehumidify_off, "field 'v_dehumidify_off'");
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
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
    DehumidifyItemFragmentFulandot target = this.target;
    // A second unbind call ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dial_progress_bar = null;
    target.iv_power = null;
    target.v_dehumidify_off = null;
    target.rv_hvac = null;

    // Detaching the listeners drops their reference to the fragment, so the views no longer keep
    // it reachable.
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
  }
}
