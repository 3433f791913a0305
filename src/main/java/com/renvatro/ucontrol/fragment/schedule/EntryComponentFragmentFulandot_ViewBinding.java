/*
 * Binds the fulandot entry-component layout to EntryComponentFragmentFulandot. Three image views
 * get typed fields and debounced click listeners that forward to onComponentClick, onRemoveClick
 * and onISaveClick, and the RecyclerView is bound as a field only. The clickable views are also
 * kept here so unbind can remove their listeners after clearing the fragment's fields. unbind
 * works once and throws IllegalStateException on a second call.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EntryComponentFragmentFulandot_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the guard against unbinding twice.
   */
  private EntryComponentFragmentFulandot target;

  private View componentView;

  private View removeView;

  private View saveView;

  public EntryComponentFragmentFulandot_ViewBinding(final EntryComponentFragmentFulandot target,
      View source) {
    this.target = target;

    View view;
    // Throws if iv_component is absent from the layout, naming the field and method in the
    // message; castView then checks that it is an ImageView.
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
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onISaveClick'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveView = view;
    // Debounced, so a rapid double tap on save runs onISaveClick, and with it LogicGenerate and
    // popBackStack, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onISaveClick();
      }
    });
    target.rv_component = Utils.findRequiredViewAsType(source, R.id.rv_component, "field 'rv_component'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntryComponentFragmentFulandot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_component = null;
    target.iv_remove = null;
    target.iv_save = null;
    target.rv_component = null;

    // Listeners are detached so the views stop referring to the fragment through the anonymous
    // listener classes.
    componentView.setOnClickListener(null);
    componentView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
