/*
 * Drives a list of lighting channels that mixes two kinds of row: colour channels with a colour
 * swatch, a brightness bar and a switch, and dimmer channels with a bar, a switch and step
 * buttons. Both kinds show the level as a percentage and keep the switch, the bar and the
 * channel's status in step with each other. Colour rows send brightness through ULighting and open
 * a ColorDialog when the swatch is tapped. Dimmer rows report levels through an optional listener.
 * One SlideSeekBar helper is shared by every row, and its tracking state decides whether binds and
 * timeout() refresh the rows.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.e.library.adapter.AdapterX;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.dialogs.ColorDialog;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.widget.ColorfulView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.NumberFormat;
import java.util.Comparator;
import java.util.List;

public class ColourfulAdapter extends AdapterX<LightingChannel> {
    private static final int TYPE_COLORFUL = 0;
    private static final int TYPE_DIMMER = 1;
    /**
     * One helper for the whole adapter, so a drag on any row counts as tracking for all rows.
     */
    private SlideSeekBar mSlideSeekBar;
    /**
     * Receives dimmer-row level changes; it may stay null, and then the changes are only stored on
     * the channel.
     */
    private DimmerAdapter.OnDimmerLevelListener listener;
    private NumberFormat mNumberFormat;

    public ColourfulAdapter(Context context, List<LightingChannel> datas) {
        super(context, datas);
        mSlideSeekBar = SlideSeekBar.with();
        mNumberFormat = NumberFormat.getInstance();
        mNumberFormat.setMaximumIntegerDigits(2);
    }

    @Override
    public int getItemViewType(int position) {
        // type 2 is a colour channel, everything else a dimmer
        return mDatas.get(position).type == 2 ? TYPE_COLORFUL : TYPE_DIMMER;
    }

    /**
     * Sends each row to the builder for its view type, which getItemViewType set from the channel
     * type.
     */
    @Override
    protected void bind(View convertView, LightingChannel data, int position, int viewType) {
        if (viewType == TYPE_COLORFUL) {
            colorful(convertView, data, position);
        } else {
            dimmer(convertView, data);
        }
    }

    private void colorful(View convertView, final LightingChannel data, final int position) {
        final TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_percent = find(convertView, R.id.tv_percent);
        final ColorfulView cv_color = find(convertView, R.id.cv_color);
        final Switch sw_dimmer = find(convertView, R.id.sw_dimmer);
        final IndicatorSeekBar bsb_progress = find(convertView, R.id.bsb_progress);
        tv_name.setText(data.getName());

        // While a drag is in progress only the name is rebound; the bar, percentage, switch and
        // listeners are left as they are so that a refresh does not move the slider under the
        // user's finger.
        if (tracking()) {
            return;
        }

        cv_color.setColor(data.colors);
        // With no colour data the row shows zero brightness; otherwise the first colour entry is
        // used as the brightness.
        if (data.colors == null || data.colors.length < 1) {
            bsb_progress.setProgress(0);
            percent(tv_percent, 0);
        } else {
            int brightness = data.colors[0];
            bsb_progress.setProgress(brightness);
            percent(tv_percent, brightness);
        }

        // Switching off sends 0 only when the bar is not already at 0, and switching on jumps an
        // empty bar to its maximum. These progress checks mean the setChecked calls from the seek
        // listener send nothing more once the bar and switch already match.
        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (bsb_progress.getProgress() != 0) {
                        onBrightnessChanged(data, 0);
                        bsb_progress.setProgress(0);
                        percent(tv_percent, 0);
                    }
                } else {
                    if (bsb_progress.getProgress() == 0) {
                        bsb_progress.setProgress(bsb_progress.getMax());
                        onBrightnessChanged(data, (int) bsb_progress.getMax());
                        percent(tv_percent, bsb_progress.getMax());
                    }
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                percent(tv_percent, progress);

                // The shared helper decides from progress and fromUser whether a level goes out
                // now; only a result other than -1 is sent.
                int level = mSlideSeekBar.onProgressChanged(progress, seekParams.fromUser);
                if (level != -1) {
                    onBrightnessChanged(data, level);
                }

                // Writing the new progress into the first colour entry keeps the swatch's
                // brightness in line with the bar as it moves.
                if (data.colors != null && data.colors.length >= 1) {
                    data.colors[0] = progress;
                    cv_color.setColor(data.colors);
                }

                sw_dimmer.setChecked(progress > 0);
            }

            @Override public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            // A level is always sent when the drag ends, so the last position reaches the device
            // even if the helper skipped it while seeking.
            @Override public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int level = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                onBrightnessChanged(data, level);
            }
        });

        cv_color.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pick(data, position);
            }
        });
    }

    /**
     * After the dialog closes, the row is rebound from the channel's current data.
     */
    private void pick(LightingChannel channel, final int position) {
        ColorDialog dialog = ColorDialog.with(mContext).channel(channel);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });
        dialog.show();
    }

    /**
     * Colour rows write status and call ULighting directly; unlike dimmer rows they do not go
     * through the listener.
     */
    private void onBrightnessChanged(LightingChannel light, int brightness) {
        light.status = brightness;
        ULighting.brightness(light, brightness);
    }

    private void dimmer(View convertView, final LightingChannel data) {
        final TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_percent = find(convertView, R.id.tv_percent);
        final Switch sw_dimmer = find(convertView, R.id.sw_dimmer);
        final Button btn_down = find(convertView, R.id.btn_down);
        final Button btn_up = find(convertView, R.id.btn_up);
        final IndicatorSeekBar bsb_progress = find(convertView, R.id.bsb_progress);
        tv_name.setText(data.getName());

        if (tracking()) {
            return;
        }

        // A channel with a temporary status shows tempStatus in place of status; timeout() clears
        // the temporary state so the real status shows again.
        if (data.isTempStatus() == false) {
            int status = data.status;
            bsb_progress.setProgress(status);
            sw_dimmer.setChecked(status != 0);
            percent(tv_percent, status);
        } else {
            int status = data.tempStatus;
            bsb_progress.setProgress(status);
            sw_dimmer.setChecked(status != 0);
            percent(tv_percent, status);
        }

        // Same guard logic as the colour row, except that levels go through onLevelChanged to the
        // listener.
        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (bsb_progress.getProgress() != 0) {
                        onLevelChanged(data, 0);
                        bsb_progress.setProgress(0);
                        percent(tv_percent, 0);
                    }
                } else {
                    if (bsb_progress.getProgress() == 0) {
                        bsb_progress.setProgress(bsb_progress.getMax());
                        onLevelChanged(data, (int) bsb_progress.getMax());
                        percent(tv_percent, bsb_progress.getMax());
                    }
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUser = seekParams.fromUser;
                percent(tv_percent, progress);

                int level = mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (level != -1) {
                    onLevelChanged(data, level);
                }
                sw_dimmer.setChecked(progress > 0);
            }

            @Override public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int level = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                onLevelChanged(data, level);
            }
        });

        // Steps down by 25 and clamps at zero, e.g. progress 10 becomes 0 rather than -15; nothing
        // is sent when already at 0.
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (bsb_progress.getProgress() == 0) {
                    return;
                }
                int level = bsb_progress.getProgress() - 25;
                level = level > 0 ? level : 0;
                bsb_progress.setProgress(level);
                onLevelChanged(data, level);
            }
        });

        // Steps up by 25 and clamps at the bar's maximum, e.g. with a max of 255, 240 + 25 = 265
        // becomes 255; nothing is sent when already at the max.
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (bsb_progress.getProgress() == bsb_progress.getMax()) {
                    return;
                }
                int level = bsb_progress.getProgress() + 25;
                level = level < bsb_progress.getMax() ? level : (int) bsb_progress.getMax();
                bsb_progress.setProgress(level);
                onLevelChanged(data, level);
            }
        });
    }

    /**
     * Maps a 0–255 level to a whole percentage, truncating: 128 gives (128/255)*100 = 50.19, shown
     * as "50%"; values of 0 or less show "0%" and 255 or more show "100%".
     */
    private void percent(TextView tv, double progress) {
        if (progress <= 0){
            tv.setText("0%");
            return;
        }
        if (progress < 255) {
            tv.setText((int) ((progress/255) * 100) + "%");
            return;
        }
        tv.setText("100%");
    }

    @Override
    protected int layout(int viewType) {
        if (viewType == TYPE_COLORFUL) {
            return R.layout.item_light_colorful;
        }
        return R.layout.item_dimmer;
    }

    /**
     * Drops every channel's temporary status and redraws the list, but does nothing when the list
     * is empty or a drag is in progress, so an active drag is never reset.
     */
    public void timeout() {
        if (isEmpty()){
            return;
        }
        if (tracking()) {
            return;
        }
        for (LightingChannel ch : this.mDatas) {
            ch.resetTempStatus();
        }
        notifyDataSetChanged();
    }

    /**
     * 按类型从大到小排序
     */
    public static class Sort implements Comparator<LightingChannel> {
        @Override
        public int compare(LightingChannel o1, LightingChannel o2) {
            // For types 1 and 2 this returns 1, which puts the type-2 colour channel ahead of the
            // dimmer.
            return o2.type - o1.type;
        }
    }

    public void setListener(DimmerAdapter.OnDimmerLevelListener listener) {
        this.listener = listener;
    }

    /**
     * The status is stored before the listener is called, so a rebind after the callback shows the
     * new level.
     */
    private void onLevelChanged(LightingChannel light, int level) {
        light.status = level;
        if (listener != null) {
            listener.onLevelChanged(light, level);
        }
    }

    public boolean tracking() {
        return mSlideSeekBar.tracking();
    }
}
