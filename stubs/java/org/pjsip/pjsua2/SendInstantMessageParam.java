// Stand-in for the pjsua2 SIP library (native, not served by any registry): body of a SIP MESSAGE.
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    String content;

    public void setContent(String content) {
        this.content = content;
    }
}
