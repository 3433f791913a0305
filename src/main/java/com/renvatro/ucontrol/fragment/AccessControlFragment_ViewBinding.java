/*
 * Binds AccessControlFragment's fields to the given layout. The constructor looks up the
 * RecyclerView and RelativeLayout by id, failing if either is missing or of the wrong type, and
 * reads the span count from resources. unbind() nulls the view fields so the fragment stops
 * referencing them. A second call throws.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AccessControlFragment_ViewBinding implements Unbinder {
  private AccessControlFragment target;

  public AccessControlFragment_ViewBinding(AccessControlFragment target, View source) {
    this.target = target;

    target.rv_access_control = Utils.findRequiredViewAsType(source, R.id.rv_access_control, "field 'rv_access_control'", RecyclerView.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rl_light'", RelativeLayout.class);
    target.access_control_span_count = source.getContext().getResources().getInteger(R.integer.access_control_span_count);
  }

  @Override
  public void unbind() {
    AccessControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, which the check above uses to reject a repeat
    // call.
    this.target = null;

    // Only view references are cleared; the span count is a primitive and keeps its value.
    target.rv_access_control = null;
    target.rl_light = null;
  }
}
