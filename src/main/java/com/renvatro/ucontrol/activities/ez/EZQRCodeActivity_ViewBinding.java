/*
 * Butter Knife binding for EZQRCodeActivity: it finds the QR image view and the Done button under
 * the given root view and routes debounced Done clicks to onDoneClick(). unbind() undoes both.
 */
package com.renvatro.ucontrol.activities.ez;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EZQRCodeActivity_ViewBinding implements Unbinder {
  private EZQRCodeActivity target;

  /**
   * Kept so that unbind() can remove the click listener.
   */
  private View view7f0a00c5;

  public EZQRCodeActivity_ViewBinding(EZQRCodeActivity target) {
    // Uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public EZQRCodeActivity_ViewBinding(final EZQRCodeActivity target, View source) {
    this.target = target;

    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    view7f0a00c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    EZQRCodeActivity target = this.target;
    // A second unbind() throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_code = null;

    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
  }
}
