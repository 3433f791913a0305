// Stand-in for the pjsua2 SIP library (native, not served by any registry): A new incoming call, to be taken with new Call(account, callId).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
