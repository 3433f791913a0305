/*
 * Rate-limits touch events before they reach an Updatable. An event passes only if more than
 * minInterval milliseconds of wall-clock time have gone by since the last passed event; dropped
 * events do not restart the wait. With the default 16 and a pass at t=1000, an event at 1016 is
 * dropped and one at 1017 passes. A null Updatable drops every event.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

import android.view.MotionEvent;

class ThrottledTouchEventHandler {
    private int minInterval = Constants.EVENT_MIN_INTERVAL;
    private long lastPassedEventTime = 0;

    private Updatable updatable;

    private ThrottledTouchEventHandler(int minInterval, Updatable updatable) {
        this.minInterval = minInterval;
        this.updatable = updatable;
    }

    ThrottledTouchEventHandler(Updatable updatable) {
        this(Constants.EVENT_MIN_INTERVAL, updatable);
    }

    void onTouchEvent(MotionEvent event) {
        if (null == updatable) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastPassedEventTime <= minInterval) {
            return;
        }
        lastPassedEventTime = currentTimeMillis;
        updatable.update(event);
    }
}
