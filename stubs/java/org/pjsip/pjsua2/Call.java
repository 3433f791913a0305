// Stand-in for the pjsua2 SIP library (native, not served by any registry): one call (INVITE session) over the
// account's link. Offer/answer bodies only name the media; no audio or video is carried.
package org.pjsip.pjsua2;

import java.util.UUID;

public class Call {
    private final Account acc;
    private final int id;
    private SipWire.Msg invite;
    private String sipCallId;
    private pjsip_role_e role = pjsip_role_e.PJSIP_ROLE_UAC;
    private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private String remoteUri = "", lastReason = "";
    private final AudioMedia audio = new AudioMedia();
    private final VideoWindow video = new VideoWindow();

    /** With the id of an incoming call (OnIncomingCallParam) this takes that call; any other id starts a new one. */
    public Call(Account acc, int callId) {
        this.acc = acc;
        this.id = callId;
        invite = acc.incoming.remove(callId);
        if (invite != null) {
            role = pjsip_role_e.PJSIP_ROLE_UAS;
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            remoteUri = invite.get("From");
            sipCallId = invite.get("Call-ID");
            acc.calls.put(sipCallId, this);
        }
        Endpoint.instance().calls.add(this);
    }

    public int getId() {
        return id;
    }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(state, role, remoteUri, lastReason);
    }

    /**
     * This stub ignores medIdx and hands back the same port even before media is active, while
     * pjsua2 throws when that index is not an active audio stream.
     */
    public AudioMedia getAudioMedia(int medIdx) {
        return audio;
    }

    public VideoWindow getVideoWindow() {
        return video;
    }

    /**
     * Every call gives a fresh statistics object with a packet count fixed at 0, while pjsua2
     * reports the stream's real RTP and RTCP counters.
     */
    public StreamStat getStreamStat(int medIdx) throws Exception {
        return new StreamStat();
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (acc.cfg == null) throw new IllegalStateException("account not created");
        remoteUri = dstUri;
        sipCallId = UUID.randomUUID().toString();
        acc.calls.put(sipCallId, this);
        String sdp = "m=audio " + prm.getOpt().audioCount + "\r\nm=video " + prm.getOpt().videoCount + "\r\n";
        invite = acc.request("INVITE", dstUri, dstUri, sipCallId).set("Content-Type", "application/sdp").setBody(sdp);
        Endpoint.run(() -> {
            if (acc.send(invite)) {
                setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
            } else {
                end("Service Unavailable");
            }
        });
    }

    /** 1xx keeps the call ringing, 2xx accepts it, anything else refuses it. */
    public void answer(CallOpParam prm) throws Exception {
        pjsip_status_code code = prm.statusCode == null ? pjsip_status_code.PJSIP_SC_OK : prm.statusCode;
        Endpoint.run(() -> {
            if (role != pjsip_role_e.PJSIP_ROLE_UAS || state.swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue()) return;
            String reason = reason(code);
            SipWire.Msg r = invite.reply(code.swigValue(), reason);
            if (code.swigValue() / 100 == 2) r.set("Content-Type", "application/sdp").setBody(invite.body);
            acc.send(r);
            if (code.swigValue() < 200) {
                setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
            } else if (code.swigValue() < 300) {
                setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
            } else {
                end(reason);
            }
        });
    }

    /** Refuses a ringing incoming call (default 603), cancels an unanswered outgoing one, or ends a running one. */
    public void hangup(CallOpParam prm) throws Exception {
        Endpoint.run(() -> {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || state == pjsip_inv_state.PJSIP_INV_STATE_NULL) return;
            boolean early = state.swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue();
            if (early && role == pjsip_role_e.PJSIP_ROLE_UAS) {
                pjsip_status_code code = prm.statusCode == null ? pjsip_status_code.PJSIP_SC_DECLINE : prm.statusCode;
                acc.send(invite.reply(code.swigValue(), reason(code)));
                end(reason(code));
            } else {
                acc.send(acc.request(early ? "CANCEL" : "BYE", remoteUri.replace("<", "").replace(">", ""), remoteUri, sipCallId));
                end(early ? "Request Terminated" : "Normal call clearing");
            }
        });
    }

    public void delete() {
        Endpoint.instance().calls.remove(this);
        if (sipCallId != null && acc.calls.get(sipCallId) == this) acc.calls.remove(sipCallId);
    }

    void onWire(SipWire.Msg m) {
        if (m.isResponse()) {
            if (!"INVITE".equals(m.method()) || role != pjsip_role_e.PJSIP_ROLE_UAC) return;
            if (m.code() < 200) {
                if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
            } else if (m.code() < 300) {
                acc.send(acc.request("ACK", remoteUri, remoteUri, sipCallId));
                setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
                setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
            } else {
                end(m.reason());
            }
        } else if ("ACK".equals(m.method())) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        } else if ("BYE".equals(m.method()) || "CANCEL".equals(m.method())) {
            acc.send(m.reply(200, "OK"));
            if ("CANCEL".equals(m.method()) && role == pjsip_role_e.PJSIP_ROLE_UAS) acc.send(invite.reply(487, "Request Terminated"));
            end("BYE".equals(m.method()) ? "Normal call clearing" : "Request Terminated");
        }
    }

    private void end(String reason) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) return;
        lastReason = reason;
        setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        acc.calls.remove(sipCallId == null ? "" : sipCallId);
    }

    private void setState(pjsip_inv_state s) {
        state = s;
        if (s == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) onCallMediaState(new OnCallMediaStateParam());
        onCallState(new OnCallStateParam());
    }

    private static String reason(pjsip_status_code code) {
        switch (code) {
            case PJSIP_SC_RINGING: return "Ringing";
            case PJSIP_SC_OK: return "OK";
            case PJSIP_SC_BUSY_HERE: return "Busy Here";
            case PJSIP_SC_DECLINE: return "Decline";
            default: return code.name().substring("PJSIP_SC_".length()).replace('_', ' ');
        }
    }
}
