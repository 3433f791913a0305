/*
 * Base class for file transfer over one websocket. It parses text frames of the form [url, json]
 * for subclasses, keeps listeners in a map keyed by file name, and runs one timeout per transfer
 * on a main-thread Handler. Each outcome removes the pending timeout and then, on the main thread,
 * calls and removes listeners: failure and timeout notify all of them, while success and
 * file-not-found notify only the one for the named file. sendTimeoutMessage and
 * removeTimeoutMessage also tell the socket when a transfer starts and ends.
 */
package com.renvatro.ucontrol.ws.io;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.e.library.ws.EWebSocket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

public abstract class Uio {

    public static final int PRIORITY_CLOUD_FIRST = 1;
    public static final int PRIORITY_LOCAL_FIRST = 0;

    public static final String FILE_NAME_SCHEDULE_XML = "schedule.xml";
    public static final String FILE_NAME_RENVATRO_UI = "renvatroUI.zip";

    public static final int CODE_FILE_NOT_EXIST = 3;
    public static final int CODE_GRANTED = 2;
    public static final int CODE_EXCEPTION = -1;
    private static final int MSG_TIMEOUT = 2018;

    public static final int WS_PRIORITY = PRIORITY_LOCAL_FIRST;

    public boolean isLocal = false;

    protected EWebSocket eWebSocket;
    protected List<String> urls = new ArrayList<>();

    /**
     * Bound to the main looper, so listener callbacks and the timeout run on the UI thread
     * whatever thread received the frame.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the deadline passes, the socket is marked idle and every subscriber fails with
            // socket_time_out.
            if (msg.what == MSG_TIMEOUT){
                eWebSocket.onFinishTransmission();
                onTimeout();
            }
        }
    };

    /**
     * One listener per file name; subscribing the same name again replaces the earlier listener
     * without calling it.
     */
    protected ArrayMap<String, IOListener> subscriber = new ArrayMap<>(3);

    public Uio(EWebSocket ws) {
        this.eWebSocket = ws;
    }

    public void onMessage(WebSocket webSocket, String text) {
        try {
            // Any prefix before the first '[' is dropped, so "42[\"startDownloadFile\",{...}]"
            // parses as the array; text with no '[' is ignored.
            int index = text.indexOf("[");
            if (index < 0) return;
            text = text.substring(index);
            JsonArray array = new JsonParser().parse(text).getAsJsonArray();
            // A malformed frame throws and is only printed, so its listener keeps waiting until
            // the timeout fires.
            onResponse(array.get(0).getAsString(), array.get(1).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onResponse(String url, JsonObject json);

    public abstract void onMessage(WebSocket webSocket, ByteString byteString);

    public void onFailure(final int condition, final int resId) {
        socket().log("传输文件失败了...");
        removeTimeoutMessage();
        // The timeout is cancelled even when no listener is waiting.
        if (subscriber.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IOListener value : subscriber.values()) {
                    value.failure(condition, resId);
                }
                // The map is cleared when the runnable runs, so a listener subscribed between the
                // post and the run is also failed and removed.
                subscriber.clear();
            }
        });
    }

    public void onFileNotExist(final String filename, final int condition, final int resId) {
        socket().log("文件不存在...");
        removeTimeoutMessage();
        if (subscriber.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Looked up at run time, so if the name was subscribed again in the meantime, the
                // newer listener receives the failure.
                IOListener remove = subscriber.get(filename);
                if (remove != null) {
                    remove.failure(condition, resId);
                    subscriber.remove(filename);
                }
            }
        });
    }

    protected void onException(int resId) {
        // onFailure empties the map once the listeners are called.
        onFailure(CODE_EXCEPTION, resId);
    }

    protected void onTimeout() {
        socket().log("传输文件超时了...");
        // No removeTimeoutMessage here: this runs from the timeout message itself, after the
        // handler has already marked the socket finished.
        if (subscriber.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IOListener value : subscriber.values()) {
                    if (value != null)
                        value.failure(CODE_EXCEPTION, R.string.socket_time_out);
                }
                subscriber.clear();
            }
        });
    }

    protected void onSuccessful(final File file) {
        removeTimeoutMessage();
        // Keyed by file.getName(), so only a listener subscribed under the bare file name is
        // notified.
        if (subscriber.isEmpty() || !subscriber.containsKey(file.getName())) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IOListener remove = subscriber.remove(file.getName());
                if (remove != null) remove.successful(file);
            }
        });
    }

    public boolean containsUrl(String response) {
        // A reply is accepted when its text contains any listed entry as a substring, not only
        // when it equals one.
        if (urls.isEmpty()) return false;
        for (String url : urls) {
            if (response.contains(url)) return true;
        }
        return false;
    }

    protected int code(JsonObject json) {
        return json.has("retCode") ? json.get("retCode").getAsInt() : -1;
    }

    public EWebSocket socket() {
        return this.eWebSocket;
    }

    protected void sendTimeoutMessage(long timeout) {
        eWebSocket.onStarTransmission();
        // Removing first keeps a single pending timeout, so a new transfer resets the deadline
        // instead of adding a second one.
        handler.removeMessages(MSG_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeout);
    }

    protected void removeTimeoutMessage() {
        eWebSocket.onFinishTransmission();
        handler.removeMessages(MSG_TIMEOUT);
    }

    public void cancel() {
        // Listeners are dropped without being called, so a cancelled caller gets no callback at
        // all.
        subscriber.clear();
        removeTimeoutMessage();
        socket().log("取消传输文件...");
    }

    public EWebSocket ws() {
        return eWebSocket;
    }

    public void subscribe(File file, IOListener listener) {
        subscribe(file.getName(), listener);
    }

    public void subscribe(String file, IOListener listener) {
        subscriber.put(file, listener);
    }

    public interface IOListener {
        void successful(File file);

        void failure(int condition, int resId);
    }
}
