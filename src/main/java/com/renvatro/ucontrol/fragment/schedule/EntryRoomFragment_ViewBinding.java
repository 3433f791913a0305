/*
 * Binds EntryRoomFragment's room list to the layout and clears it on unbind; the lookup fails if
 * the id is missing, and a second unbind throws.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EntryRoomFragment_ViewBinding implements Unbinder {
  private EntryRoomFragment target;

  public EntryRoomFragment_ViewBinding(EntryRoomFragment target, View source) {
    this.target = target;

    target.rv_room = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv_room'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntryRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_room = null;
  }
}
