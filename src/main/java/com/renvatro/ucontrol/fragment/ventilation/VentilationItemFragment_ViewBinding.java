/*
 * Binds a VentilationItemFragment to its layout. The constructor takes each required view from the
 * source root and puts it on the fragment, including the rv_hvac RecyclerView. It wires debounced
 * click callbacks for power, the four speed rows and the extension button, and builds the speed
 * view lists. unbind() reverses this: it nulls the fragment's view fields and then clears the
 * listeners on the clickable views it kept.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class VentilationItemFragment_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind() sets it to null, which makes any later
   * unbind() call fail.
   */
  private VentilationItemFragment target;

  /**
   * Kept only so that unbind() can reach each view whose click listener must be cleared.
   */
  private View ivPowerView;
  private View llLowView;
  private View llMidView;
  private View llHighView;
  private View llAutoView;
  private View ibExtensionView;

  /**
   * source must hold every referenced id. A missing one makes findRequiredView throw
   * IllegalStateException, and a wrong type makes castView or findRequiredViewAsType throw.
   */
  public VentilationItemFragment_ViewBinding(final VentilationItemFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
    // The power view is both stored as an ImageView field and used for the power click, so it is
    // looked up once and cast.
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    ivPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_ventilation_off = Utils.findRequiredView(source, R.id.v_ventilation_off, "field 'v_ventilation_off'");
    target.rl_ventilation = Utils.findRequiredViewAsType(source, R.id.rl_ventilation, "field 'rl_ventilation'", RelativeLayout.class);
    // rv_hvac must be a RecyclerView in this layout; any other widget type with that id fails the
    // bind.
    target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
    // All four speed rows share target.onClick(View), which receives the clicked row itself and
    // must branch on its id.
    view = Utils.findRequiredView(source, R.id.ll_low, "method 'onClick'");
    llLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mid, "method 'onClick'");
    llMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_high, "method 'onClick'");
    llHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto, "method 'onClick'");
    llAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    ibExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the power handler, onExtensionClick is passed the clicked view.
        target.onExtensionClick(p0);
      }
    });
    // Entries come in high, mid, low, auto order, so a speed level index 0 means high and 3 means
    // auto. Each lookup throws rather than returning null, so each list always has four elements.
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

  @Override
  public void unbind() {
    VentilationItemFragment target = this.target;
    // This guard makes unbind() single-use: a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_power = null;
    target.v_ventilation_off = null;
    target.rl_ventilation = null;
    target.rv_hvac = null;
    target.mSpeedLls = null;
    target.mSpeedIvs = null;
    target.mSpeedTvs = null;

    // Listeners are detached after the fields are cleared; each anonymous listener holds the
    // fragment, so leaving them attached would keep it alive through the views.
    ivPowerView.setOnClickListener(null);
    ivPowerView = null;
    llLowView.setOnClickListener(null);
    llLowView = null;
    llMidView.setOnClickListener(null);
    llMidView = null;
    llHighView.setOnClickListener(null);
    llHighView = null;
    llAutoView.setOnClickListener(null);
    llAutoView = null;
    ibExtensionView.setOnClickListener(null);
    ibExtensionView = null;
  }
}
