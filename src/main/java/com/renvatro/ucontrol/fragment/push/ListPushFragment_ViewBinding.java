/*
 * Looks up ListPushFragment's list view, text view and nav image in its layout and nulls them
 * again in unbind; no click handlers are bound.
 */
package com.renvatro.ucontrol.fragment.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds ListPushFragment's view fields to the views of its layout; unbind() releases them.
 */
public class ListPushFragment_ViewBinding implements Unbinder {
  private ListPushFragment target;

  public ListPushFragment_ViewBinding(final ListPushFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv_nav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings can be released once; a repeat call throws.
    ListPushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv = null;
    target.iv_nav = null;
  }
}
