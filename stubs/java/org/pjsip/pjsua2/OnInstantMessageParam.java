// Stand-in for the pjsua2 SIP library (native, not served by any registry): A received SIP MESSAGE.
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    private final String fromUri;
    private final String msgBody;

    OnInstantMessageParam(String fromUri, String msgBody) {
        this.fromUri = fromUri;
        this.msgBody = msgBody;
    }

    public String getFromUri() {
        return fromUri;
    }

    public String getMsgBody() {
        return msgBody;
    }
}
