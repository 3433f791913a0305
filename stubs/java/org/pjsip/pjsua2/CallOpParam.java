// Stand-in for the pjsua2 SIP library (native, not served by any registry): parameters of answer/hangup/makeCall.
package org.pjsip.pjsua2;

public class CallOpParam {
    pjsip_status_code statusCode;
    private final CallSetting opt = new CallSetting();

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public void setStatusCode(pjsip_status_code code) {
        statusCode = code;
    }

    public CallSetting getOpt() {
        return opt;
    }
}
