/*
 * Connects HotFragment's four view fields to views in its layout and routes clicks on the error
 * text and the install button to onRetryClick and onInstallClick. The constructor looks up each
 * view by id, throws if a required view is missing, and keeps the two clickable views. unbind uses
 * them to clear every field and listener, and it may run only once.
 */
package com.obderix.sdk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obderix.sdk.R;

public class HotFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private HotFragment target;

  /**
   * Kept only so that unbind can detach the click listeners it installed.
   */
  private View tvErrorView;
  private View btnInstallView;

  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the failure message names both of
    // them.
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tv_error' and method 'onRetryClick'");
    target.tv_error = Utils.castView(view, R.id.tv_error, "field 'tv_error'", TextView.class);
    tvErrorView = view;
    // The debouncing listener drops further clicks until the first one is handled, so rapid taps
    // do not start install twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_install, "field 'btn_install' and method 'onInstallClick'");
    target.btn_install = Utils.castView(view, R.id.btn_install, "field 'btn_install'", Button.class);
    btnInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstallClick();
      }
    });
  }

  @Override
  public void unbind() {
    HotFragment target = this.target;
    // A second unbind call throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_error = null;
    target.tv_error = null;
    target.btn_install = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // click callbacks.
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    btnInstallView.setOnClickListener(null);
    btnInstallView = null;
  }
}
