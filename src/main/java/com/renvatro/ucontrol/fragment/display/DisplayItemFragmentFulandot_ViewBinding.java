/*
 * Binds the Fulandot-themed display control fragment to its inflated layout: the constructor looks
 * up every required view, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. unbind() reverses this by clearing the
 * fragment's view fields and detaching every listener. The private View fields below are kept only
 * so unbind can reach the clicked views again. A binding is single-use: it must be constructed
 * after inflation, and unbind may run at most once.
 */
package com.renvatro.ucontrol.fragment.display;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public class DisplayItemFragmentFulandot_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Nulled by unbind, and a null value here is how a repeated unbind is
   * detected.
   */
  private DisplayItemFragmentFulandot target;

  /**
   * One reference per clickable view, including tvOkView, which has no matching fragment field.
   * Unbind needs these to remove the listeners after the fragment's own fields are cleared.
   */
  private View ibVolumeAddView;
  private View ibVolumeAdd1View;
  private View ibVolumeSubtractView;
  private View ibVolumeSubtract1View;
  private View ibPowerView;
  private View tvMuteView;
  private View tvMenuView;
  private View ivUpView;
  private View ivDownView;
  private View ivLeftView;
  private View ivRightView;
  private View ivDirectionView;
  private View ivExtendView;
  private View tvOkView;

  /**
   * Every lookup below is required: a missing id or a view of the wrong class throws during
   * construction. The quoted string only names the binding in that error message, so any layout
   * lacking one of these ids fails at bind time rather than at first use.
   */
  public DisplayItemFragmentFulandot_ViewBinding(final DisplayItemFragmentFulandot target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up and casts it in one step, so sb_progress must be an
    // IndicatorSeekBar in the layout.
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.ll_volume_button = Utils.findRequiredViewAsType(source, R.id.ll_volume_button, "field 'll_volume_button'", LinearLayout.class);
    View view;
    // The four volume buttons go into the fragment as plain View with no cast, so any view class
    // is accepted under these ids.
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
    target.ib_volume_add = view;
    ibVolumeAddView = view;
    // The debouncing listener lets only one click through until the previous one has been handled,
    // so a quick double tap calls onVolumeAddClick once. The same wrapper is used for every
    // clickable view in this file.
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
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    // Unlike the volume buttons, this view is found untyped and then cast with castView. The
    // untyped reference is kept for listener cleanup, and the typed one goes to the fragment,
    // which throws if the view is not an ImageButton.
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tv_mute' and method 'onMuteClick'");
    target.tv_mute = Utils.castView(view, R.id.tv_mute, "field 'tv_mute'", TextView.class);
    tvMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onMenuClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    // The fragment field names differ from the ids here: id wave fills mWave, and the arrow ids
    // iv_up, iv_down, iv_left and iv_right below fill mUp, mDown, mLeft and mRight.
    target.mWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWave'", ImageView.class);
    target.rl_wave = Utils.findRequiredViewAsType(source, R.id.rl_wave, "field 'rl_wave'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'mUp' and method 'onTopClick'");
    target.mUp = Utils.castView(view, R.id.iv_up, "field 'mUp'", ImageView.class);
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mDown' and method 'onBottomClick'");
    target.mDown = Utils.castView(view, R.id.iv_down, "field 'mDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mLeft' and method 'onLeftClick'");
    target.mLeft = Utils.castView(view, R.id.iv_left, "field 'mLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mRight' and method 'onRightClick'");
    target.mRight = Utils.castView(view, R.id.iv_right, "field 'mRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.rl_extension = Utils.findRequiredViewAsType(source, R.id.rl_extension, "field 'rl_extension'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_direction, "field 'iv_direction' and method 'onDirectionClick'");
    target.iv_direction = Utils.castView(view, R.id.iv_direction, "field 'iv_direction'", ImageView.class);
    ivDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extend, "field 'iv_extend' and method 'onExtendClick'");
    target.iv_extend = Utils.castView(view, R.id.iv_extend, "field 'iv_extend'", ImageView.class);
    ivExtendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtendClick();
      }
    });
    target.rv_extend_lists = Utils.findRequiredViewAsType(source, R.id.rv_extend_lists, "field 'rv_extend_lists'", RecyclerView.class);
    target.rv_signal_lists = Utils.findRequiredViewAsType(source, R.id.rv_signal_lists, "field 'rv_signal_lists'", RecyclerView.class);
    // tv_ok is bound only for its click, which calls onCenterClick. No fragment field receives it,
    // so tvOkView is the only reference to this view.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onCenterClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call finds null
    // and throws instead of touching the views again.
    DisplayItemFragmentFulandot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All view fields the constructor filled are cleared, so the fragment holds no views once they
    // are destroyed. tv_ok is not listed because it was never assigned to the fragment.
    target.sb_progress = null;
    target.rl_progress = null;
    target.ll_volume_button = null;
    target.ib_volume_add = null;
    target.ib_volume_add_1 = null;
    target.ib_volume_subtract = null;
    target.ib_volume_subtract_1 = null;
    target.ib_power = null;
    target.tv_mute = null;
    target.tv_menu = null;
    target.mWave = null;
    target.rl_wave = null;
    target.mUp = null;
    target.mDown = null;
    target.mLeft = null;
    target.mRight = null;
    target.rl_main = null;
    target.rl_extension = null;
    target.iv_direction = null;
    target.iv_extend = null;
    target.rv_extend_lists = null;
    target.rv_signal_lists = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them attached would keep the fragment reachable from the views.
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
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivDirectionView.setOnClickListener(null);
    ivDirectionView = null;
    ivExtendView.setOnClickListener(null);
    ivExtendView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
