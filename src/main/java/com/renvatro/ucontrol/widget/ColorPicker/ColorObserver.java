/*
 * Callback that receives a color with flags for user origin and propagation.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
