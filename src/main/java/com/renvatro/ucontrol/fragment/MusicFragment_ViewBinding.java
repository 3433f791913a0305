/*
 * Wires MusicFragment's player screen to its layout: the constructor looks up each required view
 * under source, stores it in the fragment's fields and attaches click handlers, and unbind undoes
 * all of it. Each clickable view is also kept in a private field here, so unbind can remove its
 * listener after the fragment's fields are cleared. Some handlers are shared: tv_signal and ib_src
 * both call onSignalClick, ib_add and iv_add call onVolumeAddClick, and ib_subtract and
 * iv_subtract call onVolumeSubtractClick. The constructor needs the inflated layout as source, and
 * unbind may run only once per instance.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MusicFragment target;

  /**
   * Holds iv_subtract; each view field below likewise holds one clickable view, set in the
   * constructor and cleared in unbind after its listener is removed.
   */
  private View view7f0a02e9;

  private View view7f0a06f0;

  private View view7f0a025f;

  private View view7f0a0254;

  private View view7f0a024a;

  private View view7f0a0677;

  private View view7f0a0251;

  private View view7f0a0255;

  private View view7f0a024b;

  private View view7f0a0249;

  private View view7f0a0250;

  private View view7f0a0253;

  private View view7f0a023e;

  private View view7f0a029d;

  private View view7f0a0261;

  /**
   * Lookups run in a fixed order; if a required id is missing under source, the ButterKnife lookup
   * throws IllegalStateException with the description string in its message, and the constructor
   * stops there with the earlier fields already assigned.
   */
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    // Display-only views such as tv_music get no listener, so they need no private field here.
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", TextView.class);
    View view;
    // Found once as a plain View and then cast, so one reference serves both the typed fragment
    // field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.tv_signal, "field 'tv_signal' and method 'onSignalClick'");
    target.tv_signal = Utils.castView(view, R.id.tv_signal, "field 'tv_signal'", TextView.class);
    view7f0a06f0 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so rapid repeat taps do not call the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    target.tv_src = Utils.findRequiredViewAsType(source, R.id.tv_src, "field 'tv_src'", TextView.class);
    // ib_src calls the same onSignalClick as tv_signal, so the text and the button act as one
    // control.
    view = Utils.findRequiredView(source, R.id.ib_src, "field 'ib_src' and method 'onSignalClick'");
    target.ib_src = Utils.castView(view, R.id.ib_src, "field 'ib_src'", ImageButton.class);
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    view7f0a0254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    view7f0a024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tv_channel' and method 'onChannelClick'");
    target.tv_channel = Utils.castView(view, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    view7f0a0677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelClick();
      }
    });
    // iv_disk is bound without a listener.
    target.iv_disk = Utils.findRequiredViewAsType(source, R.id.iv_disk, "field 'iv_disk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ib_play' and method 'onPlayClick'");
    target.ib_play = Utils.castView(view, R.id.ib_play, "field 'ib_play'", ImageButton.class);
    view7f0a0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pre, "field 'ib_pre' and method 'onPreClick'");
    target.ib_pre = Utils.castView(view, R.id.ib_pre, "field 'ib_pre'", ImageButton.class);
    view7f0a0255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next, "field 'ib_next' and method 'onNextClick'");
    target.ib_next = Utils.castView(view, R.id.ib_next, "field 'ib_next'", ImageButton.class);
    view7f0a024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mode, "field 'ib_mode' and method 'onModeClick'");
    target.ib_mode = Utils.castView(view, R.id.ib_mode, "field 'ib_mode'", ImageButton.class);
    view7f0a0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pitch, "field 'ib_pitch' and method 'onPitchClick'");
    target.ib_pitch = Utils.castView(view, R.id.ib_pitch, "field 'ib_pitch'", ImageButton.class);
    view7f0a0250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play_list, "field 'ib_play_list' and method 'onPlayListClick'");
    target.ib_play_list = Utils.castView(view, R.id.ib_play_list, "field 'ib_play_list'", ImageButton.class);
    view7f0a0253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayListClick();
      }
    });
    // Layout containers and the progress bar get no listeners; sb_progress is cast to the
    // third-party IndicatorSeekBar type.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.rl_volume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rl_volume'", RelativeLayout.class);
    // ib_add and the three views after it are stored as plain View with no cast; each ib/iv pair
    // shares one handler, so tapping either part has the same effect.
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ib_add' and method 'onVolumeAddClick'");
    target.ib_add = view;
    view7f0a023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onVolumeAddClick'");
    target.iv_add = view;
    view7f0a029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_subtract, "field 'ib_subtract' and method 'onVolumeSubtractClick'");
    target.ib_subtract = view;
    view7f0a0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'iv_subtract' and method 'onVolumeSubtractClick'");
    target.iv_subtract = view;
    view7f0a02e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    // v_music and v_offline are bound last as plain Views without listeners.
    target.v_music = Utils.findRequiredView(source, R.id.v_music, "field 'v_music'");
    target.v_offline = Utils.findRequiredView(source, R.id.v_offline, "field 'v_offline'");
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment stays reachable while its
    // views are nulled.
    MusicFragment target = this.target;
    // A second call finds target null and throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding views from a destroyed layout.
    target.tv_music = null;
    target.tv_signal = null;
    target.tv_src = null;
    target.ib_src = null;
    target.ib_power = null;
    target.ib_mute = null;
    target.tv_channel = null;
    target.iv_disk = null;
    target.ib_play = null;
    target.ib_pre = null;
    target.ib_next = null;
    target.ib_mode = null;
    target.ib_pitch = null;
    target.ib_play_list = null;
    target.rl_top = null;
    target.rl_bottom = null;
    target.sb_progress = null;
    target.rl_progress = null;
    target.rl_volume = null;
    target.ib_add = null;
    target.iv_add = null;
    target.ib_subtract = null;
    target.iv_subtract = null;
    target.v_music = null;
    target.v_offline = null;

    // Removing each listener also drops its anonymous handler, which captured target, so the views
    // no longer reference the fragment.
    view7f0a06f0.setOnClickListener(null);
    view7f0a06f0 = null;
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a0254.setOnClickListener(null);
    view7f0a0254 = null;
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
    view7f0a0677.setOnClickListener(null);
    view7f0a0677 = null;
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
    view7f0a024b.setOnClickListener(null);
    view7f0a024b = null;
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
    view7f0a0253.setOnClickListener(null);
    view7f0a0253 = null;
    view7f0a023e.setOnClickListener(null);
    view7f0a023e = null;
    view7f0a029d.setOnClickListener(null);
    view7f0a029d = null;
    view7f0a0261.setOnClickListener(null);
    view7f0a0261 = null;
    view7f0a02e9.setOnClickListener(null);
    view7f0a02e9 = null;
  }
}
