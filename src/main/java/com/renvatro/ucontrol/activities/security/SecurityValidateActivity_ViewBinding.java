/*
 * Connects SecurityValidateActivity to its layout: it looks up the gesture area, pattern locker
 * and indicator, message text and fingerprint area and stores them in the activity's fields, then
 * wires the fingerprint icon and logout text to the activity's click handlers through debounced
 * listeners. The binding keeps the activity and the two clickable views so that unbind() can later
 * clear every field and detach both listeners. unbind() may run only once; a second call throws.
 */
package com.renvatro.ucontrol.activities.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.renvatro.ucontrol.R;

public class SecurityValidateActivity_ViewBinding implements Unbinder {

  private SecurityValidateActivity target;

  private View view7f0a02b6;

  private View view7f0a06ac;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public SecurityValidateActivity_ViewBinding(SecurityValidateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityValidateActivity_ViewBinding(final SecurityValidateActivity target, View source) {
    this.target = target;

    target.ll_gesture = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'll_gesture'", LinearLayout.class);
    target.pattern_lock_view = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'pattern_lock_view'", PatternLockerView.class);
    target.pattern_indicator_view = Utils.findRequiredViewAsType(source, R.id.pattern_indicator_view, "field 'pattern_indicator_view'", PatternIndicatorView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.ll_finger = Utils.findRequiredViewAsType(source, R.id.ll_finger, "field 'll_finger'", LinearLayout.class);
    // Only the listener needs this view, so it is kept in a field rather than on the activity;
    // unbind() uses it to remove the listener.
    view7f0a02b6 = Utils.findRequiredView(source, R.id.iv_fingerprint, "method 'onFingerClick'");
    view7f0a02b6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerClick();
      }
    });
    view7f0a06ac = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    view7f0a06ac.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityValidateActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_gesture = null;
    target.pattern_lock_view = null;
    target.pattern_indicator_view = null;
    target.tv_msg = null;
    target.ll_finger = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // view references are cleared.
    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a06ac.setOnClickListener(null);
    view7f0a06ac = null;
  }
}
