// Stand-in for the pjsua2 SIP library (native, not served by any registry): the settings libInit takes; this stand-in reads none.
package org.pjsip.pjsua2;

public class EpConfig {
}
