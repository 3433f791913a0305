/*
 * Binds a music screen's views to a device and routes UI events to subclass hooks. The constructor
 * copies view references from the fragment, gates progress-bar events through a SlideSeekBar and
 * loads the disk animation; with picks the subclass. onPlayClick and onModeClick call the abstract
 * play, stop and onModeSelected. mode_index is shared by onModeClick and setMode, so a
 * status-driven setMode decides which mode the next click picks.
 */
package com.renvatro.ucontrol.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Room;
import com.videogo.util.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public abstract class MusicControl {

    public Music device;
    public MusicFragment fragment;
    public TextView tv_music;
    public View v_offline;
    public TextView tv_signal;
    public TextView tv_src;
    public ImageButton ib_src;
    public ImageButton ib_power;
    public ImageButton ib_mute;
    public TextView tv_channel;
    public ImageButton ib_mode;
    public ImageButton ib_pitch;
    public ImageButton ib_play_list;
    public RelativeLayout rl_top;

    public RelativeLayout rl_bottom;
    public IndicatorSeekBar sb_progress;
    public RelativeLayout rl_progress;
    public RelativeLayout rl_volume;

    public View ib_add;
    public View iv_add;
    public View ib_subtract;
    public View iv_subtract;
    public ImageButton ib_play;
    public ImageButton ib_pre;
    public ImageButton ib_next;
    /**
     * One gate per control; it sees every seek event of sb_progress, and a return of -1 keeps the
     * event from reaching this class's own callbacks.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    public ImageView iv_disk;

    public Animation mPlaying;

    /**
     * Each view field is read from the fragment once, so its views must already be bound; a
     * control kept across a new view set would still point at the old views.
     */
    public MusicControl(Music device, MusicFragment fragment) {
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

        iv_disk = fragment.iv_disk;
        ib_play = fragment.ib_play;
        ib_pre = fragment.ib_pre;
        ib_next = fragment.ib_next;

        ib_mode = fragment.ib_mode;
        ib_pitch = fragment.ib_pitch;
        ib_play_list = fragment.ib_play_list;
        rl_top = fragment.rl_top;

        rl_bottom = fragment.rl_bottom;
        sb_progress = fragment.sb_progress;
        rl_progress = fragment.rl_progress;
        rl_volume = fragment.rl_volume;

        ib_add = fragment.ib_add;
        iv_add = fragment.iv_add;
        ib_subtract = fragment.ib_subtract;
        iv_subtract = fragment.iv_subtract;

        tv_src.setText("");

        sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int i = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                if (i != -1) {
                    // Goes to this class's abstract onProgressChanged, which the listener
                    // interface does not declare.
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
                    // onStopTrackingTouch(IndicatorSeekBar) would hide the outer int version; the
                    // progress is read from the bar again.
                    MusicControl.this.onStopTrackingTouch(indicatorSeekBar.getProgress());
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
     * Valrera devices get the Valrera control. Every other device gets Renvatro.
     */
    public static MusicControl with(Music device, MusicFragment fragment) {
        if (device.isValrera())
            return new Valrera(device, fragment);
        else return new Renvatro(device, fragment);
    }

    protected void setMax(int max) {
        sb_progress.setMax(max);
    }

    protected void setProgress(int progress) {
        sb_progress.setProgress(progress);
    }

    /**
     * onPlayClick pairs this with play, and clearAnimation with stop.
     */
    protected void startAnimation() {
        iv_disk.startAnimation(mPlaying);
    }

    protected void clearAnimation() {
        iv_disk.clearAnimation();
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
     * A UDP (Valrera) device or ConnectionStatus 2 or 3 flips the button first, then plays if it
     * is now selected and stops if not. Status 1 acts on the current selection and leaves the button as it is. Any other
     * value ignores the click.
     */
    public void onPlayClick() {
        if (device.isValrera() || ESPUtils.getInt(UApp.app(), "ConnectionStatus") == 3 || ESPUtils.getInt(UApp.app(), "ConnectionStatus") == 2) {
            // For example, an unselected button becomes selected, so play runs and the disk
            // animates; the next click reverses both.
            ib_play.setSelected(!ib_play.isSelected());
            if (ib_play.isSelected()) {
                play();
                startAnimation();
            } else {
                stop();
                clearAnimation();
            }
        } else if (ESPUtils.getInt(UApp.app(), "ConnectionStatus") == 1) {
            // The selected state is read but not changed here, so it only moves when other code
            // sets it; selected means stop, unselected means play.
            if (ib_play.isSelected()) {
                stop();
                clearAnimation();
            } else {
                play();
                startAnimation();
            }
            LogUtil.d("ConnectionStatus", "点击事件");

        }
    }

    protected abstract void play();

    protected abstract void stop();

    public abstract void onPreClick();

    public abstract void onNextClick();

    /**
     * Example with three images: index 0 shows image 0 and selects 1, index 1 selects 2, index 2
     * selects 3, then index 3 wraps to 0 and selects 1 again. onModeSelected therefore always gets
     * a one-based mode.
     */
    public void onModeClick() {
        if (mode_index > modeImages().length - 1) {
            mode_index = 0;
        }
        ib_mode.setBackgroundResource(modeImages()[mode_index]);
        onModeSelected(mode_index + 1);
        mode_index++;
    }

    /**
     * Sets both the cycle length and the icons; an empty array makes indexing image 0 throw.
     */
    protected abstract int[] modeImages();

    public abstract void onModeSelected(int mode);

    public abstract void onPitchClick();

    public abstract void onPlayListClick();

    public abstract void onStartTrackingTouch();

    public abstract void onStopTrackingTouch(int progress);

    public abstract void onProgressChanged(int progress, boolean fromUser);

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onDestroy();

    public void switchRoom(Room room) {
        onSwitchRoom();
    }

    protected abstract void onSwitchRoom();

    /**
     * Index of the icon the next onModeClick shows; both setMode and onModeClick leave it one past
     * the icon just shown.
     */
    protected int mode_index;

    /**
     * Takes a zero-based index, unlike the one-based value onModeSelected receives, and only
     * updates the icon without calling onModeSelected. With three images, -2 shows image 0 and 7
     * shows image 2; after setMode(2) the next click wraps and selects mode 1.
     */
    protected void setMode(int mode) {
        if (mode < 0) {
            mode_index = 0;
        } else if (mode > modeImages().length - 1) {
            mode_index = modeImages().length - 1;
        } else {
            mode_index = mode;
        }
        ib_mode.setBackgroundResource(modeImages()[mode_index]);
        mode_index++; // the next click moves on from the reported mode
    }

}
