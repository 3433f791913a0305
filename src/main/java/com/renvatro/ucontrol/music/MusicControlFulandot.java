/*
 * Music control variant built around separate play and pause layouts, five play-mode layouts and a
 * DiscView. The constructor copies the fragment's views, gates progress-bar events through a
 * SlideSeekBar and loads an animation; with picks ValreraFulandot or RenvatroFulandot. onPlayClick
 * and onPauseClick each call one hook with no toggle and no connection check. setMode shows a
 * reported mode by selecting one of the five mode layouts.
 */
package com.renvatro.ucontrol.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.http.EResponse;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.fragment.MusicFragmentFulandot;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.widget.DiscView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public abstract class MusicControlFulandot {

    public Music device;
    public MusicFragmentFulandot fragment;
    public TextView tv_music;
    public View v_offline;
    public TextView tv_signal;
    public TextView tv_src;
    public ImageButton ib_src;
    public ImageButton ib_power;
    public ImageButton ib_mute;
    public TextView tv_channel;
    public ImageButton ib_pitch;
    public ImageButton ib_play_list;
    public RelativeLayout rl_top;

    public RelativeLayout rl_keyboard;
    public IndicatorSeekBar sb_progress;

    public RelativeLayout rl_progress;
    public RelativeLayout rl_volume;

    public View ib_add;
    public View iv_add;
    public View ib_subtract;
    public View iv_subtract;
    /**
     * Play and pause are separate layouts, unlike MusicControl's single toggle button.
     */
    public LinearLayout ll_play;

    public LinearLayout ll_pause;
    public LinearLayout ll_pre;
    public LinearLayout ll_next;

    public LinearLayout ll_single_play;
    public LinearLayout ll_single;
    public LinearLayout ll_order_play;
    public LinearLayout ll_cycle;
    public LinearLayout ll_random;

    /**
     * Each control owns its own gate; a -1 from it keeps a seek event from reaching the abstract
     * callbacks below.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    public DiscView mDisc;

    public Animation mPlaying;

    /**
     * The fragment's views must be bound before this runs, since every view field is copied here
     * once and never refreshed.
     */
    public MusicControlFulandot(Music device, MusicFragmentFulandot fragment) {
        this.device = device;
        this.fragment = fragment;
        tv_music = fragment.tv_music;
        v_offline = fragment.v_offline;
        tv_signal = fragment.tv_signal;
        tv_src = fragment.tv_src;
        ib_src = fragment.ib_src;
        ib_power = fragment.ib_power;
        ib_mute = fragment.ib_mute;
        tv_channel = fragment.tv_channel;

        mDisc = fragment.mDisc;
        ll_play = fragment.ll_play;
        ll_pause = fragment.ll_pause;
        ll_pre = fragment.ll_pre;
        ll_next = fragment.ll_next;

        ib_pitch = fragment.ib_pitch;
        ib_play_list = fragment.ib_play_list;
        ll_single_play = fragment.ll_single_play;
        ll_single = fragment.ll_single;
        ll_order_play = fragment.ll_order_play;
        ll_cycle = fragment.ll_cycle;
        ll_random = fragment.ll_random;
        rl_top = fragment.rl_top;

        rl_keyboard = fragment.rl_keyboard;
        sb_progress = fragment.sb_progress;
        rl_progress = fragment.rl_progress;
        rl_volume = fragment.rl_volume;

        ib_add = fragment.ib_add;
        iv_add = fragment.iv_add;
        ib_subtract = fragment.ib_subtract;
        iv_subtract = fragment.iv_subtract;

        tv_src.setText("");

        // Seek events reach onProgressChanged and onStopTrackingTouch only when mSlideSeekBar does
        // not return -1; onStartTrackingTouch only informs the gate.
        sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int i = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                if (i != -1) {
                    onProgressChanged(seekParams.progress, seekParams.fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                int i = mSlideSeekBar.onStopTrackingTouch(indicatorSeekBar.getProgress());
                if (i != -1) {
                    // The qualifier is needed because the listener's own
                    // onStopTrackingTouch(IndicatorSeekBar) would otherwise hide the outer int
                    // version.
                    MusicControlFulandot.this.onStopTrackingTouch(indicatorSeekBar.getProgress());
                }
            }
        });

        mPlaying = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.anim_media_playing);
        // Fill before and after keep the animation's transform applied outside its run time; the
        // linear interpolator gives a constant rate.
        mPlaying.setFillAfter(true);
        mPlaying.setFillBefore(true);
        mPlaying.setFillEnabled(true);
        mPlaying.setInterpolator(new LinearInterpolator());

    }

    /**
     * Valrera devices get ValreraFulandot. Every other device gets RenvatroFulandot.
     */
    public static MusicControlFulandot with(Music device, MusicFragmentFulandot fragment) {
        if (device.isValrera())
            return new ValreraFulandot(device, fragment);
        else return new RenvatroFulandot(device, fragment);
    }

    protected void setMax(int max) {
        sb_progress.setMax(max);
    }

    protected void setProgress(int progress) {
        sb_progress.setProgress(progress);
    }

    /**
     * Unlike MusicControl, the disc is driven through DiscView's playAnimator and pauseAnimator,
     * called from onPlayClick and onPauseClick.
     */
    protected void startAnimation() {
        mDisc.playAnimator();
    }

    protected void clearAnimation() {
        mDisc.pauseAnimator();
    }

    public abstract void onResponseEvent(EResponse response);

    public abstract void onStatusEvent(List<Status> status);

    public abstract void onSignalClick();

    public abstract void onPowerClick(ImageButton ib_power);

    public abstract void onMuteClick(ImageButton ib_mute);

    public abstract void onChannelClick(TextView view);

    public abstract void onVolumeAddClick();

    public abstract void onVolumeSubtractClick();

    /**
     * Repeated taps call play and start the disc each time; nothing here tracks whether it is
     * already playing.
     */
    public void onPlayClick() {
        play();
        startAnimation();
    }

    protected abstract void play();

    /**
     * The pause counterpart of onPlayClick: stop runs first, then the disc animator pauses.
     */
    public void onPauseClick() {
        stop();
        clearAnimation();
    }

    protected abstract void stop();

    public abstract void onPreClick();

    public abstract void onNextClick();


    /**
     * Not called from this class; setMode below only updates the layouts.
     */
    public abstract void onModeSelected(int mode);

    public abstract void onPitchClick();

    public abstract void onPlayListClick();

    public abstract void onStartTrackingTouch();

    /**
     * Receives the bar's progress when a drag ends and the gate lets it through.
     */
    public abstract void onStopTrackingTouch(int progress);

    /**
     * Called while seeking, with fromUser telling user drags apart from programmatic changes.
     */
    public abstract void onProgressChanged(int progress, boolean fromUser);

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onDestroy();

    /**
     * Subclasses react through onSwitchRoom, which takes no room.
     */
    public void switchRoom(Room room) {
        onSwitchRoom();
    }

    protected abstract void onSwitchRoom();

    /**
     * Mode values map to layouts: 0 ll_single_play, 1 ll_single, 2 ll_order_play, 3 ll_cycle, 4
     * ll_random. Each branch selects one layout and clears the other four. Any other value, such
     * as 5 or -1, matches no branch and leaves the previous selection as it was. Unlike
     * MusicControl.setMode, this keeps no index and does not clamp.
     */
    protected void setMode(int mode) {
        if (mode == 2) {
            ll_single_play.setSelected(false);
            ll_single.setSelected(false);
            ll_order_play.setSelected(true);
            ll_cycle.setSelected(false);
            ll_random.setSelected(false);
        }
        if (mode == 3) {
            ll_single_play.setSelected(false);
            ll_single.setSelected(false);
            ll_order_play.setSelected(false);
            ll_cycle.setSelected(true);
            ll_random.setSelected(false);
        }
        if (mode == 4) {
            ll_single_play.setSelected(false);
            ll_single.setSelected(false);
            ll_order_play.setSelected(false);
            ll_cycle.setSelected(false);
            ll_random.setSelected(true);
        }

        if (mode == 0) {
            ll_single_play.setSelected(true);
            ll_single.setSelected(false);
            ll_order_play.setSelected(false);
            ll_cycle.setSelected(false);
            ll_random.setSelected(false);
        }

        if (mode == 1) {
            ll_single_play.setSelected(false);
            ll_single.setSelected(true);
            ll_order_play.setSelected(false);
            ll_cycle.setSelected(false);
            ll_random.setSelected(false);
        }
    }

}
