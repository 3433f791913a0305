// Stand-in for the pjsua2 SIP library (native, not served by any registry): a call's audio port (levels only; no audio is carried).
package org.pjsip.pjsua2;

public class AudioMedia {
    float rxLevel = 1, txLevel = 1;

    public void adjustRxLevel(float level) {
        rxLevel = level;
    }

    public void adjustTxLevel(float level) {
        txLevel = level;
    }
}
