/*
 * Connects ExtensionDialog's annotated field and click handler to views in its window, then
 * disconnects them on unbind. The one-argument constructor searches the dialog's decor view. The
 * two-argument constructor fills rv_lists and routes clicks on fl_root to onRootClick through a
 * debouncing listener, and it keeps that view so unbind can remove the listener.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ExtensionDialog_ViewBinding implements Unbinder {
  private ExtensionDialog target;

  private View view7f0a01f2;

  @UiThread
  public ExtensionDialog_ViewBinding(ExtensionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtensionDialog_ViewBinding(final ExtensionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if rv_lists is missing or is not a RecyclerView, and the message names the field.
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_root, "method 'onRootClick'");
    view7f0a01f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionDialog target = this.target;
    // A second unbind fails immediately instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_lists = null;

    view7f0a01f2.setOnClickListener(null);
    view7f0a01f2 = null;
  }
}
