/*
 * Binds SipActivity's views and click handlers. Each required view is looked up in the source tree
 * and cast, with a descriptive name used in the failure message. tv_title and iv_backward go to
 * onClick and ib_add goes to onAddClick, each wrapped in a DebouncingOnClickListener. unbind
 * clears the target's view fields and detaches the three click listeners, and calling it a second
 * time throws.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SipActivity_ViewBinding implements Unbinder {
  private SipActivity target;

  private View tvTitleView;
  private View ivBackwardView;
  private View ibAddView;

  public SipActivity_ViewBinding(SipActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SipActivity_ViewBinding(final SipActivity target, View source) {
    this.target = target;

    View view;
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    // tv_title is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    target.ll_sip = Utils.findRequiredViewAsType(source, R.id.ll_sip, "field 'll_sip'", LinearLayout.class);
    target.iv_sip = Utils.findRequiredViewAsType(source, R.id.iv_sip, "field 'iv_sip'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // iv_backward is only a click source and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onClick'");
    ivBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add, "method 'onAddClick'");
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    SipActivity target = this.target;
    // A null target means unbind already ran; it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_online = null;
    target.tv_title = null;
    target.rv_device = null;
    target.ll_sip = null;
    target.iv_sip = null;
    target.rl_title = null;

    // Views are kept here only so their listeners can be detached on unbind.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivBackwardView.setOnClickListener(null);
    ivBackwardView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
  }
}
