// Stand-in for the pjsua2 SIP library (native, not served by any registry): list of credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
