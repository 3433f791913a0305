/*
 * Binds FireSafetyFragment's list to the layout and sends taps on the clear text view to
 * onClearClick; unbind reverses both.
 */
package com.renvatro.ucontrol.fragment.fire_safety;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds FireSafetyFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class FireSafetyFragment_ViewBinding implements Unbinder {
  private FireSafetyFragment target;

  private View clearView;

  public FireSafetyFragment_ViewBinding(final FireSafetyFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // tv_clear is bound only for its click, with no fragment field; clearView holds it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind throw rather than touch cleared state.
    FireSafetyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    // Detaching the listener drops its reference to the fragment.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
