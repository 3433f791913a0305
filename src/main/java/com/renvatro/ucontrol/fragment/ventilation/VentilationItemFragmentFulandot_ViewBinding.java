/*
 * Connects the fields and click handlers of a VentilationItemFragmentFulandot to the views inside
 * a given layout root, and later disconnects them through ButterKnife's Unbinder contract. The
 * constructor looks up each required view and stores it on the fragment. It attaches debounced
 * click listeners that call back into the fragment, and fills three four-element speed lists. Each
 * clickable view is also kept here, so that unbind() can detach its listener after nulling the
 * fragment's fields.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class VentilationItemFragmentFulandot_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the binding has already
   * been released.
   */
  private VentilationItemFragmentFulandot target;

  /**
   * Held only so that unbind() can remove each click listener; the fragment never sees these
   * references.
   */
  private View ivPowerView;
  private View llLowView;
  private View llMidView;
  private View llHighView;
  private View llAutoView;
  private View ibExtensionView;

  /**
   * Every id looked up here must exist in source. Otherwise Utils.findRequiredView throws an
   * IllegalStateException whose message includes the quoted description string, and the fragment
   * is left partly bound.
   */
  public VentilationItemFragmentFulandot_ViewBinding(final VentilationItemFragmentFulandot target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the iv_power field and the power click handler; castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    ivPowerView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap toggles power only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    target.v_ventilation_off = Utils.findRequiredView(source, R.id.v_ventilation_off, "field 'v_ventilation_off'");
    target.rl_ventilation = Utils.findRequiredViewAsType(source, R.id.rl_ventilation, "field 'rl_ventilation'", RelativeLayout.class);
    target.ll_hvac = Utils.findRequiredViewAsType(source, R.id.ll_hvac, "field 'll_hvac'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_low, "method 'onClick'");
    llLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The low, mid, high and auto rows all route to the same onClick, so the fragment must
        // tell them apart by the id of p0.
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
        target.onExtensionClick(p0);
      }
    });
    // The list order is high, mid, low, auto, so index 0 is the high row. These are the same row
    // views that got click listeners above. findRequiredView never returns null, so the filter
    // keeps all four entries.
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
    VentilationItemFragmentFulandot target = this.target;
    // Calling unbind() a second time fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_power = null;
    target.v_ventilation_off = null;
    target.rl_ventilation = null;
    target.ll_hvac = null;
    target.mSpeedLls = null;
    target.mSpeedIvs = null;
    target.mSpeedTvs = null;

    // The anonymous listeners capture the final target, so each one is removed to stop the views
    // from keeping the fragment reachable.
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
