/*
 * Binds a PushFragment's views to its fields and attaches click handlers to four of them. The
 * constructor looks up every view in the given source and stores each clicked view, so that unbind
 * can later detach its listener and null every reference. All fields and listeners come from one
 * constructor call, and each instance can be unbound only once.
 */
package com.renvatro.ucontrol.fragment.push;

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

public class PushFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null means the bindings were already cleared, which unbind checks to reject
   * a second call.
   */
  private PushFragment target;

  /**
   * This and the three views below are kept only so unbind can remove their click listeners.
   */
  private View tvEditView;

  private View tvSelectView;

  private View tvDeleteView;

  private View tvReadView;

  public PushFragment_ViewBinding(final PushFragment target, View source) {
    this.target = target;

    target.iv_nav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    // The view is looked up once and used both as the tv_edit field and as the click source. The
    // description string names both uses and appears in the exception thrown when the id is not in
    // source.
    View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onEditClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the TextView that onEditClick takes, throwing with
        // the named methods if the cast fails.
        target.onEditClick(Utils.<TextView>castParam(p0, "doClick", 0, "onEditClick", 0, TextView.class));
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.iv_message_empty = Utils.findRequiredViewAsType(source, R.id.iv_message_empty, "field 'iv_message_empty'", ImageView.class);
    target.spinner_option = Utils.findRequiredViewAsType(source, R.id.spinner_option, "field 'spinner_option'", Spinner.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.tv_zongshu = Utils.findRequiredViewAsType(source, R.id.tv_zongshu, "field 'tv_zongshu'", TextView.class);
    target.tv_weidu = Utils.findRequiredViewAsType(source, R.id.tv_weidu, "field 'tv_weidu'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // tv_select_all, btn_delete and btn_read are bound only for clicks; the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onSelectClick'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(Utils.<TextView>castParam(p0, "doClick", 0, "onSelectClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onDeleteClick and onReadClick take a plain View, so the clicked view is passed without a
        // cast.
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "method 'onReadClick'");
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushFragment target = this.target;
    // A second unbind throws here instead of failing later on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed before the view references are dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvReadView.setOnClickListener(null);
    tvReadView = null;
  }
}
