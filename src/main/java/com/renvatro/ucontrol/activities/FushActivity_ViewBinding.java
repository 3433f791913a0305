package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds FushActivity's views and click handlers; unbind() undoes both.
 */
public class FushActivity_ViewBinding implements Unbinder {
  private FushActivity target;

  /**
   * Clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131363471;

  private View view2131363566;

  private View view2131363460;

  private View view2131363557;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public FushActivity_ViewBinding(FushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FushActivity_ViewBinding(final FushActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so the layout must
    // contain all these views.
    target.iv_nav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onEditClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131363471 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers a handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView for onEditClick; a view of another type throws.
        target.onEditClick(Utils.castParam(p0, "doClick", 0, "onEditClick", 0, TextView.class));
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iv_message_empty = Utils.findRequiredViewAsType(source, R.id.iv_message_empty, "field 'iv_message_empty'", ImageView.class);
    target.spinner_option = Utils.findRequiredViewAsType(source, R.id.spinner_option, "field 'spinner_option'", Spinner.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.tv_zongshu = Utils.findRequiredViewAsType(source, R.id.tv_zongshu, "field 'tv_zongshu'", TextView.class);
    target.tv_weidu = Utils.findRequiredViewAsType(source, R.id.tv_weidu, "field 'tv_weidu'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onSelectClick'");
    view2131363566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(Utils.castParam(p0, "doClick", 0, "onSelectClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onDeleteClick'");
    view2131363460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onReadClick'");
    view2131363557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FushActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.iv_nav = null;
    target.tv_unread = null;
    target.tv_edit = null;
    target.rv_list = null;
    target.iv_message_empty = null;
    target.spinner_option = null;
    target.arrow = null;
    target.tv_zongshu = null;
    target.tv_weidu = null;
    target.rl_title = null;

    view2131363471.setOnClickListener(null);
    view2131363471 = null;
    view2131363566.setOnClickListener(null);
    view2131363566 = null;
    view2131363460.setOnClickListener(null);
    view2131363460 = null;
    view2131363557.setOnClickListener(null);
    view2131363557 = null;
  }
}
