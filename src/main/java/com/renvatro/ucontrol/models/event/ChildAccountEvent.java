/*
 * Carries an EResponse as a single event object for its receiver.
 */
package com.renvatro.ucontrol.models.event;

import com.e.library.http.EResponse;

public class ChildAccountEvent {

    public EResponse response;

    public ChildAccountEvent(EResponse response) {
        this.response = response;
    }
}
