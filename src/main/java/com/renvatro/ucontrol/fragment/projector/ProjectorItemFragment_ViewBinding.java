/*
 * Connects ProjectorItemFragment to its layout. The constructor finds the seek bar, the power and
 * mute buttons and the annulus view and writes them into the fragment. It then attaches a click
 * listener to each of twelve views, and each listener calls the matching handler. Every view that
 * gets a listener is kept in its own field so unbind can detach it. unbind clears the four
 * fragment fields and all twelve listeners, and it may be called only once.
 */
package com.renvatro.ucontrol.fragment.projector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;

public class ProjectorItemFragment_ViewBinding implements Unbinder {
  private ProjectorItemFragment target;

  /**
   * There is one field per clicked view, each holding the view until unbind removes its listener.
   * Views bound only as fields, such as the seek bar and the annulus view, need no entry here.
   */
  private View ib_powerView;

  private View ib_muteView;

  private View menuView;

  private View extensionView;

  private View topView;

  private View bottomView;

  private View leftView;

  private View rightView;

  private View centerView;

  private View signalView;

  private View volumeAddView;

  private View volumeSubtractView;

  @UiThread
  public ProjectorItemFragment_ViewBinding(final ProjectorItemFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong type throws at bind time, with a message naming the field or method
    // that needed the view, so a layout lacking any of these ids cannot host this fragment.
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ib_powerView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // view is still within the same main-thread turn, so a very fast double tap on power or mute
    // sends only one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    ib_muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    // From here on the views are needed only for their clicks, so nothing is written into the
    // fragment and only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onMenuClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    extensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick();
      }
    });
    // The five navigation buttons map one to one onto the up, down, left, right and confirm
    // handlers.
    view = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
    // The clicked view p0 is never passed on, because every handler takes no arguments and the
    // binding alone decides which one runs.
    view = Utils.findRequiredView(source, R.id.tv_signal, "method 'onSignalClick'");
    signalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "method 'onVolumeAddClick'");
    volumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "method 'onVolumeSubtractClick'");
    volumeSubtractView = view;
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
    ProjectorItemFragment target = this.target;
    // Calling unbind twice throws, and nulling target first is what makes the second call fail
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to its views.
    target.sb_progress = null;
    target.ib_power = null;
    target.ib_mute = null;
    target.av_annulus = null;

    // Each anonymous listener captures the fragment passed to the constructor. Setting the
    // listener to null on the stored view, then dropping that view, removes this reference from
    // all twelve views.
    ib_powerView.setOnClickListener(null);
    ib_powerView = null;
    ib_muteView.setOnClickListener(null);
    ib_muteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    extensionView.setOnClickListener(null);
    extensionView = null;
    topView.setOnClickListener(null);
    topView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    signalView.setOnClickListener(null);
    signalView = null;
    volumeAddView.setOnClickListener(null);
    volumeAddView = null;
    volumeSubtractView.setOnClickListener(null);
    volumeSubtractView = null;
  }
}
