/*
 * Binds CaptureActivity's scanner view by id and routes the forward button to onForwardClick
 * through a debouncing listener. unbind nulls the field, detaches the listener and throws
 * IllegalStateException if called twice.
 */
package com.renvatro.ucontrol.activities.ez;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View ivForwardView;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // The decor view is the lookup root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    target.xsv_scanner = Utils.findRequiredViewAsType(source, R.id.xsv_scanner, "field 'xsv_scanner'", ZXingScannerView.class);
    ivForwardView = Utils.findRequiredView(source, R.id.iv_forward, "method 'onForwardClick'");
    ivForwardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardClick();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsv_scanner = null;

    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
  }
}
