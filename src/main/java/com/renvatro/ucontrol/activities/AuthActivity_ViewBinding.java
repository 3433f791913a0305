/*
 * Routes clicks on AuthActivity's back and login views to onBackwardClick and onLoginClick. The
 * activity has no bound fields, so only two listeners are attached. unbind detaches both and
 * releases the activity, and throws if it is called a second time.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View viewBackward;

  private View viewLogin;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id, naming the handler method in the error.
    viewBackward = Utils.findRequiredView(source, R.id.tv_backward, "method 'onBackwardClick'");
    viewBackward.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackwardClick();
      }
    });
    viewLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    // Debouncing stops a double tap from sending two approval requests at once.
    viewLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops their captured references to the activity.
    viewBackward.setOnClickListener(null);
    viewBackward = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
