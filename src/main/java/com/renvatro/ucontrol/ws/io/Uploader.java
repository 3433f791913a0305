/*
 * Upload channel for one socket. It holds the builder of the upload in progress and sends that
 * builder's start request. It registers the builder's reply names, timeout and listener, then
 * passes each later reply to the builder with its result code. uploader() and priorityUpload()
 * prefer the local connection and fall back to the cloud one.
 */
package com.renvatro.ucontrol.ws.io;

import com.e.library.ws.EWebSocket;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.ws.UControl;

import okhttp3.WebSocket;

import okio.ByteString;

public class Uploader extends Uio {
    /**
     * Builder of the latest upload started on this socket. It is replaced by each connected
     * upload() call and is null until the first.
     */
    private UploaderBuilder builder;

    public Uploader(EWebSocket eWebSocket) {
        super(eWebSocket);
    }

    @Override
    public void onResponse(String url, JsonObject jor) {
        // Replies that arrive before any upload has started are dropped.
        if (builder == null)
            return;

        int code = code(jor);
        builder.onResponse(this, url, code, jor);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    public void upload(UploaderBuilder builder, IOListener listener) {
        // When offline, it fails the listeners and leaves the previous builder in place.
        if (!eWebSocket.isConnected()) {
            // The file is known only after json(); any key will do, as all listeners are failed.
            subscribe("", listener);
            onException(R.string.schedule_pi_offline);
            return;
        }
        this.builder = builder;

        // The reply names of the previous upload are replaced by those of this builder's mode.
        urls.clear();
        // urls() and json() both use the mode chosen by local() or cloud(), which must already
        // have been called on the builder.
        urls.addAll(builder.urls());
        eWebSocket.send(builder.json());

        sendTimeoutMessage(builder.timeout());
        subscribe(builder.file, listener);
    }

    public void priorityUpload(UploaderBuilder builder, IOListener listener) {
        // Uses local mode while the local socket is connected. Otherwise it uses cloud mode
        // addressed to the configured uid, whether or not the cloud socket is connected.
        if (UControl.with().local().isConnected()) {
            upload(builder.local(), listener);
        } else if (UControl.with().local().isConnected()) {
            upload(builder.local(), listener);
        } else if (UControl.with().cloud().isConnected()) {
            upload(builder.uid(UConfig.with().uid()).cloud(), listener);
        } else {
            upload(builder.uid(UConfig.with().uid()).cloud(), listener);
        }
    }

    private void priority() {
        if (!UControl.with().local().isConnected() && !UControl.with().local().isConnected()) {
            UControl.with().cloud().isConnected();
        }
    }

    public static Uploader uploader() {
        // Returns the local socket's uploader while it is connected, else the cloud one regardless
        // of its state.
        if (UControl.with().local().isConnected()) {
            return UControl.with().local().uploader;
        } else if (UControl.with().local().isConnected()) {
            return UControl.with().local().uploader;
        } else if (UControl.with().cloud().isConnected()) {
            return UControl.with().cloud().uploader;
        } else {
            return UControl.with().cloud().uploader;
        }
    }
}
