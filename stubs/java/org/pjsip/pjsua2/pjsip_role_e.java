// Stand-in for the pjsua2 SIP library (native, not served by any registry): caller (UAC) or callee (UAS) side of a call.
package org.pjsip.pjsua2;

public enum pjsip_role_e {
    PJSIP_ROLE_UAC, PJSIP_ROLE_UAS
}
