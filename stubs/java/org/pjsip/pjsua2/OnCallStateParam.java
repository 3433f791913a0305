// Stand-in for the pjsua2 SIP library (native, not served by any registry): a call changed state (see Call.getInfo).
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
