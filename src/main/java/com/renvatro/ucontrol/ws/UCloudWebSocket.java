/*
 * Runs the app's cloud WebSocket link. The host is the stored test server address when the
 * "isTest" preference is set, otherwise the secure endpoint. Incoming text frames go, in order of
 * checks, to the push handler, the uploader, the downloader, a uuid refresh event, or the JSON
 * parser; binary frames go to the downloader. Outgoing requests are framed as [action, payload]
 * JSON arrays, and send(action, obj) also stores each one in mPending by action. After connecting
 * or logging in, pending() replays a stored login or relogin message and empties the map, while
 * isLogin gates the connection-status query.
 */
package com.renvatro.ucontrol.ws;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.jpush.android.api.JPushInterface;

import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.e.library.ws.EWebSocket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public final class UCloudWebSocket extends EWebSocket
{
    private static final String TAG = "UCloudWebSocket";
    /**
     * True only from loginSuccess() until the next connect(), onDisconnect() or loginFailure();
     * the public getPiConnectionStatus() does nothing while it is false.
     */
    private boolean isLogin = false;
    /**
     * Holds the last serialized message per action name, so a later send with the same action
     * overwrites the earlier one; pending() replays only the accountLogin or accountReLogin entry
     * and clear() drops the rest.
     */
    private ArrayMap<String, String> mPending = new ArrayMap<>();
    /**
     * Substrings that let a text frame through the full routing while the app is in the
     * background, instead of going straight to the parser.
     */
    private ArrayList<String> mFilter = new ArrayList<>();
    public Uploader uploader;
    public Download downloader;
    private UJsonParser parser;
    private String ws;
    private String wss;

    public UCloudWebSocket()
    {
        uploader = new Uploader(this);
        downloader = new Download(this);
        parser = new UJsonParser(this);
        ws = "ws://cloud.vendor.example:5001";
        wss = "wss://cloud.vendor.example:5327";
        // The host choice is repeated in connect(), so a changed test setting takes effect on the
        // next connect without rebuilding this object.
        if (ESPUtils.getBoolean(UApp.app(), "isTest")) {
            host(ESPUtils.getString(UApp.app(), "serverAddress")).tag(TAG).prefix("云端").debug(false);
        } else {
            host(wss).tag(TAG).prefix("云端").debug(false);
        }
        mFilter.add("updateMasterAccountUiData");
        mFilter.add("updateMasterAccountPiUIData");
    }

    @Override
    public void connect()
    {
        if (ESPUtils.getBoolean(UApp.app(), "isTest")) {
            host(ESPUtils.getString(UApp.app(), "serverAddress"));
        } else {
            host(wss);
        }
        super.connect();
        // Cleared after super.connect(), so status queries stay blocked until the server confirms
        // the login through loginSuccess().
        isLogin = false;
    }

    @Override
    protected void onConnected()
    {
        // Replays a queued login or relogin as soon as the socket opens.
        pending();
    }

    @Override
    protected void onUpdateStatus(String data)
    {
        UControl.with().subscriber().postUpdateStatusFromCloud(data);
    }

    @Override
    protected void onRefreshStatus(String data)
    {
        EventBus.getDefault().post(PiEditIPRefreshEvent.of(""));
    }

    @Override
    protected void onJsonMessage(final WebSocket webSocket, final String text)
    {
        Log.i("520", "onJsonMessage解析数据===" + text);
        // Status 3 equals UControl.STATUS_CLOUD_CONNECT; in that state, push-format messages are
        // handed to UPush and go nowhere else.
        if (ESPUtils.getInt(UApp.app(), "ConnectionStatus") == 3) {
            if (UPush.isPush(text)) {
                UPush.fromCloud(text);
                return;
            }
        }
        // In the background, any frame that matches no mFilter entry skips the uploader,
        // downloader and uuid checks and goes straight to the parser.
        if (UApp.with().isBackground() && !containsUrl(text)) {
            broadcast(text);
            return;
        }

        // Transfer replies are checked before the uuid heuristic and the parser, so they never
        // reach broadcast().
        if (uploader.containsUrl(text)) {
            uploader.onMessage(webSocket, text);
            return;
        }
        if (downloader.containsUrl(text)) {
            downloader.onMessage(webSocket, text);
            return;
        }
        // Substring test: a frame containing "40", "connect" and "uuid" is parsed as a response,
        // and its uuid is posted in a PiEditIPRefreshEvent. A null response or any exception drops
        // the frame, and it is never broadcast.
        if (text.contains("40") && text.contains("connect") && text.contains("uuid")) {
            try {
                EResponse response = EResponse.toResponse(text);
                if (response == null || response.isNull()) {
                    return;
                }
                JsonObject obj = response.getObject();
                Log.d("uuid======", "cloud-------" + obj.get("uuid").toString());
                if (obj.get("uuid").toString() != null && !obj.get("uuid").toString().isEmpty()) {
                    EventBus.getDefault().post(PiEditIPRefreshEvent.of(obj.get("uuid").getAsString()));
                } else {
                    EventBus.getDefault().post(PiEditIPRefreshEvent.of(obj.get("uuid").getAsString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        broadcast(text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes)
    {
        super.onMessage(webSocket, bytes);
        if (downloader != null) {
            downloader.onMessage(webSocket, bytes);
        }
    }

    @Override
    protected void onDisconnect()
    {
        isLogin = false;
        // Goes offline only when the local socket is also down, so losing the cloud while the LAN
        // link is up keeps the device online.
        if (!UControl.with().local().isConnected()) {
            UBroadcast.offline();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response)
    {
        Log.e("failure",TAG);
        super.onFailure(webSocket, t, response);
        // Logs the secure endpoint so certificate failures can be told apart from other connection
        // errors.
        if ((t instanceof SSLHandshakeException)) {
            log("wss证书校验失败：" + wss);
        }
        // Any in-flight upload or download fails with code -1 and the offline message.
        uploader.onFailure(-1, R.string.schedule_pi_offline);
        downloader.onFailure(-1, R.string.schedule_pi_offline);
    }

    private void pending()
    {
        // accountLogin wins over accountReLogin and at most one is sent per call; clear() then
        // drops every other entry. Example: {accountLogin, getPiStatus} sends the login and
        // discards getPiStatus.
        if (mPending.isEmpty()) return;
        if (mPending.containsKey("accountLogin")) {
            send(mPending.remove("accountLogin"));
            log("正在登录...");
        } else if (mPending.containsKey("accountReLogin")) {
            send(mPending.remove("accountReLogin"));
            log("正在重登录...");
        }
        clear();
    }

    private void enqueue(String key, String message)
    {
        try {
            mPending.put(key, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pop(String action)
    {
        try {
            mPending.remove(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear()
    {
        mPending.clear();
    }

    /**
     * Example: action "getPiStatus" with {"piUid":"x"} becomes ["getPiStatus",{"piUid":"x"}],
     * which is stored under "getPiStatus" and then sent.
     */
    public void send(String action, JsonObject obj)
    {
        JsonArray array = new JsonArray();
        array.add(action);
        array.add(obj);
        String data = array.toString();
        enqueue(action, data);
        Log.i("520", "时间查询===" + data);
        send(data);
    }

    /**
     * Same framing as send(action, obj) but not enqueued, so it is never replayed by pending().
     */
    public void sendDelete(String action, JsonObject obj)
    {
        JsonArray array = new JsonArray();
        array.add(action);
        array.add(obj);
        String data = array.toString();
        Log.i("520", "sendDelete   json==" + data);
        send(data);
    }

    public void transmit(String deviceType, JsonObject cmd)
    {
        // Without a uid the command is silently dropped; room_id goes through Integer.valueOf,
        // which throws NumberFormatException for non-numeric text.
        if (TextUtils.isEmpty(UConfig.with().uid())) return;
        JsonObject obj = new JsonObject();
        obj.addProperty("piUid", UConfig.with().uid());
        obj.addProperty("roomId", Integer.valueOf(UConfig.with().room_id));
        obj.addProperty("deviceType", deviceType);
        obj.add("cmd", cmd);
        send("controlDevice", obj);
    }

    private void broadcast(String data)
    {
        Log.i("520", "broadcast使用EventBus将数据广播出去 ");
        parser.onMessage(data);
    }

    public void getPiConnectionStatus()
    {
        // Unlike piConnectionStatus(), this variant needs a completed login and logs a warning on
        // an empty uid.
        if (!isLogin) return;
        String uid = UConfig.with().uid();
        if (TextUtils.isEmpty(uid)) {
            w("uid is empty");
            return;
        }
        getPiConnectionStatus(uid);
    }

    public void piConnectionStatus()
    {
        String uid = UConfig.with().uid();
        if (TextUtils.isEmpty(uid)) return;
        getPiConnectionStatus(uid);
    }

    private void getPiConnectionStatus(String uid)
    {
        String action = "getPiConnectionStatus";
        JsonObject obj = new JsonObject();
        obj.addProperty("piUid", uid);
        send(action, obj);
    }

    public void getPiStatus(String uid)
    {
        String action = "getPiStatus";
        JsonObject obj = new JsonObject();
        obj.addProperty("piUid", uid);
        send(action, obj);
        // The language setting is sent 1000 ms later on the uploader's handler, through
        // transmit(), so it is dropped if the uid is empty by then.
        uploader.handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                language();
            }
        },1000);
    }

    private void language()
    {
        JsonObject obj = new JsonObject();
        obj.addProperty("language", Utils.language());
        transmit("languageType", obj);
    }

    public void loginSuccess()
    {
        // Order matters: isLogin must be true before getPiConnectionStatus(), which returns early
        // otherwise.
        isLogin = true;
        i("登录成功");
        pending();
        jPush();
        getPiConnectionStatus();
    }

    public void loginFailure()
    {
        isLogin = false;
        e("登录失败");
    }

    private void jPush()
    {
        JsonObject obj = new JsonObject();
        obj.addProperty("clientLanguage", Utils.language());
        obj.addProperty("sdkDeviceId", JPushInterface.getRegistrationID(UApp.app()));
        JsonArray array = new JsonArray();
        array.add(Utils.uid());
        obj.add("mobileUidList", array);
        send("uploadJiGuangSDKDeviceId", obj);
    }

    private boolean containsUrl(String data)
    {
        // Linear substring scan over mFilter; an empty filter matches nothing.
        if (mFilter.isEmpty()) return false;
        for (String url : mFilter) {
            if (data.contains(url)) return true;
        }
        return false;
    }

    public UJsonParser parser()
    {
        return parser;
    }
}
