/*
 * Runs one file download at a time over a websocket, with request details and reply parsing
 * delegated to the current DownloadBuilder. download stores the builder, copies its reply names
 * into the names this socket accepts, sends the request, arms the timeout and subscribes the
 * listener under the file name. Text replies and the binary frame are then passed back to that
 * builder. Results come back through Uio's callbacks, which run listeners on the main thread.
 * downloader and priorityDownload prefer the local connection when it is up and otherwise use the
 * cloud one.
 */
package com.renvatro.ucontrol.ws.io;

import com.e.library.ws.EWebSocket;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.ws.UControl;

import okhttp3.WebSocket;

import okio.ByteString;

public class Download extends Uio {

    /**
     * Only the latest builder is kept, so starting a second download before the first ends sends
     * all later replies to the new one.
     */
    private DownloadBuilder builder;

    public Download(EWebSocket ws) {
        super(ws);
    }

    @Override
    public void onResponse(String url, JsonObject json) {
        if (builder != null) builder.onResponse(this, url, json);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        if (builder != null) builder.onMessage(this, byteString);
    }

    /**
     * Used for uncached downloads: the bytes are handed over without writing a file. Only a
     * DownloadListener receives them; a plain IOListener under the same name is removed without
     * being called.
     */
    protected void onSuccessful(final String filename, final ByteString byteString) {
        removeTimeoutMessage();
        // Checked before posting so nothing is queued when no one waits; the actual removal
        // happens on the main thread.
        if (subscriber.isEmpty() || !subscriber.containsKey(filename)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IOListener remove = subscriber.remove(filename);
                if (remove instanceof DownloadBuilder.DownloadListener)
                    ((DownloadBuilder.DownloadListener) remove).successful(byteString);
            }
        });
    }

    public void download(DownloadBuilder builder, DownloadBuilder.DownloadListener listener){
        // When offline the new listener is failed together with the waiting ones.
        if (!eWebSocket.isConnected()) {
            subscribe(builder.mFileName, listener);
            onException(R.string.schedule_pi_offline);
            return;
        }
        // Forcing cache off makes the builder pass the bytes to onSuccessful(String, ByteString)
        // instead of saving them to a file.
        builder.cache(false);
        this.builder = builder;
        // Replacing the list means containsUrl now accepts only this builder's reply names.
        urls.clear();
        urls.addAll(builder.urls);
        this.builder.request(this);
        // sendTimeoutMessage replaces any pending timeout, so only the newest request's deadline
        // counts.
        sendTimeoutMessage(builder.timeout());
        subscribe(builder.mFileName, listener);
    }

    public void download(DownloadBuilder builder, IOListener listener) {
        if (!eWebSocket.isConnected()) {
            subscribe(builder.mFileName, listener);
            onException(R.string.schedule_pi_offline);
            return;
        }
        this.builder = builder;
        urls.clear();
        urls.addAll(builder.urls);
        this.builder.request(this);
        sendTimeoutMessage(builder.timeout());
        subscribe(builder.mFileName, listener);
    }

    public void schedule(IOListener listener) {
        // The dir is built from "sch_" and the configured uid; for example, uid "42" stores
        // schedule.xml under dir "sch_42" with a 7 s timeout.
        priorityDownload("sch_" + UConfig.with().uid(), FILE_NAME_SCHEDULE_XML, 7000, listener);
    }

    public void priorityDownload(String file, IOListener success) {
        priorityDownload(file, 7000, success);
    }

    public void priorityDownload(String file, long delay, IOListener success) {
        priorityDownload(null, file, delay, success);
    }

    /**
     * The connection state picks the builder type, but the request is always sent on this
     * instance's own socket; BatchDownloader calls it on the instance returned by downloader().
     */
    public void priorityDownload(String dir, String file, long delay, IOListener success) {
        if (UControl.with().local().isConnected()) {
            download(new DownloadFromLocal().dir(dir).file(file).timeout(delay), success);
        } else if (UControl.with().local().isConnected()) {
            download(new DownloadFromLocal().dir(dir).file(file).timeout(delay), success);
        } else if (UControl.with().cloud().isConnected()) {
            download(new DownloadFromCloud().uid(UConfig.with().uid()).dir(dir).file(file).timeout(delay), success);
        } else {
            download(new DownloadFromCloud().uid(UConfig.with().uid()).dir(dir).file(file).timeout(delay), success);
        }
    }

    /**
     * Same choice as above, but a cloud request targets the given uid instead of the configured
     * one; a local request does not use uid.
     */
    public void priorityDownload(String uid, String dir, String file, long delay, IOListener success) {
        if (UControl.with().local().isConnected()) {
            download(new DownloadFromLocal().dir(dir).file(file).timeout(delay), success);
        } else if (UControl.with().local().isConnected()) {
            download(new DownloadFromLocal().dir(dir).file(file).timeout(delay), success);
        } else if (UControl.with().cloud().isConnected()) {
            download(new DownloadFromCloud().uid(uid).dir(dir).file(file).timeout(delay), success);
        } else {
            download(new DownloadFromCloud().uid(uid).dir(dir).file(file).timeout(delay), success);
        }
    }

    /**
     * Falls back to the cloud downloader when nothing is connected, so callers always get an
     * instance and an offline state is reported through the listener.
     */
    public static Download downloader() {
        if (UControl.with().local().isConnected()){
            return UControl.with().local().downloader;
        }else if (UControl.with().local().isConnected()){
            return UControl.with().local().downloader;
        }else if (UControl.with().cloud().isConnected()){
            return UControl.with().cloud().downloader;
        }
        return UControl.with().cloud().downloader;
    }

}
