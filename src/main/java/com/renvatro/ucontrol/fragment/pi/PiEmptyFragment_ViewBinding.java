/*
 * Binds PiEmptyFragment's user text view from the layout and routes add-button taps to onAddClick;
 * unbind clears both.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds PiEmptyFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class PiEmptyFragment_ViewBinding implements Unbinder {
  private PiEmptyFragment target;

  private View addView;

  public PiEmptyFragment_ViewBinding(final PiEmptyFragment target, View source) {
    this.target = target;

    View view;
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    // btn_add gets only a listener here; the fragment keeps no field for it, and addView holds it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
    addView = view;
    // Debounced, so a quick double tap on add triggers onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    PiEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    addView.setOnClickListener(null);
    addView = null;
  }
}
