/*
 * Binds the default entry-component layout to EntryComponentFragment. The add and remove image
 * views and the save Button are stored in the fragment's fields, and each gets a debounced click
 * listener that calls the matching handler. The RecyclerView is bound as a field only. unbind
 * clears those fields and removes the listeners through the views kept here, and a second unbind
 * throws IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EntryComponentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private EntryComponentFragment target;

  private View componentView;

  private View removeView;

  private View saveView;

  public EntryComponentFragment_ViewBinding(final EntryComponentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_component, "field 'iv_component' and method 'onComponentClick'");
    target.iv_component = Utils.castView(view, R.id.iv_component, "field 'iv_component'", ImageView.class);
    componentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComponentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onRemoveClick'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    // In this layout, save is a Button, so castView checks for Button rather than ImageView and
    // throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveView = view;
    // The debounced listener keeps a double tap from calling onSaveClick, and so LogicGenerate and
    // popBackStack, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.rv_component = Utils.findRequiredViewAsType(source, R.id.rv_component, "field 'rv_component'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntryComponentFragment target = this.target;
    // Fails on a second call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_component = null;
    target.iv_remove = null;
    target.btn_save = null;
    target.rv_component = null;

    // Each listener is removed through the view kept in this object, since the fragment's own view
    // fields are already null by this point.
    componentView.setOnClickListener(null);
    componentView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
