/*
 * Binds the default-theme display control fragment to its layout. The constructor finds each
 * required view, assigns most of them to fragment fields, and wires debounced clicks to the
 * fragment's handlers. unbind() clears those fields and detaches every listener. This differs from
 * the Fulandot binding by using a mute ImageButton, an AnnulusView with its label layout and a
 * duration text, and seven controls that are bound for clicks only.
 */
package com.renvatro.ucontrol.fragment.display;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;

public class DisplayItemFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private DisplayItemFragment target;

  /**
   * The views that get click listeners, kept so unbind can detach them. Seven of these have no
   * fragment field, so these references are the only way to reach them.
   */
  private View ibVolumeAddView;
  private View ibVolumeAdd1View;
  private View ibVolumeSubtractView;
  private View ibVolumeSubtract1View;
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

  /**
   * Each required lookup throws if the id is missing or the view has the wrong class, so binding
   * fails immediately on a mismatched layout.
   */
  public DisplayItemFragment_ViewBinding(final DisplayItemFragment target, View source) {
    this.target = target;

    View view;
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.ll_volume_button = Utils.findRequiredViewAsType(source, R.id.ll_volume_button, "field 'll_volume_button'", LinearLayout.class);
    // The volume buttons are assigned uncast as View, and a debounced listener forwards a single
    // click to the matching handler. The same pattern repeats for each volume button.
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
    target.ib_volume_add = view;
    ibVolumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_add_1, "field 'ib_volume_add_1' and method 'onVolumeAdd1Click'");
    target.ib_volume_add_1 = view;
    ibVolumeAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAdd1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "field 'ib_volume_subtract' and method 'onVolumeSubtractClick'");
    target.ib_volume_subtract = view;
    ibVolumeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract_1, "field 'ib_volume_subtract_1' and method 'onVolumeSubtract1Click'");
    target.ib_volume_subtract_1 = view;
    ibVolumeSubtract1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtract1Click();
      }
    });
    // Found untyped, then cast to ImageButton for the fragment field, while the untyped reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    // Mute is an ImageButton here, where the Fulandot layout uses a TextView bound to the same
    // onMuteClick handler.
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    ibMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    // av_annulus must be the project's AnnulusView. layout_tv_annulus below is stored uncast as
    // View.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onMenuClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    target.layout_tv_annulus = Utils.findRequiredView(source, R.id.layout_tv_annulus, "field 'layout_tv_annulus'");
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    // Click-only bindings: the extension button, the five direction and centre buttons, and
    // tv_signal reach the fragment only through their handler methods, never as fields.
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
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so calling
    // unbind twice throws IllegalStateException.
    DisplayItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the thirteen fragment fields assigned in the constructor. Click-only views have no
    // field to clear.
    target.sb_progress = null;
    target.rl_progress = null;
    target.ll_volume_button = null;
    target.ib_volume_add = null;
    target.ib_volume_add_1 = null;
    target.ib_volume_subtract = null;
    target.ib_volume_subtract_1 = null;
    target.ib_power = null;
    target.ib_mute = null;
    target.av_annulus = null;
    target.tv_menu = null;
    target.layout_tv_annulus = null;
    target.tv_duration = null;

    // Each listener is set to null before the reference is dropped, because every listener
    // captures target and would otherwise keep the fragment reachable from its view.
    ibVolumeAddView.setOnClickListener(null);
    ibVolumeAddView = null;
    ibVolumeAdd1View.setOnClickListener(null);
    ibVolumeAdd1View = null;
    ibVolumeSubtractView.setOnClickListener(null);
    ibVolumeSubtractView = null;
    ibVolumeSubtract1View.setOnClickListener(null);
    ibVolumeSubtract1View = null;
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
  }
}
