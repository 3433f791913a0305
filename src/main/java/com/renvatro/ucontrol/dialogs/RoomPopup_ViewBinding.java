/*
 * Binds the RecyclerView with id rv_rooms into RoomPopup, failing at bind time if the popup layout
 * lacks it, and nulls the field on unbind.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class RoomPopup_ViewBinding implements Unbinder {
  private RoomPopup target;

  public RoomPopup_ViewBinding(RoomPopup target, View source) {
    this.target = target;

    target.rv_rooms = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_rooms'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomPopup target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rooms = null;
  }
}
