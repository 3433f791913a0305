/*
 * Binds MonitorFragment's RecyclerView field to R.id.rv_monitor in the inflated layout. The lookup
 * fails if that view is missing or is not a RecyclerView. unbind clears the field again and may
 * only be called once.
 */
package com.renvatro.ucontrol.fragment.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class MonitorFragment_ViewBinding implements Unbinder {
  private MonitorFragment target;

  @UiThread
  public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
    this.target = target;

    target.rv_monitor = Utils.findRequiredViewAsType(source, R.id.rv_monitor, "field 'rv_monitor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_monitor = null;
  }
}
