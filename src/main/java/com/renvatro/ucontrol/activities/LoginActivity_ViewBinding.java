/*
 * Wires LoginActivity's layout to its fields and click handlers with ButterKnife. The constructor
 * looks up each view under the given root, stores the typed view in the activity's field, and
 * gives clickable views a debouncing listener that forwards to the activity's handler method.
 * Views with listeners are also kept in this object's own fields so that unbind() can detach them
 * later. unbind() must come after construction and only once; it nulls the activity's fields and
 * clears every listener this class set.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null so that a second unbind() call is detected and
   * rejected.
   */
  private LoginActivity target;

  /**
   * View for btn_login, kept only so unbind() can remove its click listener; the other *View
   * fields below do the same for their own ids.
   */
  private View loginView;

  private View signUpView;

  private View demoView;

  private View accountPopupView;

  private View subAccountPopupView;

  private View settingView;

  private View resetView;

  private View localView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's inflated window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.btn_login is absent, and the quoted text only names the
    // field and method in that error message; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLoginClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'onSignUpClick'");
    target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    // Views without a click handler are looked up and type-checked in one call and are not
    // remembered here, because unbind() only has to null the activity field for them.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_sub_username = Utils.findRequiredViewAsType(source, R.id.et_sub_username, "field 'et_sub_username'", EditText.class);
    target.cb_sub_username = Utils.findRequiredViewAsType(source, R.id.cb_sub_username, "field 'cb_sub_username'", CheckBox.class);
    target.rl_sub_username = Utils.findRequiredViewAsType(source, R.id.rl_sub_username, "field 'rl_sub_username'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_demo, "field 'btn_demo' and method 'onDemoClick'");
    target.btn_demo = Utils.castView(view, R.id.btn_demo, "field 'btn_demo'", Button.class);
    demoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDemoClick();
      }
    });
    // These three are bound as plain View, so no cast or type check is done.
    target.v_username = Utils.findRequiredView(source, R.id.v_username, "field 'v_username'");
    target.v_sub_username = Utils.findRequiredView(source, R.id.v_sub_username, "field 'v_sub_username'");
    target.v_password = Utils.findRequiredView(source, R.id.v_password, "field 'v_password'");
    view = Utils.findRequiredView(source, R.id.iv_account_popup, "field 'iv_account_popup' and method 'onPopupClick'");
    target.iv_account_popup = Utils.castView(view, R.id.iv_account_popup, "field 'iv_account_popup'", ImageView.class);
    accountPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both popup icons share onPopupClick; the clicked view is cast to ImageView and passed in
        // so the handler can tell which icon fired.
        target.onPopupClick(Utils.castParam(p0, "doClick", 0, "onPopupClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_account_popup, "field 'iv_sub_account_popup' and method 'onPopupClick'");
    target.iv_sub_account_popup = Utils.castView(view, R.id.iv_sub_account_popup, "field 'iv_sub_account_popup'", ImageView.class);
    subAccountPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupClick(Utils.castParam(p0, "doClick", 0, "onPopupClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onSettingClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    // The field is named in lower case while the resource id is tv_Agreement_and_Privacy; the id
    // must match the layout exactly.
    target.tv_agreement_and_privacy = Utils.findRequiredViewAsType(source, R.id.tv_Agreement_and_Privacy, "field 'tv_agreement_and_privacy'", TextView.class);
    target.cb_Agreement_and_Privacy = Utils.findRequiredViewAsType(source, R.id.cb_Agreement_and_Privacy, "field 'cb_Agreement_and_Privacy'", CheckBox.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // tv_forget_psw and btn_local have no field on target; only their listeners are bound. They are
    // kept in resetView and localView for unbind().
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onResetClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_local, "method 'onLocalClick'");
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so this binding no longer refers to the activity even if a
    // later step fails.
    this.target = null;

    target.btn_login = null;
    target.btn_sign_up = null;
    target.et_username = null;
    target.et_password = null;
    target.et_sub_username = null;
    target.cb_sub_username = null;
    target.rl_sub_username = null;
    target.btn_demo = null;
    target.v_username = null;
    target.v_sub_username = null;
    target.v_password = null;
    target.iv_account_popup = null;
    target.iv_sub_account_popup = null;
    target.iv_setting = null;
    target.tv_agreement_and_privacy = null;
    target.cb_Agreement_and_Privacy = null;
    target.iv_logo = null;

    // Removing the listeners drops the anonymous classes that hold the activity from the views;
    // each saved view reference is then released.
    loginView.setOnClickListener(null);
    loginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    demoView.setOnClickListener(null);
    demoView = null;
    accountPopupView.setOnClickListener(null);
    accountPopupView = null;
    subAccountPopupView.setOnClickListener(null);
    subAccountPopupView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    localView.setOnClickListener(null);
    localView = null;
  }
}
