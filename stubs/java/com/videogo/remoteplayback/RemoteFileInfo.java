// Stand-in for the camera SDK (com.videogo): one recording stored on a camera.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    private final Calendar startTime;
    private final Calendar stopTime;

    public RemoteFileInfo(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
