/*
 * Binds PiFragment's pi list, add button and name text to the layout, sends add-button taps to
 * onAddClick and taps on the messages text to onMessagesClick, and undoes all of it in unbind.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds PiFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class PiFragment_ViewBinding implements Unbinder {
  private PiFragment target;

  /**
   * addView and messagesView keep the two clickable views so unbind can remove their listeners.
   */
  private View addView;

  private View messagesView;

  public PiFragment_ViewBinding(final PiFragment target, View source) {
    this.target = target;

    View view;
    target.rv_pi = Utils.findRequiredViewAsType(source, R.id.rv_pi, "field 'rv_pi'", RecyclerView.class);
    // btn_add is needed as a field and as a click target, so its single lookup is cast and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onAddClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_messages has no fragment field; it is bound only to forward clicks.
    view = Utils.findRequiredView(source, R.id.tv_messages, "method 'onMessagesClick'");
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagesClick();
      }
    });
  }

  @Override
  public void unbind() {
    PiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pi = null;
    target.btn_add = null;
    target.tv_name = null;

    // Both listeners are removed; tv_messages is reachable only through messagesView.
    addView.setOnClickListener(null);
    addView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
  }
}
