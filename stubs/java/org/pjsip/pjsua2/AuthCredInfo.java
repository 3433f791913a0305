// Stand-in for the pjsua2 SIP library (native, not served by any registry): one digest credential.
package org.pjsip.pjsua2;

public class AuthCredInfo {
    final String scheme, realm, username, data;

    /** realm "*" matches any realm the server names; dataType 0 means data is the plain password. */
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.data = data;
    }
}
