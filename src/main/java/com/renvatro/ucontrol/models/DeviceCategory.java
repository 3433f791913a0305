/*
 * Lists device categories, each paired with the string resource id used as its label. IP_CAMERA
 * uses the add_device string.
 */
package com.renvatro.ucontrol.models;

import com.renvatro.ucontrol.R;

public enum DeviceCategory {
    IP_CAMERA(R.string.add_device);

    private int textResId;

    private DeviceCategory(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
