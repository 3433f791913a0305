/*
 * Connects a music-control fragment to the views in its layout and routes their clicks to the
 * fragment's handler methods. The constructor looks up each view by id under the given root view,
 * checks its type, and stores it on the fragment; clickable views also get a debouncing listener
 * that calls one no-argument method on the fragment. Every view that gets a listener is also kept
 * in a private field, so that unbind can remove the listener and then clear both the fragment's
 * fields and its own. unbind may be called only once after construction; a second call throws.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.DiscView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Unbinder instance tied to one fragment and one inflated view tree; build a new one after the
 * views are inflated again, because this one keeps references to the old views.
 */
public class MusicFragmentFulandot_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private MusicFragmentFulandot target;

  /**
   * Only views that got a click listener have a field here; views such as tv_music or rl_top are
   * just assigned on the fragment, so unbind has no listener to remove from them.
   */
  private View tvSignalView;
  private View ibSrcView;
  private View ibPowerView;
  private View ibMuteView;
  private View tvChannelView;
  private View llPlayView;
  private View llPauseView;
  private View llPreView;
  private View llNextView;
  private View ibPitchView;
  private View ibPlayListView;
  private View ibSubtractView;
  private View ibAddView;
  private View ivAddView;
  private View ivSubtractView;
  private View llSinglePlayView;
  private View llSingleView;
  private View llOrderPlayView;
  private View llCycleView;
  private View llRandomView;
  private View llCycleSchView;
  private View llSingleSchView;
  private View llRandomSchView;

  /**
   * findRequiredView throws IllegalStateException if an id is absent under source, and castView
   * throws if the view has the wrong class, so a binding that finishes construction has every
   * field below set and non-null; the quoted description only feeds those error messages.
   */
  public MusicFragmentFulandot_ViewBinding(final MusicFragmentFulandot target, View source) {
    this.target = target;

    // Reused for each clickable view so the same reference can be cast, stored on the fragment,
    // kept in a private field and given a listener.
    View view;
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_signal, "field 'tv_signal' and method 'onSignalClick'");
    target.tv_signal = Utils.castView(view, R.id.tv_signal, "field 'tv_signal'", TextView.class);
    tvSignalView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been re-enabled on a later main-thread pass, so a fast double tap calls the
    // handler only once. The anonymous class captures the final target parameter, which is why
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    target.tv_src = Utils.findRequiredViewAsType(source, R.id.tv_src, "field 'tv_src'", TextView.class);
    // ib_src goes to the same onSignalClick as tv_signal, so both the text and the button run one
    // handler; each still gets its own listener instance and field, so each is detached
    // separately.
    view = Utils.findRequiredView(source, R.id.ib_src, "field 'ib_src' and method 'onSignalClick'");
    target.ib_src = Utils.castView(view, R.id.ib_src, "field 'ib_src'", ImageButton.class);
    ibSrcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick();
      }
    });
    // From here each clickable control follows the same four steps: find, cast to its declared
    // widget class, remember in the private field, attach a listener to the matching on...Click
    // method.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    ibMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tv_channel' and method 'onChannelClick'");
    target.tv_channel = Utils.castView(view, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    tvChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onPlayClick'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "field 'll_pause' and method 'onPauseClick'");
    target.ll_pause = Utils.castView(view, R.id.ll_pause, "field 'll_pause'", LinearLayout.class);
    llPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'onPreClick'");
    target.ll_pre = Utils.castView(view, R.id.ll_pre, "field 'll_pre'", LinearLayout.class);
    llPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onNextClick'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // ib_pitch and ib_play_list are ImageButtons like ib_power; only their handler methods differ.
    view = Utils.findRequiredView(source, R.id.ib_pitch, "field 'ib_pitch' and method 'onPitchClick'");
    target.ib_pitch = Utils.castView(view, R.id.ib_pitch, "field 'ib_pitch'", ImageButton.class);
    ibPitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play_list, "field 'ib_play_list' and method 'onPlayListClick'");
    target.ib_play_list = Utils.castView(view, R.id.ib_play_list, "field 'ib_play_list'", ImageButton.class);
    ibPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayListClick();
      }
    });
    // These layout containers and the IndicatorSeekBar are bound with a type check but no
    // listener, so the fragment must handle any of their events itself.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rl_keyboard = Utils.findRequiredViewAsType(source, R.id.rl_keyboard, "field 'rl_keyboard'", RelativeLayout.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.rl_volume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rl_volume'", RelativeLayout.class);
    // ib_add is assigned with no castView call, so the fragment field is declared as a plain View
    // and any view class in the layout under this id is accepted.
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ib_add' and method 'onVolumeAddClick'");
    target.ib_add = view;
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    // iv_add calls the same onVolumeAddClick as ib_add, so two separate views raise the volume;
    // ib_subtract and iv_subtract below pair up the same way for onVolumeSubtractClick.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onVolumeAddClick'");
    target.iv_add = view;
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_subtract, "field 'ib_subtract' and method 'onVolumeSubtractClick'");
    target.ib_subtract = view;
    ibSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'iv_subtract' and method 'onVolumeSubtractClick'");
    target.iv_subtract = view;
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    // v_music and v_offline are looked up with no type at all, so the fragment can only use them
    // as plain Views.
    target.v_music = Utils.findRequiredView(source, R.id.v_music, "field 'v_music'");
    target.v_offline = Utils.findRequiredView(source, R.id.v_offline, "field 'v_offline'");
    target.rl_keyboard_aux = Utils.findRequiredViewAsType(source, R.id.rl_keyboard_aux, "field 'rl_keyboard_aux'", RelativeLayout.class);
    target.rl_keyboard_sch = Utils.findRequiredViewAsType(source, R.id.rl_keyboard_sch, "field 'rl_keyboard_sch'", RelativeLayout.class);
    // The five rows from ll_single_play to ll_random each have their own handler, so the fragment,
    // not this class, decides which play mode a click selects.
    view = Utils.findRequiredView(source, R.id.ll_single_play, "field 'll_single_play' and method 'onSinglePlayClick'");
    target.ll_single_play = Utils.castView(view, R.id.ll_single_play, "field 'll_single_play'", LinearLayout.class);
    llSinglePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSinglePlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single, "field 'll_single' and method 'onSingleClick'");
    target.ll_single = Utils.castView(view, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    llSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_play, "field 'll_order_play' and method 'onOrderPlayClick'");
    target.ll_order_play = Utils.castView(view, R.id.ll_order_play, "field 'll_order_play'", LinearLayout.class);
    llOrderPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycle, "field 'll_cycle' and method 'onCycleClick'");
    target.ll_cycle = Utils.castView(view, R.id.ll_cycle, "field 'll_cycle'", LinearLayout.class);
    llCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random, "field 'll_random' and method 'onRandomClick'");
    target.ll_random = Utils.castView(view, R.id.ll_random, "field 'll_random'", LinearLayout.class);
    llRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRandomClick();
      }
    });
    // The _sch rows sit beside rl_keyboard_sch bound above and follow the same pattern with their
    // own handlers; no handler is shared with the rows of the same name without the suffix.
    view = Utils.findRequiredView(source, R.id.ll_cycle_sch, "field 'll_cycle_sch' and method 'onCycleSchClick'");
    target.ll_cycle_sch = Utils.castView(view, R.id.ll_cycle_sch, "field 'll_cycle_sch'", LinearLayout.class);
    llCycleSchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycleSchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_sch, "field 'll_single_sch' and method 'onSingleSchClick'");
    target.ll_single_sch = Utils.castView(view, R.id.ll_single_sch, "field 'll_single_sch'", LinearLayout.class);
    llSingleSchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleSchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random_sch, "field 'll_random_sch' and method 'onRandomSchClick'");
    target.ll_random_sch = Utils.castView(view, R.id.ll_random_sch, "field 'll_random_sch'", LinearLayout.class);
    llRandomSchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRandomSchClick();
      }
    });
    // The layout id is discview while the field is mDisc; the error text names the field, so a
    // missing view is reported as 'mDisc'.
    target.mDisc = Utils.findRequiredViewAsType(source, R.id.discview, "field 'mDisc'", DiscView.class);
  }

  @Override
  public void unbind() {
    MusicFragmentFulandot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the fragment so it no longer reaches the old view tree; any
    // fragment code that runs after this and reads these fields sees null.
    target.tv_music = null;
    target.tv_signal = null;
    target.tv_src = null;
    target.ib_src = null;
    target.ib_power = null;
    target.ib_mute = null;
    target.tv_channel = null;
    target.ll_play = null;
    target.ll_pause = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.ib_pitch = null;
    target.ib_play_list = null;
    target.rl_top = null;
    target.rl_keyboard = null;
    target.sb_progress = null;
    target.rl_progress = null;
    target.rl_volume = null;
    target.ib_add = null;
    target.iv_add = null;
    target.ib_subtract = null;
    target.iv_subtract = null;
    target.v_music = null;
    target.v_offline = null;
    target.rl_keyboard_aux = null;
    target.rl_keyboard_sch = null;
    target.ll_single_play = null;
    target.ll_single = null;
    target.ll_order_play = null;
    target.ll_cycle = null;
    target.ll_random = null;
    target.ll_cycle_sch = null;
    target.ll_single_sch = null;
    target.ll_random_sch = null;
    target.mDisc = null;

    // Each private view field is non-null here because construction either set all of them or
    // threw. Removing the listener breaks the link from the view back to the fragment, held
    // through the captured target, and nulling the field drops this binding's own hold on the
    // view. The order is not significant, since each pair touches only its own view.
    tvSignalView.setOnClickListener(null);
    tvSignalView = null;
    ibSrcView.setOnClickListener(null);
    ibSrcView = null;
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
    ibMuteView.setOnClickListener(null);
    ibMuteView = null;
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    llPauseView.setOnClickListener(null);
    llPauseView = null;
    llPreView.setOnClickListener(null);
    llPreView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    ibPitchView.setOnClickListener(null);
    ibPitchView = null;
    ibPlayListView.setOnClickListener(null);
    ibPlayListView = null;
    // ibSubtractView is cleared before ibAddView, unlike the order in the constructor; each pair
    // still touches only its own view, so the order has no effect.
    ibSubtractView.setOnClickListener(null);
    ibSubtractView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    llSinglePlayView.setOnClickListener(null);
    llSinglePlayView = null;
    llSingleView.setOnClickListener(null);
    llSingleView = null;
    llOrderPlayView.setOnClickListener(null);
    llOrderPlayView = null;
    llCycleView.setOnClickListener(null);
    llCycleView = null;
    llRandomView.setOnClickListener(null);
    llRandomView = null;
    llCycleSchView.setOnClickListener(null);
    llCycleSchView = null;
    llSingleSchView.setOnClickListener(null);
    llSingleSchView = null;
    // Last of the listener views; once it is cleared, this binding holds no reference to either
    // the fragment or any view.
    llRandomSchView.setOnClickListener(null);
    llRandomSchView = null;
  }
}
