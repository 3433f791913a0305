// Stand-in for the pjsua2 SIP library (native, not served by any registry): list of strings.
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
}
