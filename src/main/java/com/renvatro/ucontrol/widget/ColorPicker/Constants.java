/*
 * Shared color picker values: the touch throttle gap, compared in milliseconds, and the selector
 * radius.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

class Constants {
    final static int EVENT_MIN_INTERVAL = 16;

    final static int SELECTOR_RADIUS_DP = 9;
}
