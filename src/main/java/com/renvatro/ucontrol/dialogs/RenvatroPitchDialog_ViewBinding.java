/*
 * Binds the seven label and seek bar views of RenvatroPitchDialog by id and nulls them on unbind.
 * Each lookup uses findRequiredViewAsType, so a layout lacking any of these ids, or holding a view
 * of the wrong class, fails while binding rather than later when a field is used.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class RenvatroPitchDialog_ViewBinding implements Unbinder {
  private RenvatroPitchDialog target;

  public RenvatroPitchDialog_ViewBinding(RenvatroPitchDialog target, View source) {
    this.target = target;

    // Both the standard and the theme 1 layout of the dialog must contain all seven ids, since the
    // same binding runs on whichever was inflated.
    target.tv_high_pitch = Utils.findRequiredViewAsType(source, R.id.tv_high_pitch, "field 'tv_high_pitch'", TextView.class);
    target.sb_high_pitch = Utils.findRequiredViewAsType(source, R.id.sb_high_pitch, "field 'sb_high_pitch'", SeekBar.class);
    target.tv_low_pitch = Utils.findRequiredViewAsType(source, R.id.tv_low_pitch, "field 'tv_low_pitch'", TextView.class);
    target.sb_low_pitch = Utils.findRequiredViewAsType(source, R.id.sb_low_pitch, "field 'sb_low_pitch'", SeekBar.class);
    target.tv_balance_pitch = Utils.findRequiredViewAsType(source, R.id.tv_balance_pitch, "field 'tv_balance_pitch'", TextView.class);
    target.sb_balance_pitch = Utils.findRequiredViewAsType(source, R.id.sb_balance_pitch, "field 'sb_balance_pitch'", SeekBar.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
  }

  @Override
  public void unbind() {
    RenvatroPitchDialog target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the references to the views while the dialog object itself may live
    // on.
    this.target = null;

    target.tv_high_pitch = null;
    target.sb_high_pitch = null;
    target.tv_low_pitch = null;
    target.sb_low_pitch = null;
    target.tv_balance_pitch = null;
    target.sb_balance_pitch = null;
    target.tv_channel = null;
  }
}
