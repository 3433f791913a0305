/*
 * Wires an EntryTimebaseFragment to its inflated layout. Debounced clicks on the 24-hour, sunrise
 * and sunset rows call the matching handlers. The three hook views and three detail text views are
 * gathered into lists, and the timebase format string is read from resources. unbind clears the
 * lists and detaches the three row listeners; calling it twice throws IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.HookView;

public class EntryTimebaseFragment_ViewBinding implements Unbinder {
  private EntryTimebaseFragment target;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View view7f09017b;

  private View view7f090179;

  private View view7f09017a;

  public EntryTimebaseFragment_ViewBinding(final EntryTimebaseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_24hour, "method 'On24hourClick'");
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.On24hourClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sunrise, "method 'onSunriseClick'");
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSunriseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sunset, "method 'onSunsetClick'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSunsetClick();
      }
    });
    // The list order (24-hour, sunrise, sunset) must match the indexes 0, 1 and 2 that
    // onTimebaseChanged uses. Each required lookup throws if its view is missing, so no entry is
    // filtered out.
    target.hvs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.hv_hook_24, "field 'hvs'", HookView.class), 
        Utils.findRequiredViewAsType(source, R.id.hv_hook_sunrise, "field 'hvs'", HookView.class), 
        Utils.findRequiredViewAsType(source, R.id.hv_hook_sunset, "field 'hvs'", HookView.class));
    target.tvs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_24hour, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvs'", TextView.class));
    Context context = source.getContext();
    Resources res = context.getResources();
    // Unlike the views, this string is left in place by unbind.
    target.timebase_format = res.getString(R.string.schedule_timebase_format);
  }

  @Override
  public void unbind() {
    EntryTimebaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated unbind fails the check above.
    this.target = null;

    target.hvs = null;
    target.tvs = null;

    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
  }
}
