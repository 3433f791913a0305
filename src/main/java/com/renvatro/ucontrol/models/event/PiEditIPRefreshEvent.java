/*
 * Carries a uuid string as a sticky EventBus event. post keeps it available to later subscribers
 * until remove drops this instance.
 */
package com.renvatro.ucontrol.models.event;

import org.greenrobot.eventbus.EventBus;

public class PiEditIPRefreshEvent {

    public String uuid;

    public static PiEditIPRefreshEvent of(String uuid) {
        return new PiEditIPRefreshEvent(uuid);
    }

    public PiEditIPRefreshEvent(String uuid) {
        this.uuid = uuid;
    }

    public void post() {
        EventBus.getDefault().postSticky(this);
    }

    public void remove() {
        EventBus.getDefault().removeStickyEvent(this);
    }
}
