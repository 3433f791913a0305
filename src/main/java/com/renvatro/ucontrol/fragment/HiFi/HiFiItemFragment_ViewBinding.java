/*
 * Connects HiFiItemFragment's layout to its six view fields and wires fourteen clickable views to
 * twelve handler methods. Each clickable view is looked up and kept in its own field here. Each
 * gets a debouncing listener that calls the matching method on the target, and the volume add and
 * subtract handlers are each wired to two views. unbind clears the view fields, detaches every
 * listener and may run only once.
 */
package com.renvatro.ucontrol.fragment.HiFi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;

public class HiFiItemFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the binding has already been cleared.
   */
  private HiFiItemFragment target;

  /**
   * Each view that received a click listener is kept so unbind can remove that listener again.
   */
  private View ibPowerView;
  private View ibMuteView;
  private View tvMenuView;
  private View ibExtensionView;
  private View btnTopView;
  private View btnBottomView;
  private View btnLeftView;
  private View btnRightView;
  private View btnCenterView;
  private View tvSignalView;
  private View ibVolumeAddView;
  private View ibVolumeAdd1View;
  private View ibVolumeSubtractView;
  private View ibVolumeSubtract1View;

  @UiThread
  public HiFiItemFragment_ViewBinding(final HiFiItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch shows up at bind time rather than on first use.
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.ll_volume_button = Utils.findRequiredViewAsType(source, R.id.ll_volume_button, "field 'll_volume_button'", LinearLayout.class);
    // ib_power is both a field and a click target, so it is looked up once, cast for the field,
    // and kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    // A debouncing listener ignores a click that arrives right after another debounced click,
    // before the main thread gets its next pass, so a fast double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    // ib_mute is handled like ib_power: one lookup serves the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    ibMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    // av_annulus has no click handler here; the fragment passes the root view to it through its
    // listener method.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    // Views that carry only a handler are not assigned to the target; the only reference to them
    // is here.
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onMenuClick'");
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    ibExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    btnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    // The five navigation buttons each map to one UHiFi command through their handler.
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    btnCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signal, "method 'onSignalClick'");
    tvSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    // ib_volume_add and ib_volume_add_1 share onVolumeAddClick, one for each volume layout, and
    // the subtract pair below does the same.
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "method 'onVolumeAddClick'");
    ibVolumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_add_1, "method 'onVolumeAddClick'");
    ibVolumeAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "method 'onVolumeSubtractClick'");
    ibVolumeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract_1, "method 'onVolumeSubtractClick'");
    ibVolumeSubtract1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiFiItemFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled first so the fragment no longer refers to views that are being torn
    // down.
    target.sb_progress = null;
    target.rl_progress = null;
    target.ll_volume_button = null;
    target.ib_power = null;
    target.ib_mute = null;
    target.av_annulus = null;

    // Each listener holds the target, so removing it before dropping the view reference stops a
    // view that outlives the binding from reaching the fragment.
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
    ibMuteView.setOnClickListener(null);
    ibMuteView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ibExtensionView.setOnClickListener(null);
    ibExtensionView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
    tvSignalView.setOnClickListener(null);
    tvSignalView = null;
    ibVolumeAddView.setOnClickListener(null);
    ibVolumeAddView = null;
    ibVolumeAdd1View.setOnClickListener(null);
    ibVolumeAdd1View = null;
    ibVolumeSubtractView.setOnClickListener(null);
    ibVolumeSubtractView = null;
    ibVolumeSubtract1View.setOnClickListener(null);
    ibVolumeSubtract1View = null;
  }
}
