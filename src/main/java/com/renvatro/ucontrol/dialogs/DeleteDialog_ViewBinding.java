/*
 * Connects DeleteDialog's views to its fields and click handlers. The constructor looks up each
 * required view in the source view, stores it on the target and wires both buttons through
 * debouncing listeners. unbind() reverses this once, clearing fields and listeners; a second call
 * throws.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class DeleteDialog_ViewBinding implements Unbinder {
  private DeleteDialog target;

  /**
   * Kept so unbind() can remove the confirm button's click listener.
   */
  private View view7f0a067a;

  private View view7f0a0674;

  public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f0a067a = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap calls onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0a0674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // The password field has no handler, so only a typed lookup is needed.
    target.m_password = Utils.findRequiredViewAsType(source, R.id.m_password, "field 'm_password'", EditText.class);
  }

  @Override
  public void unbind() {
    DeleteDialog target = this.target;
    // Target is nulled right after this check, so any repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.tv_cancel = null;
    target.m_password = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    view7f0a067a.setOnClickListener(null);
    view7f0a067a = null;
    view7f0a0674.setOnClickListener(null);
    view7f0a0674 = null;
  }
}
