/*
 * Supplies a wheel's item count, the text at each position and the maximum text length.
 */
package com.renvatro.ucontrol.dialogs;

public interface WheelAdapterUtil {

    int getItemsCount();

    String getItem(int position);

    int getMaximumLength();
}
