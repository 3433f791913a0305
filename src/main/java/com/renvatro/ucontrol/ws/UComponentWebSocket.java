package com.renvatro.ucontrol.ws;

import android.util.Log;

import com.renvatro.ucontrol.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Receives the designer page archive that a PC tool sends over a WebSocket (ComponentsFragment):
 * each binary frame is written to FileUtils.append(fileName), replacing the last one. The tool's
 * "done" broadcast then makes the fragment unzip it into dir.
 */
public class UComponentWebSocket extends WebSocketListener {
    private static final String TAG = "UComponentWebSocket";

    private String dir;
    private String fileName;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        File file = new File(FileUtils.append(fileName));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            Log.i(TAG, "received " + bytes.size() + " bytes for " + dir + " into " + file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fos);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.i(TAG, text);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e(TAG, "link failed", t);
    }
}
