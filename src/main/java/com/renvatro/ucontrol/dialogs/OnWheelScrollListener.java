/*
 * Callbacks for when scrolling of a WheelViewUtil starts and when it finishes.
 */
package com.renvatro.ucontrol.dialogs;

public interface  OnWheelScrollListener {

    void onScrollingStarted(WheelViewUtil wheel);

    void onScrollingFinished(WheelViewUtil wheel);
}
