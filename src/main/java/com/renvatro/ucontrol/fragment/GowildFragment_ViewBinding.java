/*
 * Connects GowildFragment to its layout: the constructor binds the SSID field, the password field
 * and the QR image, and attaches debounced click listeners that call the help, diagnosis and
 * generate handlers. It keeps each clicked view so that unbind() can detach its listener later.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class GowildFragment_ViewBinding implements Unbinder {
  private GowildFragment target;

  /**
   * The clickable views are stored so unbind can remove their listeners; the fragment itself holds
   * no reference to them.
   */
  private View helpView;

  private View diagnosisView;

  private View generateView;

  public GowildFragment_ViewBinding(final GowildFragment target, View source) {
    this.target = target;

    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    View view;
    // Each click view is required, so a layout without tv_help, tv_diagnosis or btn_generate fails
    // here. The listener wraps the handler so that a rapid repeat click does not run it twice.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diagnosis, "method 'onDiagnosisClick'");
    diagnosisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagnosisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generate, "method 'onGenerateClick'");
    generateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenerateClick();
      }
    });
  }

  @Override
  public void unbind() {
    GowildFragment target = this.target;
    // A second unbind throws because target is already null; the view fields are cleared before
    // the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_ssid = null;
    target.et_password = null;
    target.iv_qr_code = null;

    // Removing the listeners stops them from calling a fragment whose views have already been
    // released.
    helpView.setOnClickListener(null);
    helpView = null;
    diagnosisView.setOnClickListener(null);
    diagnosisView = null;
    generateView.setOnClickListener(null);
    generateView = null;
  }
}
