/*
 * Callback that receives each touch event the throttle lets through.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

import android.view.MotionEvent;

public interface Updatable {
    void update(MotionEvent event);
}
