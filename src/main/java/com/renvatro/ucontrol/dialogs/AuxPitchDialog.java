/*
 * Dialog with two seek bars that set high and low pitch in dB from -10 to +10, and sends both
 * values through AuxUdpUnicast when the user lets go of either bar. Callers set the starting
 * values with setHighPitch and setLowPitch before the dialog's activity is created.
 * onActivityCreated then turns those values into bar positions and fills in the labels.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.valrera.protocol.net.AuxUdpUnicast;

import com.e.library.dialog.EDialogFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

public class AuxPitchDialog extends EDialogFragment {
    @BindView(R.id.tv_high_pitch) TextView tv_high_pitch;
    @BindView(R.id.sb_high_pitch) SeekBar sb_high_pitch;
    @BindView(R.id.tv_low_pitch) TextView tv_low_pitch;
    @BindView(R.id.sb_low_pitch) SeekBar sb_low_pitch;

    /**
     * Current pitch values in dB. They are read when the bars are set up and sent together
     * whenever either bar changes.
     */
    private int mHighPitch;
    private int mLowPitch;

    /**
     * %s is replaced by the pitch number, so a pitch of -3 shows as -3 inside the label.
     */
    private String mHighFormat = "高音%sdB";
    private String mLowFormat = "低音%sdB";
    /**
     * Progress runs from 0 to 20, which gives 21 positions matching pitch -10 to +10.
     */
    private static final int MAX = 20;

    @Override
    protected int getLayoutId() {
        if (UApp.getThemeType()==1) return R.layout.dialog_aux_pitch_fulandot;
        return R.layout.dialog_aux_pitch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (UApp.getThemeType()==1) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.deep_grey_trans);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sb_high_pitch.setMax(MAX);
        sb_low_pitch.setMax(MAX);

        // SeekBar limits progress to between 0 and max, so a starting pitch outside -10..10 moves
        // the bar to its end, while the label still shows the value that was set.
        sb_high_pitch.setProgress(toProgress(mHighPitch));
        sb_low_pitch.setProgress(toProgress(mLowPitch));

        tv_high_pitch.setText(String.format(mHighFormat, mHighPitch));
        tv_low_pitch.setText(String.format(mLowFormat, mLowPitch));

        sb_high_pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The value is read only when the user lets go, not on each progress change, so a drag
            // sends one update.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHighPitch = toPitch(seekBar.getProgress());
                tv_high_pitch.setText(String.format(mHighFormat, mHighPitch));

                // Both values are sent on every change because the call takes both; the low pitch
                // is the last value stored in mLowPitch.
                AuxUdpUnicast.getInstance().setHighLowPitch(mHighPitch, mLowPitch);
            }
        });

        sb_low_pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mLowPitch = toPitch(seekBar.getProgress());
                tv_low_pitch.setText(String.format(mLowFormat, mLowPitch));

                // Sends the new low pitch together with the stored high pitch.
                AuxUdpUnicast.getInstance().setHighLowPitch(mHighPitch, mLowPitch);
            }
        });

    }

    private int toProgress(int pitch) {
        // Both branches give pitch + 10: a pitch of 3 gives 13, and a pitch of -3 gives 10 - 3 =
        // 7.
        return pitch >= 0 ? (pitch + MAX / 2) : (10 - Math.abs(pitch));
    }

    private int toPitch(int progress) {
        // Reverses toProgress: progress 0 gives -10, 10 gives 0, and 20 gives +10.
        return progress - 10;
    }

    /**
     * Takes effect only if called before onActivityCreated, because only that method reads the
     * value into the bar and label.
     */
    public void setHighPitch(int highPitch) {
        mHighPitch = highPitch;
    }

    public void setLowPitch(int lowPitch) {
        mLowPitch = lowPitch;
    }


}
