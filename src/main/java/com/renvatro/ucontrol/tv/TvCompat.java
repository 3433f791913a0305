/*
 * Moves a single focusable marker through an ordered list of views with the D-pad. Up and left
 * step back, down and right step forward, clamped at both ends. Each step clears focusability on
 * every view, then sets it on the new current one. Enter is ignored.
 */
package com.renvatro.ucontrol.tv;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

public class TvCompat {
    private List<View> views;
    private int current;

    public static TvCompat with(List<View> views) {
        return new TvCompat(views);
    }

    /**
     * views must be non-empty, since get(0) runs at once; other views are not cleared here.
     */
    public TvCompat(List<View> views) {
        this.views = views;
        this.views.get(current).setFocusable(true);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                preview();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                next();
                break;
            case KeyEvent.KEYCODE_ENTER:
                break;
        }
    }

    public void preview() {
        if (current == 0) {
            return;
        }
        reset();
        current--;
        views.get(current).setFocusable(true);
    }

    public void next() {
        // At the last index the call does nothing, so focus never wraps around.
        if (current == views.size() - 1) {
            return;
        }
        reset();
        current++;
        views.get(current).setFocusable(true);
    }

    public void reset() {
        for (View view : views) {
            view.setFocusable(false);
        }
    }
}
