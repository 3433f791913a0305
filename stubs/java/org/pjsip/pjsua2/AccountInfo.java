// Stand-in for the pjsua2 SIP library (native, not served by any registry): account state snapshot.
package org.pjsip.pjsua2;

public class AccountInfo {
    final String uri;
    final boolean regIsActive;

    AccountInfo(String uri, boolean regIsActive) {
        this.uri = uri;
        this.regIsActive = regIsActive;
    }
}
