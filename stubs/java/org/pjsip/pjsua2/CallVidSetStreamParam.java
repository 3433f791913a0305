// Stand-in for the pjsua2 SIP library (native, not served by any registry): video stream direction setting.
package org.pjsip.pjsua2;

public class CallVidSetStreamParam {
    pjmedia_dir dir;

    public void setDir(pjmedia_dir dir) {
        this.dir = dir;
    }
}
