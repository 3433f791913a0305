/*
 * Binds one row per curtain with down, stop and up buttons and, for device_type 1, a position seek
 * bar. Button taps send their command through UCurtain and briefly show a matching highlight view,
 * which a Handler hides again after DELAY milliseconds. Seek bar drags go through a SlideSeekBar
 * shared by all rows, which decides which intermediate positions are sent, while the release
 * always sends the final position. The percent label is derived from the bar's progress on a 0 to
 * 255 scale.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UCurtain;
import com.renvatro.ucontrol.models.device.Curtain;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class CurtainAdapter extends Adapter<Curtain> {

    /**
     * How long, in milliseconds, a highlight view stays visible after its button is tapped.
     */
    private static final long DELAY = 1000;

    /**
     * Bound to the looper of the thread that creates the adapter, so the hide runnables run on
     * that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * One instance serves every row, so its tracking state covers whichever bar is currently being
     * dragged.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    public CurtainAdapter(Context context, List<Curtain> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        if (UApp.getThemeType() == 1) return R.layout.item_curtain_fulandot;
        return R.layout.item_curtain;
    }

    @Override
    protected void bind(View convertView, final Curtain data, int position) {
        TextView tv_name = find(convertView, R.id.tv_name);
        tv_name.setText(data.getName());

        View left = find(convertView, R.id.btn_left);
        final View btn_left_pink = find(convertView, R.id.btn_left_pink);
        View stop = find(convertView, R.id.btn_stop);
        final View btn_stop_pink = find(convertView, R.id.btn_stop_pink);
        View right = find(convertView, R.id.btn_right);
        final View btn_right_pink = find(convertView, R.id.btn_right_pink);
        // Theme type 1 also sets the highlight drawables but changes nothing for types other than
        // 0 and 1. The default theme falls back to the down and up drawables for those types.
        if (UApp.getThemeType() == 1) {
            if (data.type == 0) {
                left.setBackgroundResource(R.drawable.selector_blinds_close_fulandot);
                right.setBackgroundResource(R.drawable.selector_blinds_open_fulandot);
                btn_left_pink.setBackgroundResource(R.drawable.left_pink_btn_blinds_close_fulandot);
                btn_right_pink.setBackgroundResource(R.drawable.right_pink_btn_blinds_open_fulandot);
            } else if (data.type == 1) {
                left.setBackgroundResource(R.drawable.selector_curtain_close_fulandot);
                right.setBackgroundResource(R.drawable.selector_curtain_open_fulandot);
                btn_left_pink.setBackgroundResource(R.drawable.left_pink_ic_curtain_close_fulandot);
                btn_right_pink.setBackgroundResource(R.drawable.right_pink_ic_curtain_open_fulandot);
            }
        } else {
            if (data.type == 0) {
                left.setBackgroundResource(R.drawable.selector_blinds_close);
                right.setBackgroundResource(R.drawable.selector_blinds_open);
            } else if (data.type == 1) {
                left.setBackgroundResource(R.drawable.selector_curtain_close);
                right.setBackgroundResource(R.drawable.selector_curtain_open);
            } else {
                left.setBackgroundResource(R.drawable.selector_curtain_down);
                right.setBackgroundResource(R.drawable.selector_curtain_up);
            }
        }

        TextView tv_brand = find(convertView, R.id.tv_brand);
        tv_brand.setText(data.brand);

        // One listener serves all three buttons and picks the command from the clicked view's id:
        // btn_left sends down and btn_right sends up.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_left:
                        UCurtain.down(data);
                        postDelay(btn_left_pink);
                        break;
                    case R.id.btn_right:
                        UCurtain.up(data);
                        postDelay(btn_right_pink);
                        break;
                    case R.id.btn_stop:
                        UCurtain.stop(data);
                        postDelay(btn_stop_pink);
                        break;
                }
            }
        };
        left.setOnClickListener(onClickListener);
        stop.setOnClickListener(onClickListener);
        right.setOnClickListener(onClickListener);

        final IndicatorSeekBar bar = find(convertView, R.id.isb_progress);
        final TextView tv_value = find(convertView, R.id.tv_value);
        // Only device_type 1 has a position. Other rows hide the bar and clear its listener so a
        // recycled row cannot send positions for this curtain.
        if (data.device_type == 1) {
            bar.setProgress(data.motor_position);
            percent(tv_value, data.motor_position);
            bar.setVisibility(View.VISIBLE);
            tv_value.setVisibility(View.VISIBLE);
            bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // A result of -1 means this intermediate value is not sent; the label still
                    // follows the thumb either way.
                    int result = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                    if (result != -1) {
                        // Storing the sent position lets a later rebind start the bar where the
                        // user left it.
                        data.motor_position = seekParams.progress;
                        UCurtain.position(data, seekParams.progress);
                    }
                    percent(tv_value, seekParams.progress);

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    mSlideSeekBar.onStartTrackingTouch();
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // The release sends the final progress whatever SlideSeekBar skipped during
                    // the drag.
                    int progress = seekBar.getProgress();
                    mSlideSeekBar.onStopTrackingTouch(progress);
                    data.motor_position = progress;
                    UCurtain.position(data, progress);
                    percent(tv_value, progress);
                }
            });
        } else {
            bar.setProgress(0f);
            bar.setVisibility(View.GONE);
            tv_value.setVisibility(View.GONE);
            bar.setOnSeekChangeListener(null);
        }
    }

    /**
     * Maps progress on a 0 to 255 scale to a whole percent and clamps both ends: 128 / 2.55 is
     * about 50.2 and rounds to 50%, while 255 or more shows 100% and 0 or less shows 0%.
     */
    private void percent(TextView tv, float progress) {
        if (progress <= 0.0f) {
            tv.setText("0%");
        } else if (progress >= 255f) {
            tv.setText("100%");
        } else {
            // Math.round on a double returns a long, hence the cast back to int.
            int value = (int) Math.round(progress / 2.55);
            tv.setText(value + "%");
        }
    }

    /**
     * Each tap queues its own runnable: the view turns visible at once and is hidden DELAY after
     * that tap.
     */
    private void postDelay(View view) {
        mHandler.postDelayed(new DismissRunnable(view), DELAY);
    }

    /**
     * Shows the view as soon as it is created and hides it when run, so creating it and posting it
     * with a delay together make a timed flash.
     */
    private static class DismissRunnable implements Runnable {
        private View mView;

        public DismissRunnable(View view) {
            mView = view;
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            mView.setVisibility(View.GONE);
        }
    }
}
