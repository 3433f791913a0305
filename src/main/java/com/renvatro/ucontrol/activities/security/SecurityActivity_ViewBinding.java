/*
 * Wires the security settings screen. It fills the switch, row, text and background fields from
 * the layout. It attaches click handlers so that the interval row calls onIntervalClick and the
 * gesture row calls onGestureClick. The two clickable views are kept so that unbind can remove
 * their listeners after clearing the fields.
 */
package com.renvatro.ucontrol.activities.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.SettingView;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewSvInterval;

  private View viewSvGesture;

  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    target.s_gesture = Utils.findRequiredViewAsType(source, R.id.s_gesture, "field 's_gesture'", Switch.class);
    target.s_finger = Utils.findRequiredViewAsType(source, R.id.s_finger, "field 's_finger'", Switch.class);
    target.sv_finger = Utils.findRequiredViewAsType(source, R.id.sv_finger, "field 'sv_finger'", SettingView.class);
    // sv_interval is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.sv_interval, "field 'sv_interval' and method 'onIntervalClick'");
    target.sv_interval = Utils.castView(view, R.id.sv_interval, "field 'sv_interval'", SettingView.class);
    viewSvInterval = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a rapid double
    // tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalClick();
      }
    });
    target.tv_interval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tv_interval'", TextView.class);
    target.ll_security = Utils.findRequiredViewAsType(source, R.id.ll_security, "field 'll_security'", LinearLayout.class);
    target.iv_security = Utils.findRequiredViewAsType(source, R.id.iv_security, "field 'iv_security'", ImageView.class);
    // sv_gesture has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.sv_gesture, "method 'onGestureClick'");
    viewSvGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGestureClick();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.s_gesture = null;
    target.s_finger = null;
    target.sv_finger = null;
    target.sv_interval = null;
    target.tv_interval = null;
    target.ll_security = null;
    target.iv_security = null;

    // Removing the listeners stops them from calling into the activity after unbind.
    viewSvInterval.setOnClickListener(null);
    viewSvInterval = null;
    viewSvGesture.setOnClickListener(null);
    viewSvGesture = null;
  }
}
