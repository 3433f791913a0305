// Stand-in for the IndicatorSeekBar library (not served by any registry): a seek bar between min and max, on Android's SeekBar.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * An integer seek bar (defaults: min 0, max 100) that reports every change, drag start and drag
 * end to one OnSeekChangeListener. min and max may be set in either order.
 */
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Rounds to the nearest step. */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    @Override
    public synchronized void setMin(int min) {
        if (min > getMax()) super.setMax(min);
        super.setMin(min);
    }

    @Override
    public synchronized void setMax(int max) {
        if (max < getMin()) super.setMin(max);
        super.setMax(max);
    }
}
