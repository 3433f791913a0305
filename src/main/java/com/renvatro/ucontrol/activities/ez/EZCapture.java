/*
 * Takes one still image from each camera in a list, one camera at a time, by starting live
 * playback into a shared surface and grabbing a frame. refresh() fills a queue keyed by device
 * serial. looper() pops the next device, and play() opens a player and schedules a delayed
 * MSG_CAPTURE. capture() either stores the bitmap and moves on, or schedules itself again. All of
 * this runs through one Handler, so only one player exists at a time and the queue, retry counter
 * and bitmap map are shared across those callbacks, until onDestroy() clears them and stops
 * playback.
 */
package com.renvatro.ucontrol.activities.ez;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.collection.ArrayMap;

import com.renvatro.ucontrol.adapter.EZCameraAdapter;
import com.renvatro.ucontrol.ez.EZUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * EZ摄像头快照管理器
 */
public class EZCapture {

    private static final int MSG_CAPTURE = 100;
    private static final long CAPTURE_DELAY = 1000;

    /**
     * Retry limit checked against mRetryCount. The count is reset to 1 and incremented before each
     * attempt, so a camera gets five attempts about one second apart: counts 2 to 5 retry, and a
     * failure at 6 gives up.
     */
    private final int TIMEOUT = 6;
    private int mRetryCount = 1;

    private SurfaceHolder mVideoHolder;

    private EZPlayer mPlayer;

    private EZCameraAdapter mCameraAdapter;

    /**待获取快照的队列**/
    private ArrayMap<String, EZDeviceInfo> mPendingDevice;

    /**已经获取到快照的队列**/
    private ArrayMap<String, Bitmap> mRetrieverBitmap;

    /**
     * Lookups go by device serial, so any device info with the same serial matches. They return
     * false or null until that camera's frame has been captured, and again after refresh() clears
     * the map.
     */
    public boolean containsBitmap(EZDeviceInfo info) {
        return mRetrieverBitmap.containsKey(info.getDeviceSerial());
    }

    public Bitmap bitmap(EZDeviceInfo info) {
        return mRetrieverBitmap.get(info.getDeviceSerial());
    }

    /**
     * The adapter is notified after every stored snapshot; a null adapter just skips the
     * notification.
     */
    public void adapter(EZCameraAdapter adapter) {
        this.mCameraAdapter = adapter;
    }

    /**
     * Bound to the looper of the thread that constructs this object. The player is given this same
     * handler in play(), and only MSG_CAPTURE is acted on.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CAPTURE:
                    capture(msg);
                    break;
            }
        }
    };

    public EZCapture(SurfaceView player) {
        mPendingDevice = new ArrayMap<>();
        mRetrieverBitmap = new ArrayMap<>();
        mVideoHolder = player.getHolder();
    }

    /**
     *设置获取快照的列表
     */
    public void refresh(List<EZDeviceInfo> devices) {
        // Clearing both maps and any pending capture message first discards the previous run's
        // results. Devices that share a serial collapse into one queue entry.
        mPendingDevice.clear();
        mRetrieverBitmap.clear();
        handler.removeMessages(MSG_CAPTURE);
        for (EZDeviceInfo device : devices) {
            mPendingDevice.put(device.getDeviceSerial(), device);
        }
        looper();
    }

    /**
     * 开始获取快照
     */
    private void looper() {
        // An empty queue ends the run by stopping the current player.
        if (mPendingDevice.isEmpty()) {
            release();
            return;
        }
        mRetryCount = 1;
        // The entry is removed before playing, so the queue never offers a failed device again. A
        // device with no camera at index 0 is skipped by recursing to the next one.
        EZDeviceInfo info = mPendingDevice.valueAt(0);
        mPendingDevice.remove(info.getDeviceSerial());
        EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(info, 0);
        if (cameraInfo == null) {
            looper();
            return;
        }
        play(cameraInfo);
    }

    /**
     *根据MSG_CAPTURE获取快照
     */
    private void capture(Message msg) {
        // With no open player there is nothing to grab, so the next device is started.
        if (mPlayer == null) {
            looper();
            return;
        }
        mRetryCount++;
        // The serial comes from the message rather than the player, and it is the key the bitmap
        // is stored under.
        String serial = msg2String(msg);
        // 截取画面,失败则返回null
        Bitmap bitmap = mPlayer.capturePicture();
        if (bitmap != null) {
            mRetryCount = 1;
            mRetrieverBitmap.put(serial, bitmap);
            //清除已经缓存的获取快照的Message
            handler.removeMessages(MSG_CAPTURE);
            if (mCameraAdapter != null) {
                mCameraAdapter.notifyDataSetChanged();
            }
            log("获取到截图,DeviceSerial ：" + serial);
            if (mPendingDevice.isEmpty()) {
                release();
                log("获取图片完成DONE");
            } else {
                log("正在获取下一个摄像头图片...");
                looper();
            }

        } else {
            // A failed grab is retried after CAPTURE_DELAY until the limit. After that the device
            // is left without a bitmap and the next one starts.
            if (mRetryCount < TIMEOUT) {
                log("正在重试，重试次数 " + mRetryCount);
                //send capture message
                Message m = handler.obtainMessage();
                m.what = MSG_CAPTURE;
                m.obj = serial;
                handler.sendMessageDelayed(m,CAPTURE_DELAY);
            } else {
                log("获取图片失败,DeviceSerial :" + serial);
                looper();
            }
        }
    }

    /**
     *播放视频,获取要截取的图片
     */
    private void play(EZCameraInfo camera) {
        // Stopping any previous player first keeps a single stream on the shared surface.
        release();
        mPlayer = EZOpenSDK.getInstance().createPlayer(camera.getDeviceSerial(), camera.getCameraNo());
        // If no player can be created, this device is skipped.
        if (mPlayer == null) {
            looper();
            return;
        }
        mPlayer.setHandler(handler);
        mPlayer.setSurfaceHold(mVideoHolder);
        mPlayer.startRealPlay();
        mPlayer.closeSound();
        //send capture message
        Message m = handler.obtainMessage();
        m.what = MSG_CAPTURE;
        m.obj = camera.getDeviceSerial();
        // The first grab waits one second after playback starts.
        handler.sendMessageDelayed(m,CAPTURE_DELAY);
    }

    /**
     * Does nothing when no player is open. Otherwise it stops and frees the player and nulls the
     * field, which capture() checks.
     */
    private void release() {
        if (mPlayer != null) {
            mPlayer.closeSound();
            mPlayer.stopRealPlay();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Ends a run for good: queued devices and collected bitmaps are dropped, and no capture
     * message will fire afterwards.
     */
    public void onDestroy() {
        mPendingDevice.clear();
        mRetrieverBitmap.clear();
        handler.removeMessages(MSG_CAPTURE);
        release();
    }

    private void log(String msg) {
        Log.e("EZCapture", msg);
    }

    private String msg2String(Message m){
        return m.obj.toString();
    }
}
