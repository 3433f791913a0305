// Stand-in for the pjsua2 SIP library (native, not served by any registry): a SIP account. It keeps one TCP link
// to its registrar, registers with digest authentication (RFC 2617, MD5), and receives calls and MESSAGEs on it.
package org.pjsip.pjsua2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Account {
    AccountConfig cfg;
    private SipWire link;
    private boolean regActive, authTried;
    private int expires;
    private int cseq = 1;
    private final String regCallId = UUID.randomUUID().toString();
    final Map<String, Call> calls = new ConcurrentHashMap<>();
    final Map<Integer, SipWire.Msg> incoming = new ConcurrentHashMap<>();

    public void create(AccountConfig cfg) throws Exception {
        this.cfg = cfg;
        Endpoint.instance().accounts.add(this);
        register(true);
    }

    public void modify(AccountConfig cfg) throws Exception {
        this.cfg = cfg;
        register(true);
    }

    public void setRegistration(boolean renew) throws Exception {
        register(renew);
    }

    public AccountInfo getInfo() throws Exception {
        return new AccountInfo(cfg.idUri, regActive);
    }

    /**
     * Only drops the link, while pjsua2 first unregisters a registered account (a REGISTER with
     * Expires 0) when it is deleted.
     */
    public void delete() {
        Endpoint.instance().accounts.remove(this);
        if (link != null) link.close();
        link = null;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    /**
     * The REGISTER goes out once per call of this method and is never refreshed before its Expires
     * time runs out, unlike pjsua2, which re-registers on its own while registration is on.
     */
    private void register(boolean renew) {
        Endpoint.run(() -> {
            authTried = false;
            expires = renew ? cfg.getRegConfig().timeoutSec : 0;
            sendRegister(null);
        });
    }

    private void sendRegister(SipWire.Msg challenge) {
        String registrar = cfg.getRegConfig().registrarUri;
        SipWire.Msg m = request("REGISTER", registrar, cfg.idUri, regCallId).set("Expires", expires);
        if (challenge != null) {
            m.set("Authorization", authorization(challenge, "REGISTER", registrar));
        }
        if (!send(m)) {
            regActive = false;
            onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE, "Cannot connect to " + registrar,
                    cfg.getRegConfig().timeoutSec));
        }
    }

    /** Digest answer to a 401/407 challenge from the first credential whose realm is "*" or the server's. */
    private String authorization(SipWire.Msg challenge, String method, String uri) {
        String h = challenge.get(challenge.code() == 407 ? "Proxy-Authenticate" : "WWW-Authenticate");
        String realm = param(h, "realm"), nonce = param(h, "nonce");
        for (AuthCredInfo c : cfg.getSipConfig().authCreds) {
            if ("*".equals(c.realm) || c.realm.equals(realm)) {
                // The digest leaves out qop, cnonce and nc, while pjsua2 answers with qop=auth
                // when the server offers it.
                String response = md5(md5(c.username + ":" + realm + ":" + c.data) + ":" + nonce + ":" + md5(method + ":" + uri));
                return "Digest username=\"" + c.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                        + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
            }
        }
        return null;
    }

    static String param(String header, String name) {
        int i = header.indexOf(name + "=\"");
        return i < 0 ? "" : header.substring(i + name.length() + 2, header.indexOf('"', i + name.length() + 2));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    SipWire.Msg request(String method, String uri, String to, String callId) {
        return new SipWire.Msg(method + " " + uri + " SIP/2.0").set("From", "<" + cfg.idUri + ">").set("To", "<" + to + ">")
                .set("Call-ID", callId).set("CSeq", (cseq++) + " " + method);
    }

    /** Sends on the link, opening it first if needed; false when the registrar can't be reached. */
    boolean send(SipWire.Msg m) {
        try {
            if (link == null || !link.isOpen()) {
                String[] hp = SipWire.hostPort(cfg.getRegConfig().registrarUri);
                link = new SipWire(hp[0], Integer.parseInt(hp[1]), msg -> Endpoint.run(() -> onWire(msg)));
            }
            link.send(m);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void onWire(SipWire.Msg m) {
        if (m == null) {
            if (regActive && Endpoint.instance().accounts.contains(this)) {
                regActive = false;
                onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE, "Connection closed",
                        cfg.getRegConfig().timeoutSec));
            }
            return;
        }
        Call call = calls.get(m.get("Call-ID"));
        if (m.isResponse() && "REGISTER".equals(m.method())) {
            if ((m.code() == 401 || m.code() == 407) && !authTried && authorization(m, "REGISTER", "") != null) {
                authTried = true;
                sendRegister(m);
                return;
            }
            regActive = m.code() / 100 == 2 && expires > 0;
            onRegState(new OnRegStateParam(pjsip_status_code.swigToEnum(m.code()), m.reason(), expires));
        } else if (call != null) {
            call.onWire(m);
        } else if (m.isResponse()) {
            return;
        } else if ("INVITE".equals(m.method())) {
            int id = Endpoint.instance().nextCallId();
            incoming.put(id, m);
            onIncomingCall(new OnIncomingCallParam(id));
            if (incoming.remove(id) != null) send(m.reply(486, "Busy Here"));
        } else if ("MESSAGE".equals(m.method())) {
            send(m.reply(200, "OK"));
            onInstantMessage(new OnInstantMessageParam(m.get("From"), m.body));
        } else if (!"ACK".equals(m.method())) {
            send(m.reply(481, "Call/Transaction Does Not Exist"));
        }
    }
}
