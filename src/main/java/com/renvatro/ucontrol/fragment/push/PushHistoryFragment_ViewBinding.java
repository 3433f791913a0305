/*
 * Looks up PushHistoryFragment's eight views, a RecyclerView, a SmartRefreshLayout and several
 * text and image views, and nulls them in unbind; none gets a click listener.
 */
package com.renvatro.ucontrol.fragment.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds PushHistoryFragment's view fields to the views of its layout; unbind() releases them.
 */
public class PushHistoryFragment_ViewBinding implements Unbinder {
  private PushHistoryFragment target;

  public PushHistoryFragment_ViewBinding(final PushHistoryFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time, so layout changes must keep each id and
    // class.
    target.iv_nav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_find = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tv_find'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The refresh layout comes from a third-party library; its class must match the layout's tag
    // or the cast check fails.
    target.srl_id = Utils.findRequiredViewAsType(source, R.id.srl_id, "field 'srl_id'", SmartRefreshLayout.class);
    target.iv_message_empty = Utils.findRequiredViewAsType(source, R.id.iv_message_empty, "field 'iv_message_empty'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling this.target before clearing the fields makes a second unbind fail fast.
    PushHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no view references after unbind.
    target.iv_nav = null;
    target.tv = null;
    target.tv_find = null;
    target.tv_unread = null;
    target.rv_list = null;
    target.srl_id = null;
    target.iv_message_empty = null;
    target.tv_title = null;
  }
}
