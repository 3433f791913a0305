/*
 * Local-network websocket client for a pi that keeps a uid and a ws host, saves the host per uid
 * as a "connection" config row, and routes each incoming JSON text to the uploader, the
 * downloader, EventBus command subscribers, push handling or a uuid refresh event. The uid and
 * host must be set through uid()/host(), auto() or onPiChanged() before connect(). On connect it
 * broadcasts the local address, saves the record and asks for pi status. On failure it ends
 * pending transfers, broadcasts offline and asks the cloud socket for pi status. Timeouts and
 * refused connections also blank the saved host, which query() then reports as no record.
 */
package com.renvatro.ucontrol.ws;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.EResponse;
import com.e.library.ws.EWebSocket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.login.ULocalLogin;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public final class ULocalWebSocket extends EWebSocket {
    private static final String TAG = "ULocalWebSocket";

    /**
     * Both transfer helpers are flagged isLocal, receive the JSON and binary messages that match
     * them, and are failed together in onFailure.
     */
    public Uploader uploader;
    public Download downloader;

    /**
     * Serves as the first element of outgoing command arrays and as the substring test that routes
     * incoming replies to command().
     */
    public static final String SEND_COMMAND = "sendCommand";

    public ULocalWebSocket() {
        uploader = new Uploader(this);
        uploader.isLocal = true;

        downloader = new Download(this);
        downloader.isLocal = true;

        tag(TAG).prefix("中控").debug(false);
    }

    @Override
    protected void onConnected() {
        // Order on connect: announce the address, save the uid/host record, then request status;
        // getPiStatus() sends nothing when no uid is set.
        local();
        config();
        getPiStatus();
    }

    @Override
    protected void onDisconnect() {
    }

    @Override
    protected void onPong() {
        super.onPong();

        // The local broadcast is repeated on every pong, not only once at connect.
        local();
    }

    @Override
    protected void onUpdateStatus(String json) {
        UControl.with().subscriber().postUpdateStatusFromLocal(json);
    }

    @Override
    protected void onRefreshStatus(String json) {
        // The status JSON is not used; an empty-string refresh event is posted.
        EventBus.getDefault().post(PiEditIPRefreshEvent.of(""));
    }

    @Override
    protected void onJsonMessage(WebSocket webSocket, String json) {
        // Routing uses substring tests in this order, so a transfer reply that also contains
        // "sendCommand" goes to the transfer helper. Commands are forwarded only while some
        // EResponse subscriber is registered; otherwise the text falls through to the push and
        // uuid tests.
        if (uploader.containsUrl(json)) {
            uploader.onMessage(webSocket, json);
        } else if (downloader.containsUrl(json)) {
            downloader.onMessage(webSocket, json);
        } else if (json.contains(SEND_COMMAND) && EventBus.getDefault().hasSubscriberForEvent(EResponse.class)) {
            command(json);
        } else if (UPush.isPush(json)) {
            push(json);
        } else if (json.contains("40") && json.contains("connect") && json.contains("uuid")) {
            try {
                EResponse response = EResponse.toResponse(json);
                if (response != null && !response.isNull()) {
                    JsonObject jsonObject = response.getObject();
                    Log.d("uuid======", "local-------" + jsonObject.get("uuid").toString());
                    if (jsonObject.get("uuid").toString() != null && !jsonObject.get("uuid").toString().isEmpty()) {
                        EventBus.getDefault().post(PiEditIPRefreshEvent.of(jsonObject.get("uuid").getAsString()));
                    } else {
                        EventBus.getDefault().post(PiEditIPRefreshEvent.of(jsonObject.get("uuid").getAsString()));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are always passed to the downloader after the base class has handled them.
        super.onMessage(webSocket, bytes);
        downloader.onMessage(webSocket, bytes);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable e, Response response) {
        super.onFailure(webSocket, e, response);
        Log.e("failure", "ULocalWebSocket");

        // Code -1 with the pi-offline string ends any upload or download still waiting on this
        // socket.
        uploader.onFailure(-1, R.string.schedule_pi_offline);
        downloader.onFailure(-1, R.string.schedule_pi_offline);

        UBroadcast.offline();

        UControl.with().cloud().piConnectionStatus();

        // Only a timeout or a refused connection clears the saved host; other failures keep it, so
        // auto() can still reconnect.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            clear();
        }
    }

    private void command(String json) {
        // A null parse result is dropped; the posted EResponse reaches the subscribers checked in
        // onJsonMessage.
        EResponse response = EResponse.toResponse(json);
        if (response != null) {
            EventBus.getDefault().post(response);
        }
    }

    private void push(String json) {
        try {
            EResponse response = EResponse.toResponse(json);
            if (response != null && !response.isNull()) {
                // Empty responses are ignored, and parse or handling errors are printed rather
                // than thrown back into the socket callback.
                UPush.onPush(response.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by uid(), onPiChanged() and auto(); while it is empty, config(), update() and
     * getPiStatus() do nothing.
     */
    private String mUid;

    public ULocalWebSocket uid(String uid) {
        mUid = uid;
        return this;
    }

    @Override
    public ULocalWebSocket host(String host) {
        // Returns this subclass type so calls chain as host(h).uid(u).connect().
        mHost = host;
        return this;
    }

    public void local() {
        // mHost must be non-null here, because parseIp calls replace on it.
        UBroadcast.local(parseIp(mHost), mUid);
        Log.d("IpSetting", "local==ULocalWebSocket==" + mHost + "--------" + mUid);
    }

    private String parseIp(String host) {
        String ip = host.replace("ws://", "");
        int index = ip.indexOf(":");
        if (index > 0) ip = ip.substring(0, index);
        return ip;
    }

    /**
     * 查询 ws 模块的ip host
     *
     * @return ip
     */
    public String ip() {
        // Falls back to the fixed cloud host when the socket is not connected or no host is known.
        if (isConnected() && !TextUtils.isEmpty(mHost)) {
            return parseIp(mHost);
        }

        // 云端ip
        return "cloud.vendor.example";
    }

    public boolean getPiStatus() {
        // Sends ["getPiStatus", uid, {"language": ...}] and returns the send result, or false
        // without a uid.
        if (TextUtils.isEmpty(mUid)) {
            return false;
        }
        JsonArray array = new JsonArray();
        array.add("getPiStatus");
        array.add(mUid);

        JsonObject object = new JsonObject();
        object.addProperty("language", Utils.language());
        array.add(object);
        return send(array.toString());
    }

    public boolean sendCommand(JsonObject json) {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(SEND_COMMAND);
        jsonArray.add(json);
        // When the send fails, ULocalLogin.broadcast() is called before false is returned.
        boolean result = send(jsonArray.toString());
        if (!result) {
            ULocalLogin.broadcast();
        }
        return result;
    }

    public void onPiChanged(String uid) {
        // The current socket is always closed. A reconnect happens only if the new uid has a saved
        // host; otherwise mUid and mHost keep their old values.
        close();
        String host = query(uid);
        if (!TextUtils.isEmpty(host)) {
            mUid = uid;
            mHost = host;
            connect();
        }
    }


    private void config() {
        config(mUid, mHost);
    }

    public void config(String uid, String host) {
        // Upsert keyed by the fixed account and child account, the uid and the alias "connection":
        // an existing row has its ext set to host, and otherwise a new Config row is inserted.
        if (TextUtils.isEmpty(uid)) {
            log("uid 为空，暂时不保存连接记录");
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("----------------connection----------------").append("\n");
        Cursor cursor = UDatabase.with().configDao().queryExt(
                "renvatro", "renvatro", uid, "connection"
        );

        if (cursor.moveToFirst()) {
            builder.append("update connection");
            UDatabase.with().configDao().updateExt(
                    "renvatro", "renvatro", uid, "connection", host
            );
        } else {
            builder.append("insert connection");
            Config config = new Config();
            config.account = "renvatro";
            config.childAccount = "renvatro";
            config.uid = uid;
            config.alias = "connection";
            config.ext = host;
            UDatabase.with().configDao().insert(config);
        }
        builder.append("\n")
                .append("account = ").append("renvatro").append("\n")
                .append("childAccount = ").append("renvatro").append("\n")
                .append("uid = ").append(uid).append("\n")
                .append("host = ").append(host).append("\n")
                .append("----------------connection----------------");

        log(builder.toString());

        cursor.close();
    }

    /**
     * Uses the uid from UConfig; true means connect() was started because both the uid and a saved
     * host were non-empty.
     */
    public boolean auto() {
        String uid = UConfig.with().uid();
        String host = query(uid);
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(uid)) {
            mUid = uid;
            mHost = host;
            connect();
            return true;
        }
        return false;
    }

    private String query(String uid) {

        String host = null;
        Cursor cursor = UDatabase.with().configDao().queryExt(
                "renvatro", "renvatro", uid, "connection"
        );

        if (cursor.moveToFirst()) {
            // Reads the ext column of the first matching row; host stays null when there is no
            // row.
            host = cursor.getString(cursor.getColumnIndex("ext"));
        }

        cursor.close();

        if (!TextUtils.isEmpty(host)) {
            log("有连接记录", uid, host);
        } else {
            log(uid, "没有连接记录");
        }

        return host;
    }

    /**
     * Writes ip into ext for the current uid; clear() passes "", so a later query() finds no host.
     */
    private void update(String ip) {
        if (TextUtils.isEmpty(mUid)) {
            log("uid 为空，暂时不更新连接记录");
            return;
        }

        UDatabase.with().configDao().updateExt(
                "renvatro", "renvatro", mUid, "connection", ip
        );
    }

    public void clear() {
        log("设置中控连接记录为空");
        update("");
    }
}
