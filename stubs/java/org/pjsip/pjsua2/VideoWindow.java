// Stand-in for the pjsua2 SIP library (native, not served by any registry): incoming video window. The stand-in
// carries no video, so there is never a frame to capture.
package org.pjsip.pjsua2;

public class VideoWindow {
    Object window;

    public void setWindow(VideoWindowHandle handle) {
        window = handle.getHandle().window;
    }

    /** Saves the current frame to path; 0 on success. Without a received frame it fails (-1). */
    public int Capture(String path) {
        return -1;
    }
}
