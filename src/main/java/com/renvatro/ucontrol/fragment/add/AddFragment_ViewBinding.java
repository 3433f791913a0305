/*
 * Connects AddFragment's module list and add button to the inflated layout and routes add-button
 * clicks to onAddClick, then undoes both in unbind.
 */
package com.renvatro.ucontrol.fragment.add;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds AddFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class AddFragment_ViewBinding implements Unbinder {
  private AddFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View addView;

  public AddFragment_ViewBinding(final AddFragment target, View source) {
    this.target = target;

    View view;
    target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'rv_module'", RecyclerView.class);
    // The text only labels the error ButterKnife throws if btn_add is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onAddClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    addView = view;
    // Debouncing drops repeat clicks until a posted re-enable runs, so a double tap calls
    // onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_module = null;
    target.btn_add = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
