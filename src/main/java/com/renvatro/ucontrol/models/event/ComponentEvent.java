/*
 * Wraps a list of devices as a sticky EventBus event. post keeps this instance as the latest
 * ComponentEvent, so subscribers that register later still receive it. remove clears it only if it
 * is still the stored instance.
 */
package com.renvatro.ucontrol.models.event;

import com.renvatro.ucontrol.models.device.Device;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComponentEvent {

    public List<Device> devices;

    public static ComponentEvent of(List<Device> devices) {
        return new ComponentEvent(devices);
    }

    public ComponentEvent(List<Device> devices) {
        this.devices = devices;
    }

    public void post() {
        EventBus.getDefault().postSticky(this);
    }

    public void remove() {
        EventBus.getDefault().removeStickyEvent(this);
    }
}
