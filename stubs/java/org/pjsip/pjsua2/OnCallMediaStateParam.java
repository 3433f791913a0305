// Stand-in for the pjsua2 SIP library (native, not served by any registry): a call's media became active.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
