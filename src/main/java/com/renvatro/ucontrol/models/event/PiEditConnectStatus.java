/*
 * Carries one flag, isCloud, as a sticky EventBus event. post stores it for current and later
 * subscribers, and remove drops it if it is still the stored instance.
 */
package com.renvatro.ucontrol.models.event;

import org.greenrobot.eventbus.EventBus;

public class PiEditConnectStatus {

    public boolean isCloud;

    public static PiEditConnectStatus of(boolean isCloud) {
        return new PiEditConnectStatus(isCloud);
    }

    public PiEditConnectStatus(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public void post() {
        EventBus.getDefault().postSticky(this);
    }

    public void remove() {
        EventBus.getDefault().removeStickyEvent(this);
    }
}
