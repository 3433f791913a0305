/*
 * Wires FavoriteOperationFragment's image view and name and number fields from its layout, sending
 * image taps to onImgClick and confirm-button taps to onSaveClick; unbind clears the fields and
 * listeners.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds FavoriteOperationFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class FavoriteOperationFragment_ViewBinding implements Unbinder {
  private FavoriteOperationFragment target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners.
   */
  private View imgView;

  private View confirmView;

  public FavoriteOperationFragment_ViewBinding(final FavoriteOperationFragment target, View source) {
    this.target = target;

    View view;
    // iv_img serves as both a field and a click target, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onImgClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    // The confirm button has no field in the fragment; only its listener is set, and confirmView
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSaveClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteOperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.et_name = null;
    target.et_number = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    imgView.setOnClickListener(null);
    imgView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
