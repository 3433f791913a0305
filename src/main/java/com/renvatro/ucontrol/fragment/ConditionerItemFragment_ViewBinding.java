/*
 * Connects ConditionerItemFragment to its inflated layout. The constructor looks up every required
 * view by id, stores the views in the fragment's fields and lists, and attaches debounced click
 * listeners that call the fragment's handlers. Each view that gets a listener is also kept in its
 * own field here, so that unbind() can detach the listener later. unbind() clears the fragment's
 * view fields and every listener, and it can succeed only once per instance.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;

/**
 * Holds the fragment until unbind(); a null target marks a binding that has already been released.
 */
public class ConditionerItemFragment_ViewBinding implements Unbinder {
  private ConditionerItemFragment target;

  /**
   * This and the following view fields each keep one view that received a click listener, starting
   * with iv_power, so that unbind() can remove the listener.
   */
  private View view2131362420;

  private View view2131362493;

  private View view2131362492;

  private View view2131362520;

  private View view2131362497;

  private View view2131362503;

  private View view2131362509;

  private View view2131362507;

  private View view2131362488;

  private View view2131362313;

  /**
   * Must run on the UI thread. findRequiredView fails when the layout lacks an id, so every view
   * listed here has to exist in the layout.
   */
  @UiThread
  public ConditionerItemFragment_ViewBinding(final ConditionerItemFragment target, View source) {
    this.target = target;

    View view;
    // The power view is found once, cast to ImageView for the field, and reused for the listener.
    target.iv_power = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'"), R.id.iv_power, "field 'iv_power'", ImageView.class);
    view2131362420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_conditions_off = Utils.findRequiredView(source, R.id.v_conditions_off, "field 'v_conditions_off'");
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.vsb_temp = Utils.findRequiredViewAsType(source, R.id.vsb_temp, "field 'vsb_temp'", VerticalSeekBar.class);
    // ll_dehumid is both a field and a click target. Its listener calls onDehumidClick before
    // onClick, so the mode command is sent before the timeout starts.
    view = Utils.findRequiredView(source, R.id.ll_dehumid, "field 'll_dehumid', method 'onDehumidClick', and method 'onClick'");
    target.ll_dehumid = Utils.castView(view, R.id.ll_dehumid, "field 'll_dehumid'", LinearLayout.class);
    view2131362493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDehumidClick();
        target.onClick();
      }
    });
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
    // The remaining rows are bound only as click targets; each listener calls the row's own
    // handler and then the shared onClick.
    view = Utils.findRequiredView(source, R.id.ll_cool, "method 'onCoolClick' and method 'onClick'");
    view2131362492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoolClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warn, "method 'onWarnClick' and method 'onClick'");
    view2131362520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarnClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fan, "method 'onFanClick' and method 'onClick'");
    view2131362497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFanClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_high, "method 'onHighClick' and method 'onClick'");
    view2131362503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mid, "method 'onMidClick' and method 'onClick'");
    view2131362509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMidClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_low, "method 'onLowClick' and method 'onClick'");
    view2131362507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowClick();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto, "method 'onAutoClick' and method 'onClick'");
    view2131362488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoClick();
        target.onClick();
      }
    });
    // The extension button passes the clicked view, so the fragment can take a Context from it.
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    view2131362313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick(p0);
      }
    });
    // The list order fixes the indexes that onModeChanged uses: cool 0, warn 1, fan 2, dehumid 3.
    // The rows are looked up again here as list entries, separately from their listeners.
    target.mModeLls = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.ll_cool, "field 'mModeLls'"), 
        Utils.findRequiredView(source, R.id.ll_warn, "field 'mModeLls'"), 
        Utils.findRequiredView(source, R.id.ll_fan, "field 'mModeLls'"), 
        Utils.findRequiredView(source, R.id.ll_dehumid, "field 'mModeLls'"));
    target.mModeIvs = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.iv_cool, "field 'mModeIvs'"), 
        Utils.findRequiredView(source, R.id.iv_warn, "field 'mModeIvs'"), 
        Utils.findRequiredView(source, R.id.iv_fan, "field 'mModeIvs'"), 
        Utils.findRequiredView(source, R.id.iv_dehumid, "field 'mModeIvs'"));
    target.mModeTvs = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tv_cool, "field 'mModeTvs'"), 
        Utils.findRequiredView(source, R.id.tv_warn, "field 'mModeTvs'"), 
        Utils.findRequiredView(source, R.id.tv_fan, "field 'mModeTvs'"), 
        Utils.findRequiredView(source, R.id.tv_dehumid, "field 'mModeTvs'"));
    // The speed lists follow high, mid, low, auto, matching indexes 0 to 3 in onSpeedChanged.
    target.mSpeedLls = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.ll_high, "field 'mSpeedLls'"), 
        Utils.findRequiredView(source, R.id.ll_mid, "field 'mSpeedLls'"), 
        Utils.findRequiredView(source, R.id.ll_low, "field 'mSpeedLls'"), 
        Utils.findRequiredView(source, R.id.ll_auto, "field 'mSpeedLls'"));
    target.mSpeedIvs = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.iv_high, "field 'mSpeedIvs'"), 
        Utils.findRequiredView(source, R.id.iv_mid, "field 'mSpeedIvs'"), 
        Utils.findRequiredView(source, R.id.iv_low, "field 'mSpeedIvs'"), 
        Utils.findRequiredView(source, R.id.iv_auto, "field 'mSpeedIvs'"));
    target.mSpeedTvs = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tv_high, "field 'mSpeedTvs'"), 
        Utils.findRequiredView(source, R.id.tv_mid, "field 'mSpeedTvs'"), 
        Utils.findRequiredView(source, R.id.tv_low, "field 'mSpeedTvs'"), 
        Utils.findRequiredView(source, R.id.tv_auto, "field 'mSpeedTvs'"));
  }

  /**
   * A second call throws IllegalStateException, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConditionerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the views.
    target.iv_power = null;
    target.v_conditions_off = null;
    target.tv_temp = null;
    target.vsb_temp = null;
    target.ll_dehumid = null;
    target.rv_hvac = null;
    target.mModeLls = null;
    target.mModeIvs = null;
    target.mModeTvs = null;
    target.mSpeedLls = null;
    target.mSpeedIvs = null;
    target.mSpeedTvs = null;

    // Each stored view loses its listener, which also drops that listener's reference to the
    // fragment.
    view2131362420.setOnClickListener(null);
    view2131362420 = null;
    view2131362493.setOnClickListener(null);
    view2131362493 = null;
    view2131362492.setOnClickListener(null);
    view2131362492 = null;
    view2131362520.setOnClickListener(null);
    view2131362520 = null;
    view2131362497.setOnClickListener(null);
    view2131362497 = null;
    view2131362503.setOnClickListener(null);
    view2131362503 = null;
    view2131362509.setOnClickListener(null);
    view2131362509 = null;
    view2131362507.setOnClickListener(null);
    view2131362507 = null;
    view2131362488.setOnClickListener(null);
    view2131362488 = null;
    view2131362313.setOnClickListener(null);
    view2131362313 = null;
  }
}
