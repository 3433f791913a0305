/*
 * Finds the confirm text view and the name field under the dialog's root view, assigns them to
 * ModelDialog, and sends confirm taps to onConfirmClick. unbind clears the fields and the click
 * listener, and throws if the bindings were already cleared.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ModelDialog_ViewBinding implements Unbinder {
  private ModelDialog target;

  private View confirmView;

  public ModelDialog_ViewBinding(final ModelDialog target, View source) {
    this.target = target;

    // This view is both the tv_confirm field and the click source, so it is kept in confirmView
    // for unbind to detach.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The lookup is required, so a layout without m_name makes the binding throw instead of
    // leaving the field null.
    target.m_name = Utils.findRequiredViewAsType(source, R.id.m_name, "field 'm_name'", EditText.class);
  }

  @Override
  public void unbind() {
    ModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.m_name = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
