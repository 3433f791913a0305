/*
 * ButterKnife binding for ChildAccountAddFragment. The constructor finds every required view in
 * source by id, casts it and stores it in the fragment's field. It wires five buttons to their
 * click handlers through DebouncingOnClickListener, keeping each clicked view so unbind can detach
 * it. unbind nulls the fields and listeners, and it may run only once.
 */
package com.renvatro.ucontrol.fragment.child;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ChildAccountAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private ChildAccountAddFragment target;

  /**
   * The views that got click listeners are kept so unbind can remove those listeners.
   */
  private View submitView;

  private View securityView;

  private View publicSceneView;

  private View scheduleView;

  private View publicMenuView;

  public ChildAccountAddFragment_ViewBinding(final ChildAccountAddFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.tv_pi = Utils.findRequiredViewAsType(source, R.id.tv_pi, "field 'tv_pi'", TextView.class);
    target.rv_rooms = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_rooms'", RecyclerView.class);
    // Clickable views are fetched as plain View so the listener can be attached, then cast into
    // the field's type.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_security, "field 'btn_security' and method 'onSecurityClick'");
    target.btn_security = Utils.castView(view, R.id.btn_security, "field 'btn_security'", Button.class);
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_public_scene, "field 'btn_public_scene' and method 'onPublicSceneClick'");
    target.btn_public_scene = Utils.castView(view, R.id.btn_public_scene, "field 'btn_public_scene'", Button.class);
    publicSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicSceneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_schedule, "field 'btn_schedule' and method 'onScheduleClick'");
    target.btn_schedule = Utils.castView(view, R.id.btn_schedule, "field 'btn_schedule'", Button.class);
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
    target.cb_public_menu = Utils.findRequiredViewAsType(source, R.id.cb_public_menu, "field 'cb_public_menu'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_public_menu, "field 'btn_public_menu' and method 'onPublicMenuClick'");
    target.btn_public_menu = Utils.castView(view, R.id.btn_public_menu, "field 'btn_public_menu'", Button.class);
    publicMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChildAccountAddFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding its views after unbinding.
    target.et_account = null;
    target.et_password = null;
    target.et_password_again = null;
    target.tv_pi = null;
    target.rv_rooms = null;
    target.btn_submit = null;
    target.btn_security = null;
    target.btn_public_scene = null;
    target.btn_schedule = null;
    target.cb_public_menu = null;
    target.btn_public_menu = null;

    // Removing the listeners keeps the views from holding the fragment through their click
    // callbacks.
    submitView.setOnClickListener(null);
    submitView = null;
    securityView.setOnClickListener(null);
    securityView = null;
    publicSceneView.setOnClickListener(null);
    publicSceneView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    publicMenuView.setOnClickListener(null);
    publicMenuView = null;
  }
}
