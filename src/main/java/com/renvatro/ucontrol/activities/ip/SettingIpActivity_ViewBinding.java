/*
 * Binds the four address editors, the container and the background image into SettingIpActivity,
 * and routes taps on the save button to onSaveClick. The save button itself is not stored in the
 * activity; only view7f0a00ef keeps it, so unbind can remove its listener. Every lookup throws if
 * its id is missing from the layout or holds another view type, and unbind throws if called twice.
 */
package com.renvatro.ucontrol.activities.ip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.IPEditText;

public class SettingIpActivity_ViewBinding implements Unbinder {
  private SettingIpActivity target;

  /**
   * The binding's only reference to the save button, kept for unbind.
   */
  private View view7f0a00ef;

  public SettingIpActivity_ViewBinding(SettingIpActivity target) {
    // Searches from the window's decor view when no source is passed.
    this(target, target.getWindow().getDecorView());
  }

  public SettingIpActivity_ViewBinding(final SettingIpActivity target, View source) {
    this.target = target;

    View view;
    target.ipe_ip = Utils.findRequiredViewAsType(source, R.id.ipe_ip, "field 'ipe_ip'", IPEditText.class);
    target.ipe_mask = Utils.findRequiredViewAsType(source, R.id.ipe_mask, "field 'ipe_mask'", IPEditText.class);
    target.ipe_gateway = Utils.findRequiredViewAsType(source, R.id.ipe_gateway, "field 'ipe_gateway'", IPEditText.class);
    target.ipe_dns = Utils.findRequiredViewAsType(source, R.id.ipe_dns, "field 'ipe_dns'", IPEditText.class);
    target.ll_setting_ip = Utils.findRequiredViewAsType(source, R.id.ll_setting_ip, "field 'll_setting_ip'", LinearLayout.class);
    target.iv_setting_ip = Utils.findRequiredViewAsType(source, R.id.iv_setting_ip, "field 'iv_setting_ip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view7f0a00ef = view;
    // Debounced listener, so a quick double tap on save runs onSaveClick once rather than writing
    // the settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingIpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipe_ip = null;
    target.ipe_mask = null;
    target.ipe_gateway = null;
    target.ipe_dns = null;
    target.ll_setting_ip = null;
    target.iv_setting_ip = null;

    // Detaches the listener so the button no longer calls into the released activity.
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
  }
}
