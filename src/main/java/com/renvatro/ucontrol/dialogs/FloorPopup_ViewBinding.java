/*
 * Binds FloorPopup's list field to a view inside a given source view and clears it on unbind,
 * throwing if unbind runs twice.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class FloorPopup_ViewBinding implements Unbinder {
  private FloorPopup target;

  @UiThread
  public FloorPopup_ViewBinding(FloorPopup target, View source) {
    this.target = target;

    // The field rv_floors maps to the id rv_rooms, which both popup_room layouts returned by
    // getLayoutId must contain.
    target.rv_floors = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_floors'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_floors = null;
  }
}
