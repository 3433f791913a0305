/*
 * Binds the username and password fields into LocalLoginActivity, routes the login button to
 * onLoginClick and routes the back arrow to onBackwardClick. Neither clickable view is stored on
 * the activity; view7f0a00d3 and view7f0a02a3 keep them so unbind can detach both listeners.
 * Lookups throw if a view is absent or of the wrong type, and unbind throws on a second call.
 */
package com.renvatro.ucontrol.activities.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class LocalLoginActivity_ViewBinding implements Unbinder {
  private LocalLoginActivity target;

  private View view7f0a00d3;

  private View view7f0a02a3;

  public LocalLoginActivity_ViewBinding(LocalLoginActivity target) {
    // Uses the decor view as the search root when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  public LocalLoginActivity_ViewBinding(final LocalLoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view7f0a00d3 = view;
    // Debounced listener, so a fast double tap on login runs onLoginClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onBackwardClick'");
    view7f0a02a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackwardClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocalLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;

    // Both listeners are removed so neither button can call into the activity after unbinding.
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a02a3.setOnClickListener(null);
    view7f0a02a3 = null;
  }
}
