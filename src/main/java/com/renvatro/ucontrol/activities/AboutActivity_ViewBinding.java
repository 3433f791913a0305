/*
 * Connects AboutActivity's annotated fields and click methods to real views. The constructor looks
 * up each required view by id under the source view, assigns six field views and attaches
 * debounced click listeners to four clickable views that call back into the activity. unbind
 * reverses this by clearing the fields and listeners and releasing the activity, and it may run
 * only once.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private AboutActivity target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View viewWeb;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  private View viewBack;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
    target.tv_pi = Utils.findRequiredViewAsType(source, R.id.tv_pi, "field 'tv_pi'", TextView.class);
    target.tv_sdr_all_right = Utils.findRequiredViewAsType(source, R.id.tv_sdr_all_right, "field 'tv_sdr_all_right'", TextView.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.iv_about = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'iv_about'", ImageView.class);
    // This view is looked up only to attach its click handler and is not stored on the activity.
    viewWeb = Utils.findRequiredView(source, R.id.tv_web, "method 'onWebClick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens the site once.
    viewWeb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebClick();
      }
    });
    viewUserAgreement = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onUserAgreement'");
    viewUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreement();
      }
    });
    viewPrivacyPolicy = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicy'");
    viewPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy();
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_ip = null;
    target.tv_pi = null;
    target.tv_sdr_all_right = null;
    target.rl_about = null;
    target.iv_about = null;

    // The anonymous listeners capture the activity, so detaching them drops those references along
    // with the fields.
    viewWeb.setOnClickListener(null);
    viewWeb = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
