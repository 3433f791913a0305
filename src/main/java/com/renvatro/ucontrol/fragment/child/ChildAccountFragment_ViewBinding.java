/*
 * Connects ChildAccountFragment to its layout. It fills the fragment's annotated view fields from
 * the inflated view and sends taps on the password, permission and delete buttons to the matching
 * handlers. The constructor does all the lookups and listener setup, and unbind() undoes them
 * once.
 */
package com.renvatro.ucontrol.fragment.child;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ChildAccountFragment_ViewBinding implements Unbinder {
  private ChildAccountFragment target;

  /**
   * The clicked views are kept here so unbind() can remove their listeners.
   */
  private View passwordView;

  private View permissionView;

  private View deleteView;

  public ChildAccountFragment_ViewBinding(final ChildAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so a missing id or a wrong view type fails right here
    // instead of leaving a null field.
    target.tv_pi = Utils.findRequiredViewAsType(source, R.id.tv_pi, "field 'tv_pi'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    target.btn_security = Utils.findRequiredViewAsType(source, R.id.btn_security, "field 'btn_security'", Button.class);
    target.btn_public_scene = Utils.findRequiredViewAsType(source, R.id.btn_public_scene, "field 'btn_public_scene'", Button.class);
    target.btn_schedule = Utils.findRequiredViewAsType(source, R.id.btn_schedule, "field 'btn_schedule'", Button.class);
    target.rl_public_menu = Utils.findRequiredViewAsType(source, R.id.rl_public_menu, "field 'rl_public_menu'", RelativeLayout.class);
    target.fl_public_menu = Utils.findRequiredViewAsType(source, R.id.fl_public_menu, "field 'fl_public_menu'", FrameLayout.class);
    target.ll_public_menu = Utils.findRequiredViewAsType(source, R.id.ll_public_menu, "field 'll_public_menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_password, "method 'onPasswordClick'");
    passwordView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so double taps do not open two
    // password screens or two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission, "method 'onPermissionClick'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChildAccountFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pi = null;
    target.tv_account = null;
    target.rv_lists = null;
    target.btn_security = null;
    target.btn_public_scene = null;
    target.btn_schedule = null;
    target.rl_public_menu = null;
    target.fl_public_menu = null;
    target.ll_public_menu = null;

    // Removing the listeners stops them from holding the fragment after the views are released.
    passwordView.setOnClickListener(null);
    passwordView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
