/*
 * Looks up MainFragment's navigation list in the layout and loads the blank string resource into
 * it; unbind drops the view reference.
 */
package com.renvatro.ucontrol.fragment.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds MainFragment's view fields to the views of its layout; unbind() releases them.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.rv_navigation = Utils.findRequiredViewAsType(source, R.id.rv_navigation, "field 'rv_navigation'", RecyclerView.class);

    // The string is read through the view's context once at bind time; because it is not a view,
    // unbind does not clear it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.blank_str = res.getString(R.string.blank);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_navigation = null;
  }
}
