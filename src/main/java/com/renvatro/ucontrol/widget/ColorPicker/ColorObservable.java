/*
 * Source of a color that observers can subscribe to and query.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

public interface ColorObservable {
    void subscribe(ColorObserver observer);
    void unsubscribe(ColorObserver observer);
    int getColor();
}
