/*
 * Binds one row per lighting channel with a switch, a seek bar and step buttons. Each level the
 * user sets is stored in the channel's status and then reported through OnDimmerLevelListener. The
 * switch, bar and buttons keep each other in sync: switching off drops the bar to 0, switching on
 * raises it to the maximum, and moving the bar checks the switch whenever the level is above 0. A
 * SlideSeekBar shared by all rows filters intermediate drag values, and while it reports a drag in
 * progress, both bind and timeout leave the rows untouched.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class DimmerAdapter extends Adapter<LightingChannel> {

    /**
     * Shared across rows, so tracking() covers a drag on any row.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    private OnDimmerLevelListener listener;

    public DimmerAdapter(Context context, List<LightingChannel> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_dimmer;
    }

    @Override
    protected void bind(View convertView, final LightingChannel data, final int position) {
        TextView tv_name = find(convertView, R.id.tv_name);
        final Switch sw_dimmer = find(convertView, R.id.sw_dimmer);
        Button btn_down = find(convertView, R.id.btn_down);
        Button btn_up = find(convertView, R.id.btn_up);
        final IndicatorSeekBar bsb_progress = find(convertView, R.id.bsb_progress);
        tv_name.setText(data.getName());

        // Stops a rebind during a drag from resetting the bar under the user's finger; only the
        // name is refreshed and the earlier listeners stay attached.
        if (tracking()) return;

        // A channel with a temporary status shows that value instead of status; timeout clears the
        // temporary values.
        if (!data.isTempStatus()) {
            int progress = data.status;
            bsb_progress.setProgress(progress);
            sw_dimmer.setChecked(progress == 0 ? false : true);
        } else {
            int progress = data.tempStatus;
            bsb_progress.setProgress(progress);
            sw_dimmer.setChecked(progress == 0 ? false : true);
        }

        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The progress checks also stop echoes: when onSeeking sets the switch from the
                // bar, the bar already matches, so no extra level is reported.
                if (!isChecked) {
                    if (bsb_progress.getProgress() != 0) {
                        onLevelChanged(data, 0);
                        bsb_progress.setProgress(0);
                    }
                } else {
                    if (bsb_progress.getProgress() == 0) {
                        bsb_progress.setProgress(bsb_progress.getMax());
                        onLevelChanged(data, (int) bsb_progress.getMax());
                    }
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // -1 means this intermediate value is not sent; the final one is sent on release.
                int level = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                if (level != -1) {
                    onLevelChanged(data, level);
                }
                sw_dimmer.setChecked(seekParams.progress > 0);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Unlike onSeeking, the release always reports, using the level SlideSeekBar
                // returns for the final progress.
                onLevelChanged(data, mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress()));
            }
        });

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bsb_progress.getProgress() == 0) return;
                // Steps down by 25 and clamps at 0, so 90 becomes 65 and 10 becomes 0.
                int progress = bsb_progress.getProgress() - 25;
                if (progress <= 0) progress = 0;
                bsb_progress.setProgress(progress);
                onLevelChanged(data, progress);
            }
        });

        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bsb_progress.getProgress() == bsb_progress.getMax()) return;
                int progress = bsb_progress.getProgress() + 25;
                // Stepping up clamps to the bar's maximum, so a step that would pass it lands
                // exactly on it.
                if (progress >= bsb_progress.getMax()) {
                    progress = (int) bsb_progress.getMax();
                }
                bsb_progress.setProgress(progress);
                onLevelChanged(data, progress);
            }
        });
    }

    /**
     * Clears every channel's temporary status and redraws, so rows fall back to status. It is
     * skipped when the list is empty or while a drag is in progress, so the dragged bar is not
     * reset.
     */
    public void timeout() {
        if (isEmpty()) return;
        if (tracking()) return;
        for (LightingChannel light : mDatas) {
            light.resetTempStatus();
        }
        notifyDataSetChanged();
    }

    public void setListener(OnDimmerLevelListener listener) {
        this.listener = listener;
    }

    private void onLevelChanged(LightingChannel light, int level) {
        // status is written before the listener runs, so a rebind shows the level just sent.
        light.status = level;
        if (listener != null) listener.onLevelChanged(light, level);
    }

    public boolean tracking() {
        return mSlideSeekBar.tracking();
    }

    public interface OnDimmerLevelListener {
        void onLevelChanged(LightingChannel light, int level);
    }
}
