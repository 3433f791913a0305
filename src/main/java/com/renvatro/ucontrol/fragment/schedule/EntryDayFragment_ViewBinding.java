/*
 * Binds EntryDayFragment's list to its layout and routes save-button taps to onSaveClick; unbind
 * releases the list and the listener.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds EntryDayFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class EntryDayFragment_ViewBinding implements Unbinder {
  private EntryDayFragment target;

  private View saveView;

  public EntryDayFragment_ViewBinding(final EntryDayFragment target, View source) {
    this.target = target;

    View view;
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    // btn_save is bound for its click only; saveView holds it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    saveView = view;
    // Debouncing makes a rapid double tap call onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EntryDayFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_lists = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
