/*
 * Callback for a WheelViewUtil whose value moves, receiving the previous and the new value.
 */
package com.renvatro.ucontrol.dialogs;

public interface OnWheelChangedListener {

    void onChanged(WheelViewUtil wheel, int oldValue, int newValue);
}
