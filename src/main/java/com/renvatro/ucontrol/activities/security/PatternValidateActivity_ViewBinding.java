/*
 * Binds the validation screen's pattern views, message text, title bar and background views to its
 * fields, and releases them again on unbind.
 */
package com.renvatro.ucontrol.activities.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UTitleBar;

public class PatternValidateActivity_ViewBinding implements Unbinder {
  private PatternValidateActivity target;

  public PatternValidateActivity_ViewBinding(PatternValidateActivity target) {
    // Uses the window's decor view as the search root, so the layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PatternValidateActivity_ViewBinding(PatternValidateActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the field name in the
    // message.
    target.pattern_lock_view = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'pattern_lock_view'", PatternLockerView.class);
    target.pattern_indicator_view = Utils.findRequiredViewAsType(source, R.id.pattern_indicator_view, "field 'pattern_indicator_view'", PatternIndicatorView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    target.ll_pattern = Utils.findRequiredViewAsType(source, R.id.ll_pattern, "field 'll_pattern'", LinearLayout.class);
    target.iv_pattern = Utils.findRequiredViewAsType(source, R.id.iv_pattern, "field 'iv_pattern'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatternValidateActivity target = this.target;
    // Unbinding twice throws, which exposes a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are set to null so the activity no longer holds its views.
    target.pattern_lock_view = null;
    target.pattern_indicator_view = null;
    target.tv_msg = null;
    target.title_bar = null;
    target.ll_pattern = null;
    target.iv_pattern = null;
  }
}
