/*
 * Wires LanguageActivity's list field to the rv_language view of a given view tree, by default the
 * window's decor view. It clears that field again on unbind, which may run only once per binding.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds LanguageActivity's view fields to the views of its layout; unbind() releases them.
 */
public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a RecyclerView.
    target.rv_language = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rv_language'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_language = null;
  }
}
