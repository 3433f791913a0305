// Stand-in for the pjsua2 SIP library (native, not served by any registry): the surface a video window draws on.
package org.pjsip.pjsua2;

public class VideoWindowHandle {
    private final WindowHandle handle = new WindowHandle();

    public WindowHandle getHandle() {
        return handle;
    }

    public static class WindowHandle {
        Object window;

        public void setWindow(Object window) {
            this.window = window;
        }
    }
}
