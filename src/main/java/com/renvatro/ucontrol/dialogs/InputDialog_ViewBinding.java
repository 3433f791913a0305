/*
 * Connects InputDialog's view fields, both buttons and its fifteen string fields to the dialog's
 * views and resources, and releases the views on unbind. btn_Cancel serves twice: as the
 * btn_cancel field and as the onCancelClick trigger. btn_ok only triggers onOkClick, and both
 * clicks go through debouncing listeners. The strings are copied into plain fields at bind time,
 * so the presets use text for the configuration that was current when binding ran.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View view7f0a00af;

  private View view7f0a00e1;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target) {
    // When no source view is given, the dialog's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The view is looked up once, then cast to Button for the field and kept as a plain View for
    // its click listener.
    view = Utils.findRequiredView(source, R.id.btn_Cancel, "field 'btn_cancel' and method 'onCancelClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_Cancel, "field 'btn_cancel'", Button.class);
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // v_indicate is held as a plain View because InputDialog only toggles its visibility.
    target.v_indicate = Utils.findRequiredView(source, R.id.v_indicate, "field 'v_indicate'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.delay = res.getString(R.string.delay);
    target.second = res.getString(R.string.second);
    target.menu_scene = res.getString(R.string.menu_scene);
    target.scene_id_hint = res.getString(R.string.scene_id_hint);
    target.dialog_password = res.getString(R.string.dialog_password);
    target.dialog_main_password = res.getString(R.string.dialog_main_password);
    target.dialog_uuid_remark_hint = res.getString(R.string.dialog_uuid_remark_hint);
    target.dialog_ip_title = res.getString(R.string.dialog_ip_title);
    // The field dialog_ip_hint is filled from the local_login_ip_address_hint resource, whose name
    // differs from the field's.
    target.dialog_ip_hint = res.getString(R.string.local_login_ip_address_hint);
    target.dialog_uuid_remark_title = res.getString(R.string.dialog_uuid_remark_title);
    target.dialog_activation_title = res.getString(R.string.dialog_activation_title);
    target.dialog_activation_message = res.getString(R.string.dialog_activation_message);
    target.dialog_activation_hint = res.getString(R.string.dialog_activation_hint);
    target.bypass_open = res.getString(R.string.bypass_open);
    target.bypass_close = res.getString(R.string.bypass_close);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    // A second call to unbind throws instead of acting on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_sub_title = null;
    target.et_content = null;
    target.btn_cancel = null;
    target.v_indicate = null;

    // Removing the listeners stops the cancel and OK views from calling into a dialog whose view
    // fields are now null.
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
  }
}
