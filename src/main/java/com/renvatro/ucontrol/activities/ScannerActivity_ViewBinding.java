/*
 * Connects ScannerActivity's view fields to their views under a root view and sends bind-button
 * clicks to onBindClick. unbind reverses this and may run only once.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UTitleBar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View btnBindView;

  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout missing one of these ids fails while binding
    // rather than later.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    target.rl_scanner = Utils.findRequiredViewAsType(source, R.id.rl_scanner, "field 'rl_scanner'", RelativeLayout.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.qrcode_ZXingScannerView, "field 'scannerView'", ZXingScannerView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_udid = Utils.findRequiredViewAsType(source, R.id.tv_udid, "field 'tv_udid'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_udid, "field 'btn_bind' and method 'onBindClick'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind_udid, "field 'btn_bind'", Button.class);
    btnBindView = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps opens one password
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // target is cleared below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rl_scanner = null;
    target.scannerView = null;
    target.tv_show = null;
    target.tv_udid = null;
    target.btn_bind = null;

    // Removing the listener lets the button stop referring to the activity.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
