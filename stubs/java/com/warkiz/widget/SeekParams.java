// Stand-in for the IndicatorSeekBar library (not served by any registry): what a progress change hands to the listener.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    /** True when the user moved the thumb, false for a change made in code. */
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
