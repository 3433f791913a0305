/*
 * Butter Knife view binding for SecuritySettingFragment. The constructor looks up each view by id
 * in source, stores it in the matching fragment field and attaches click listeners that forward to
 * onCameraClick, onSaveClick and onBindClick. unbind reverses this by nulling the fields and
 * removing the listeners, and it can run only once per binding.
 */
package com.renvatro.ucontrol.fragment.security;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SecuritySettingFragment_ViewBinding implements Unbinder {
  private SecuritySettingFragment target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View rlEzCameraView;
  private View btnSaveView;
  private View btnBindView;

  /**
   * The required lookups fail when an id is missing from source or the view has the wrong type.
   * Field assignment happens before the listeners are attached.
   */
  public SecuritySettingFragment_ViewBinding(final SecuritySettingFragment target, View source) {
    this.target = target;

    View view;
    target.tv_security = Utils.findRequiredViewAsType(source, R.id.tv_security, "field 'tv_security'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ez_camera, "field 'rl_ez_camera' and method 'onCameraClick'");
    target.rl_ez_camera = Utils.castView(view, R.id.rl_ez_camera, "field 'rl_ez_camera'", RelativeLayout.class);
    rlEzCameraView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_offline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'iv_offline'", ImageView.class);
    target.iv_offline_bg = Utils.findRequiredViewAsType(source, R.id.iv_offline_bg, "field 'iv_offline_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ib_play = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ib_play'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onBindClick'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
  }

  @Override
  public void unbind() {
    SecuritySettingFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_security = null;
    target.rl_ez_camera = null;
    target.iv_img = null;
    target.iv_offline = null;
    target.iv_offline_bg = null;
    target.tv_name = null;
    target.ib_play = null;
    target.btn_save = null;
    target.btn_bind = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer hold the fragment.
    rlEzCameraView.setOnClickListener(null);
    rlEzCameraView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
