// Stand-in for the pjsua2 SIP library (native, not served by any registry): a peer that MESSAGEs are sent to.
package org.pjsip.pjsua2;

import java.util.UUID;

public class Buddy {
    private Account acc;
    private String uri;

    public void create(Account acc, BuddyConfig cfg) throws Exception {
        this.acc = acc;
        this.uri = cfg.uri;
    }

    /** Sends a SIP MESSAGE with the given text through the account's registrar. */
    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        if (acc == null || acc.cfg == null) throw new IllegalStateException("buddy not created");
        Endpoint.run(() -> acc.send(acc.request("MESSAGE", uri, uri, UUID.randomUUID().toString())
                .set("Content-Type", "text/plain").setBody(prm.content)));
    }

    public void delete() {
        acc = null;
    }
}
