/*
 * Downloads a list of file names one at a time into a directory. Each request is started from the
 * previous one's callback, so only one transfer is in flight at a time. The list is consumed from
 * the front, and when it is empty the handler's loading indicator is hidden and
 * MSG_DOWNLOADER_FINISH is posted. A missing file is skipped, but any other failure clears the
 * rest of the list and sets isBackupSuccess to false. Files for the configured uid go through
 * whichever connection Download.downloader picks; other uids go through the cloud socket.
 */
package com.renvatro.ucontrol.ws.io;

import android.text.TextUtils;

import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.ws.UControl;

import java.io.File;
import java.util.List;

public class BatchDownloader {

    public static final int MSG_DOWNLOADER_FINISH = 1010;

    private List<String> list;
    private String uid;
    private String dir;
    /**
     * Starts true and is only ever set to false here, so it reflects every batch run through this
     * instance.
     */
    public Boolean isBackupSuccess = true;

    /**
     * Per-file timeout in milliseconds (30 s), passed to each request.
     */
    private long delay = 30000;
    private UHandler handler;

    public BatchDownloader(String dir,String uid) {
        this.dir = dir;
        this.uid = uid;
    }

    public static BatchDownloader of(String dir,String uid){
        return new BatchDownloader(dir,uid);
    }

    public BatchDownloader handler(UHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * The given list is changed in place as entries are taken from it, so it must support
     * remove(0); a fixed-size list throws UnsupportedOperationException on the first step.
     */
    public void download(List<String> list) {
        this.list = list;
        if (handler != null) handler.loading();
        // TextUtils.equals treats two nulls as equal, so a null uid with no configured uid takes
        // the priority path.
        if (TextUtils.equals(uid, UConfig.with().uid())) {
            priorityDownload();
        } else {
            cloudDownload();
        }
    }

    private void priorityDownload() {
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        // The head is taken before the request, so each callback sees one fewer entry: three names
        // end after three callbacks and a final call that reaches finish.
        String remove = list.remove(0);
        Download.downloader().priorityDownload(dir, remove, delay, new Uio.IOListener() {
            @Override
            public void successful(File file) {
                priorityDownload();
            }

            @Override
            public void failure(int condition, int resId) {
                // Clearing the list makes the next call take the empty branch, so the batch stops
                // early and finish still runs.
                if (condition != Uio.CODE_FILE_NOT_EXIST){
                    isBackupSuccess = false;
                    list.clear();
                }
                priorityDownload();
            }
        });
    }

    private void cloudDownload() {
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        String remove = list.remove(0);
        UControl.with().cloud().downloader.download(new DownloadFromCloud().uid(uid).dir(dir).file(remove).timeout(delay),
                new Uio.IOListener() {
                    @Override
                    public void successful(File file) {
                        cloudDownload();
                    }

                    @Override
                    public void failure(int condition, int resId) {
                        if (condition != Uio.CODE_FILE_NOT_EXIST){
                            isBackupSuccess = false;
                            list.clear();
                        }
                        cloudDownload();
                    }
                });
    }

    private void finish() {
        // Without a handler the batch ends silently and no message is sent.
        if (handler == null) return;
        handler.hideLoading();
        handler.mHandler.sendEmptyMessage(MSG_DOWNLOADER_FINISH);
    }
}
