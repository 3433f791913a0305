/*
 * Keeps a Socket.IO-style WebSocket connection open over OkHttp and passes its text messages to a
 * subclass. The fluent setters set the client, host and logging, and they must run before
 * connect(). connect() builds the request, and OkHttp then calls back into the listener overrides.
 * onMessage routes incoming text by its content: status updates, the pong "3", the connect event
 * that starts pinging, the handshake that carries ping timing, and everything else to
 * onJsonMessage. A scheduled ping task sends "2" and drops the socket when pongs stop arriving;
 * close, failure and server close all reach stopPing, which resets the shared connection flags.
 */
package com.e.library.ws;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public abstract class EWebSocket extends WebSocketListener {

    /**
     * okhttp
     */
    private OkHttpClient mClient;
    /**
     * websocket连接地址
     */
    protected String mHost;
    /**
     * 日志前缀
     */
    private String prefix;
    /**
     * 日志打印tag
     */
    private String tag;

    /**
     * 是否已连接
     */
    private boolean mConnected = false;
    /**
     * 是否正在连接
     */
    private boolean mConnecting = false;
    /**
     * 是否输出日志（default：true）
     */
    private boolean mDebug = true;
    /**
     * 是否正在进行数据传输(此时不发送数据)
     */
    private boolean mTransmission = false;

    /**
     * 开始ping延迟
     */
    private long mInitialDelay = 10000;
    /**
     * ping间隔
     */
    private long mPingInterval = 5000;
    /**
     * 超时时间
     */
    private long mPingTimeout = 44000;
    /**
     * 上次pong消息时间
     */
    private long mLastPong = System.currentTimeMillis();

    /**
     * 线程池
     */
    private ScheduledThreadPoolExecutor mPingExecutor;
    /**
     * ping任务
     */

    private ScheduledFuture<?> mPingFuture;
    /**
     * The live socket. Each connect replaces it, and close() or a ping timeout sets it to null.
     * While it is non-null, onClosed and onFailure ignore callbacks that come from any other
     * socket.
     */
    private WebSocket mWebSocket;

    // 设置WebSocket设置okhttp参数
    public EWebSocket client(OkHttpClient client) {
        this.mClient = client;
        return this;
    }

    // 设置ping线程池
    public EWebSocket executor(ScheduledThreadPoolExecutor executor) {
        this.mPingExecutor = executor;
        return this;
    }

    public ScheduledThreadPoolExecutor executor() {
        return mPingExecutor;
    }

    // 设置WebSocket域名地址
    public EWebSocket host(String host) {
        this.mHost = host;
        return this;
    }

    // 设置TAG
    public EWebSocket tag(String tag) {
        this.tag = tag;
        return this;
    }

    // 设置前缀
    public EWebSocket prefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    // 设置是否输出日志
    public EWebSocket debug(boolean debug) {
        this.mDebug = debug;
        return this;
    }

    // 是否正在连接
    public boolean isConnecting() {
        return mConnecting;
    }

    // 是否已连接
    public boolean isConnected() {
        return (mWebSocket != null && mConnected);
    }

    // 建立WebSocket连接
    public void connect() {
        // A second call while a handshake is still pending does nothing, so two sockets cannot be
        // opened at once.
        if (mConnecting) {
            return;
        }
        // close() ends with stopPing, which clears mConnecting, so the flag can only be set after
        // this call and not before it.
        close();
        // 标记正在连接websocket
        mConnecting = true;
        // 拼接url
        String url = mHost+"/socket.io/?transport=websocket";
        Log.d("IpSetting","url=="+"EWebSocket=="+url);
        Request request = new Request.Builder()
                .addHeader("Connection", "close")
                .addHeader("Host", mHost.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", ""))
                .addHeader("Origin", url)
                .url(url).build();
        Log.d("EOFException",request.toString());
        // 开始连接
        mWebSocket = mClient.newWebSocket(request, this);
    }

    // 关闭WebSocket连接
    public void close() {
        // Code 1000 is a normal closure. Setting the field to null here means the old socket's
        // later onClosed finds mWebSocket null and passes its guard.
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
            mConnected = false;
        }
        // 停止ping任务
        stopPing();
    }

    // 连接关闭
    private void diconnection() {
        stopPing();
        onDisconnect();
        // 停止传输
        onFinishTransmission();
    }

    // 开始ping消息
    private void ping() {
        // The executor is created on first use with a single thread, unless one was supplied
        // through executor(). stopPing only removes the task and never shuts the executor down.
        if (mPingExecutor == null) {
            mPingExecutor = new ScheduledThreadPoolExecutor(1);
        }
        // The rate is fixed from mPingInterval at this moment, so handshake values only change the
        // period if they arrive before the connect event. The timeout check reads the fields on
        // every run.
        mPingFuture = mPingExecutor.scheduleAtFixedRate(mPingRunnable,
                mInitialDelay, mPingInterval, TimeUnit.MILLISECONDS);
    }

    // 接受到pong消息
    protected void onPong(){
        mLastPong = System.currentTimeMillis();
    }

    // 停止ping消息
    private void stopPing() {
        mConnected = false;
        mConnecting = false;
        // cancel(true) interrupts a run that is in progress, and remove() takes the task out of
        // the executor's queue.
        if (mPingFuture != null && !mPingFuture.isCancelled()) {
            mPingFuture.cancel(true);
        }
        if (mPingExecutor != null) {
            mPingExecutor.remove(mPingRunnable);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.e("WebSocket","连接成功");
        e("connect was opened");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.e("WebSocket","收到消息");
        Log.i("EWebSocket", "onMessage返回数据 = [" + webSocket + "], text = [" + text + "]");
        // Any text frame marks the link as connected, not onOpen, so send() refuses messages until
        // the server has sent something.
        mConnected = true;
        mConnecting = false;

        // Any message that contains "updateStatus" is handled here before the heartbeat and
        // connect checks, even if it would also match them.
        if (text.contains("updateStatus")){
            Log.i("EWebSocket","updateStatus");
            onUpdateStatus(text);

            return ;
        }
        // In Engine.IO, "3" is the pong that answers the client's "2" ping.
        if (isHeartbeat(text)) {
            Log.i("EWebSocket", text);
            onPong();
            e("heartbeat pong(3)");
        } else if (isConnectedMsg(text)) {
            Log.i("EWebSocket", "已连接 :" + text);
            e("已连接 :", text);
            // 开始ping消息
            ping();
            // 回调消息
            onConnected();
            // The pong clock is reset after scheduling. The first ping runs after mInitialDelay
            // (10000 ms), so the order does not matter for the first timeout check.
            mLastPong = System.currentTimeMillis();
        } else if (text.contains("pingInterval")&&text.contains("pingTimeout")){
            e("ping msg :", text);
            Log.i("EWebSocket", "ping msg  :" + text);
            // This drops the one-character packet type before the JSON, so the "0" in front of
            // "{...}" is not parsed. A missing key or malformed JSON makes the parser or get()
            // throw here.
            String text1= text.substring(1);
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = parser.parse(text1).getAsJsonObject();

            mPingInterval= object.get("pingInterval").getAsLong(); //直接获取JsonElement对应的long值
            mPingTimeout= object.get("pingTimeout").getAsLong(); //直接获取JsonElement对应的long值

        }
        else {
            Log.i("EWebSocket", "EWebSocket  onMessage==" +text);
            e("receive message :", text);

            onJsonMessage(webSocket, text);
        }
    }


    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Log.e("WebSocket","收到消息（一般很少这种消息）");
        mConnected = true;
        mConnecting = false;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Log.e("WebSocket","服务器连接关闭中");
        e(String.format("onClosing:code = %s,reason = %s", code, reason));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Log.e("WebSocket","服务器连接已关闭");
        // Callbacks from a socket that has been replaced are ignored, so they cannot tear down the
        // current connection.
        if (mWebSocket != null && webSocket != mWebSocket) {
            return;
        }
        diconnection();
        e(String.format("onClosed:code = %s,reason = %s", code, reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("WebSocket","连接失败");
        Log.e("failure","EWebSocket");
        super.onFailure(webSocket, t, response);
        // This applies the same stale-socket guard as onClosed.
        if (mWebSocket != null && webSocket != mWebSocket) {
            return;
        }
        diconnection();
        e("==========================onFailure start==========================");
        if (response != null) {
            e(response.toString());
        }

        t.printStackTrace();
        e("==========================onFailure end==========================");
    }

    // 是否是心跳包消息
    private boolean isHeartbeat(String message) {
        // TextUtils.equals accepts null and only matches the exact text "3".
        return TextUtils.equals("3", message);
    }

    // 是否是连接成功消息
    private boolean isConnectedMsg(String msg) {
        return msg.contains("[\"connect\",{}]");
    }

    public boolean send(JsonArray request) {
        return send(request.toString());
    }

    public boolean send(String json) {
        WebSocket socket = mWebSocket;
        // The field is copied to a local variable because the ping thread may set mWebSocket to
        // null between the check and the send.
        if (isConnected() && socket != null) {
            Log.i("520","isConnected()--"+isConnected());

            socket.send(json);
            log("send msg =", json);
            return true;
        }
        Log.i("520","isConnected()--"+false);
        log(String.format("msg %s was refused", json));
        return false;
    }

    public boolean send(ByteString byteString) {
        WebSocket socket = mWebSocket;
        // Unlike send(String), this skips the mConnected check and returns OkHttp's own queueing
        // result.
        return socket != null && socket.send(byteString);
    }

    public void onStarTransmission() {
        // While this flag is set, the ping task sends nothing and keeps refreshing mLastPong.
        // diconnection() clears it.
        this.mTransmission = true;
    }

    public void onFinishTransmission() {
        this.mTransmission = false;
    }

    public void i(String... msg) {
        log(0, msg);
    }

    public void log(String... msg) {
        log(0, msg);
    }

    public void e(String... msg) {
        log(1, msg);
    }

    public void w(String... msg) {
        log(2, msg);
    }

    // type: 0 info, 1 error, 2 warn
    public void log(int level,String... msg) {
        // When debug is off, none of i, log, e or w produce any output.
        if (!mDebug) {
            return;
        }
        // Each part of the message follows the prefix after a space, so prefix "P" with ("a", "b")
        // gives "P a b".
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int index = 0;
        int length = msg.length;
        while (index < length) {
            builder.append(" ");
            builder.append(msg[index]);
            index++;
        }
        switch (level) {
            case 0:
                Log.i(tag, builder.toString());
                break;
            case 1:
                Log.e(tag, builder.toString());
                break;
            case 2:
                Log.w(tag, builder.toString());
                break;
            // Any level other than 0, 1 or 2 is built but never written.
            default:
                break;
        }
    }

    /**
     * Runs every mPingInterval ms once the server's connect message arrives. While a transfer is
     * in progress it only refreshes mLastPong, so the timeout cannot fire as soon as the transfer
     * ends. It closes the socket once no pong has arrived for mPingInterval + mPingTimeout ms; with
     * the defaults of 5000 and 44000, that is about ten ping periods without a "3".
     */
    private Runnable mPingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTransmission) {
                e("Stop ping 正在处理文件传输...");
                mLastPong = System.currentTimeMillis();
                return;
            }
            WebSocket socket = mWebSocket;
            // With the defaults, the socket closes once 49000 ms pass without a pong. Setting
            // mWebSocket to null and clearing mConnected here makes the next runs take the refused
            // branch.
            if ((System.currentTimeMillis() - mLastPong) >= mPingInterval + mPingTimeout &&
                    socket != null) {
                // 清空WebSocket连接 置为未连接状态
                socket.close(1000, null);
                mWebSocket = null;
                mConnected = false;
                e("heartbeat ping 超时");
            } else {
                // mTransmission is checked again because it can be set between the check at the
                // top of run() and this line.
                if (isConnected() && !mTransmission && socket != null) {
                    socket.send("2");
                    i("heartbeat ping(2)");
                } else {
                    i("send ping(2) was refused");
                }
            }
        }
    };


    // 连接成功
    protected abstract void onConnected();

    // 连接关闭
    protected abstract void onDisconnect();

    // WebSocket String消息返回
    protected abstract void onJsonMessage(WebSocket webSocket, String text);

    protected abstract void onUpdateStatus(String text);

    protected abstract void onRefreshStatus(String deviceId);

}
