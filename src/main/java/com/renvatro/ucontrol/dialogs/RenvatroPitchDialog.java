/*
 * Lets the user set treble, bass and channel balance on one Music device with three seek bars. The
 * caller supplies the device and the current signed values through the setters before the views
 * are set up, and onActivityCreated turns each value into a seek bar position and a dB label. Each
 * bar sends its new level to UMusic only when the user releases it, after rescaling the position
 * from 0–20 to 0–255.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.e.library.dialog.EDialogFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.control.UMusic;
import com.renvatro.ucontrol.models.device.Music;

/**
 * renvatro pitch settings
 */
public class RenvatroPitchDialog extends EDialogFragment {
    /**
     * Seek bar range; the midpoint MAX / 2 = 10 stands for a signed value of 0, so values run from
     * -10 to 10.
     */
    private static final int MAX = 20;
    @BindView(R.id.tv_high_pitch) TextView tv_high_pitch;
    @BindView(R.id.sb_high_pitch) SeekBar sb_high_pitch;
    @BindView(R.id.tv_low_pitch) TextView tv_low_pitch;
    @BindView(R.id.sb_low_pitch) SeekBar sb_low_pitch;
    @BindView(R.id.tv_balance_pitch) TextView tv_balance_pitch;
    @BindView(R.id.sb_balance_pitch) SeekBar sb_balance_pitch;
    @BindView(R.id.tv_channel) TextView tv_channel;
    /**
     * Signed values in -10..10, set by the caller and then updated each time a bar is released.
     */
    private int mHighPitch, mLowPitch, mBalancePitch;
    /**
     * Device passed to every UMusic call; it has to be set before the user moves a bar.
     */
    private Music mDevice;
    /**
     * Label formats; %s receives the signed value, so -3 is shown with its minus sign.
     */
    private String mHighFormat = "高音%sdB";
    private String mLowFormat = "低音%sdB";
    private String mBalanceFormat = "平衡%sdB";

    @Override protected int getLayoutId() {
        int theme = UApp.getThemeType();
        if (theme == 1) {
            return R.layout.dialog_renvatro_pitch_fulandot;
        }
        return R.layout.dialog_renvatro_pitch;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sb_high_pitch.setMax(MAX);
        sb_low_pitch.setMax(MAX);
        // Progress and labels are filled from the fields, so setHighPitch, setLowPitch and
        // setBalancePitch only take effect if called before this method runs.
        sb_high_pitch.setProgress(toProgress(mHighPitch));
        tv_high_pitch.setText(String.format(mHighFormat, mHighPitch));
        sb_low_pitch.setProgress(toProgress(mLowPitch));
        tv_low_pitch.setText(String.format(mLowFormat, mLowPitch));
        sb_balance_pitch.setProgress(toProgress(mBalancePitch));
        tv_balance_pitch.setText(String.format(mBalanceFormat, mBalancePitch));
        // high pitch
        sb_high_pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Work happens on release rather than on every progress change, so one drag sends a
            // single command.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                mHighPitch = toPitch(seekBar.getProgress());
                tv_high_pitch.setText(String.format(mHighFormat, mHighPitch));
                int progress = seekBar.getProgress();
                // 0-20 to 0-255
                int pitch = progress * 255 / MAX;
                UMusic.treblevolume(mDevice, pitch);
            }
        });
        // low pitch
        sb_low_pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                mLowPitch = toPitch(seekBar.getProgress());
                tv_low_pitch.setText(String.format(mLowFormat, mLowPitch));
                int progress = seekBar.getProgress();
                // 0-20 to 0-255
                int pitch = progress * 255 / MAX;
                // Same mapping as treble, so bass at its midpoint also sends 127.
                UMusic.bassvolume(mDevice, pitch);
            }
        });
        // channel  balance
        sb_balance_pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                mBalancePitch = toPitch(seekBar.getProgress());
                tv_balance_pitch.setText(String.format(mBalanceFormat, mBalancePitch));
                int progress = seekBar.getProgress();
                // 0-20 to 0-255
                int pitch = progress * 255 / MAX;
                // Balance uses the same 0–255 scale, with 127 for a centered bar.
                UMusic.balancevolume(mDevice, pitch);
            }
        });
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Theme type 1 gets a translucent grey window background.
        if (UApp.getThemeType() == 1) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.deep_grey_trans);
        }
        return v;
    }

    /**
     * Both branches equal MAX / 2 + pitch: pitch -3 gives 10 - 3 = 7 and pitch 4 gives 14. A value
     * outside -10..10 yields a position outside 0..20, which the seek bar clamps.
     */
    private int toProgress(int pitch) {
        if (pitch >= 0) {
            return MAX / 2 + pitch;
        }
        return MAX / 2 - Math.abs(pitch);
    }

    /**
     * Inverse of toProgress: position 7 gives -3 and position 20 gives 10.
     */
    private int toPitch(int progress) {
        return progress - MAX / 2;
    }

    public void setHighPitch(int mHighPitch) {
        this.mHighPitch = mHighPitch;
    }

    public void setLowPitch(int mLowPitch) {
        this.mLowPitch = mLowPitch;
    }

    public void setBalancePitch(int mBalancePitch) {
        this.mBalancePitch = mBalancePitch;
    }

    /**
     * Kept as the target for UMusic calls; it is not checked for null here.
     */
    public void setDevice(Music device) {
        this.mDevice = device;
    }
}
