// Stand-in for the IndicatorSeekBar library (not served by any registry): the listener of an IndicatorSeekBar.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Every progress change, by the user or by code. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
