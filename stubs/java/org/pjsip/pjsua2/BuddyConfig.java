// Stand-in for the pjsua2 SIP library (native, not served by any registry): a peer's address.
package org.pjsip.pjsua2;

public class BuddyConfig {
    String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }
}
