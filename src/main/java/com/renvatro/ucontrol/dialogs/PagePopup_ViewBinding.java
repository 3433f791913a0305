/*
 * Binds PagePopup's page list under the given root view and loads both arrow drawables through
 * ContextCompat, using the root view's context. unbind clears the list field and throws if the
 * bindings were already cleared.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class PagePopup_ViewBinding implements Unbinder {
  private PagePopup target;

  public PagePopup_ViewBinding(PagePopup target, View source) {
    this.target = target;

    // The field rv_pages is found under the id rv_rooms, which is the id used in the popup_room
    // layout.
    target.rv_pages = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_pages'", RecyclerView.class);
    Context context = source.getContext();
    // Each ContextCompat.getDrawable call returns its own drawable instance, which onPopupCreated
    // then gives bounds.
    target.ic_popup_up = ContextCompat.getDrawable(context, R.drawable.ic_popup_up);
    target.ic_popup_down = ContextCompat.getDrawable(context, R.drawable.ic_popup_down);
  }

  @Override
  public void unbind() {
    PagePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pages = null;
  }
}
