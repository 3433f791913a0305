/*
 * Binds the RecyclerView with id rv_lists into PiSwitchDialog and clears that field on unbind;
 * findRequiredViewAsType fails at bind time if the view is missing or of another type.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class PiSwitchDialog_ViewBinding implements Unbinder {
  private PiSwitchDialog target;

  public PiSwitchDialog_ViewBinding(PiSwitchDialog target, View source) {
    this.target = target;

    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PiSwitchDialog target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_lists = null;
  }
}
