// Stand-in for the camera SDK (com.videogo): the player of a camera channel. A camera that is on
// the account and online plays a plain frame (one colour per camera), drawn on the surface and
// handed back by capturePicture(); an offline or unknown camera plays nothing.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.remoteplayback.RemoteFileInfo;

public class EZPlayer {
    private final String deviceSerial;
    private final int cameraNo;
    private final boolean online;
    private SurfaceHolder holder;
    private Bitmap frame;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo, boolean online) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.online = online;
    }

    /** The stand-in sends no play messages. */
    public void setHandler(Handler handler) {
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
    }

    public boolean startRealPlay() {
        return play();
    }

    public boolean stopRealPlay() {
        frame = null;
        return true;
    }

    public boolean startPlayback(RemoteFileInfo file) {
        return file != null && play();
    }

    public boolean stopPlayback() {
        return stopRealPlay();
    }

    public boolean closeSound() {
        return true;
    }

    public void release() {
        frame = null;
        holder = null;
    }

    /** The current frame, or null when nothing plays. */
    public Bitmap capturePicture() {
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    private boolean play() {
        if (!online) return false;
        float[] hsv = {Math.abs((deviceSerial + "/" + cameraNo).hashCode()) % 360, 0.5f, 0.8f};
        frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.HSVToColor(hsv));
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
        return true;
    }
}
