/*
 * Binds AgreementActivity's title and web container views and routes the back icon's clicks to
 * onBackwardClick. The constructor must run before the activity touches these fields. unbind
 * clears them, detaches the listener and releases the activity exactly once.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View viewBackward;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type, naming the field in the
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    viewBackward = Utils.findRequiredView(source, R.id.iv_backward, "method 'onBackwardClick'");
    // The debouncing listener drops a repeated tap while the first is still being handled, so the
    // screen is finished once.
    viewBackward.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackwardClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_web = null;

    // Removing the listener drops its captured reference to the activity.
    viewBackward.setOnClickListener(null);
    viewBackward = null;
  }
}
