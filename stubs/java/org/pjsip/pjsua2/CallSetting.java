// Stand-in for the pjsua2 SIP library (native, not served by any registry): media counts offered for a call.
package org.pjsip.pjsua2;

public class CallSetting {
    int audioCount = 1, videoCount = 1;

    public void setAudioCount(int count) {
        audioCount = count;
    }

    public void setVideoCount(int count) {
        videoCount = count;
    }
}
