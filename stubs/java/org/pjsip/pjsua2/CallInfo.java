// Stand-in for the pjsua2 SIP library (native, not served by any registry): call state snapshot.
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;
    private final pjsip_role_e role;
    private final String remoteUri, lastReason;

    CallInfo(pjsip_inv_state state, pjsip_role_e role, String remoteUri, String lastReason) {
        this.state = state;
        this.role = role;
        this.remoteUri = remoteUri;
        this.lastReason = lastReason;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public pjsip_role_e getRole() {
        return role;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    /** The state's short name: CALLING, INCOMING, EARLY, CONNECTING, CONFIRMED, DISCONNECTED. */
    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public String getLastReason() {
        return lastReason;
    }
}
