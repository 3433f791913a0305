/*
 * Uploads a list of local file paths one after another. Each upload is started from the previous
 * one's success or failure callback, and the batch finishes by posting MSG_UPLOADER_FINISH on the
 * handler. Failures are ignored, so every entry is attempted and no result flag is kept. Uploads
 * for the configured uid go through Uploader.uploader; other uids go through the cloud uploader
 * with the uid attached.
 */
package com.renvatro.ucontrol.ws.io;

import android.text.TextUtils;

import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.ws.UControl;

import java.io.File;
import java.util.List;

public class BatchUploader {

    public static final int MSG_UPLOADER_FINISH = 1011;

    private String uid;
    private List<String> files;

    private UHandler handler;
    /**
     * Per-file timeout in milliseconds (30 s).
     */
    private long delay = 30000;

    public BatchUploader(String uid) {
        this.uid = uid;
    }

    public static BatchUploader of(String uid){
        return new BatchUploader(uid);
    }

    public BatchUploader handler(UHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Entries are removed from the given list as they are processed, so pass a modifiable list.
     */
    public void upload(List<String> files) {
        this.files = files;
        if (handler != null) handler.loading();
        if (TextUtils.equals(uid, UConfig.with().uid())) {
            priorityUpload();
        } else {
            cloudUpload();
        }
    }

    private void priorityUpload() {
        if (files == null || files.isEmpty()) {
            finish();
            return;
        }

        // Taking the head first keeps the chain finite: each callback recurses on a list one entry
        // shorter until the empty check calls finish.
        String remove = files.remove(0);
        Uploader.uploader().priorityUpload(new UploadFile(remove).timeout(delay),
                new Uio.IOListener() {
                    @Override
                    public void successful(File file) {
                        priorityUpload();
                    }

                    @Override
                    public void failure(int condition, int resId) {
                        // A failed upload does not stop the batch; the next path is tried the same
                        // way as after a success.
                        priorityUpload();
                    }
                });
    }

    private void cloudUpload() {
        if (files == null || files.isEmpty()) {
            finish();
            return;
        }

        String remove = files.remove(0);
        // Unlike priorityUpload, this request carries the target uid and always goes out on the
        // cloud uploader.
        UControl.with().cloud().uploader.upload(new UploadFile(remove).uid(uid).timeout(delay).cloud(),
                new Uio.IOListener() {
                    @Override
                    public void successful(File file) {
                        cloudUpload();
                    }

                    @Override
                    public void failure(int condition, int resId) {
                        cloudUpload();
                    }
                });
    }

    private void finish() {
        // Without a handler nothing is reported when the batch ends.
        if (handler == null) return;
        handler.hideLoading();
        handler.mHandler.sendEmptyMessage(MSG_UPLOADER_FINISH);
    }
}
