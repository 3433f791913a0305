/*
 * Callback set that MyAccount and MyCall report to through the static MyApp.observer field.
 */
package com.welvorix.dpsiplib.service;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Receives the SIP library's events for DPSipService.
 */
public interface MyAppObserver {
    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    /**
     * The call is already wrapped with the account and the library's call id.
     */
    void notifyIncomingCall(MyCall call);

    void notifyCallState(MyCall call);

    void notifyCallMediaState(MyCall call);

    void notifyBuddyState(MyBuddy buddy);
}
