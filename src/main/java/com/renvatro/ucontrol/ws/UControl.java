/*
 * Singleton coordinator that owns the local and cloud sockets, the LAN scanner, the keyword
 * subscriber, one OkHttp client and a 3-thread scheduled executor shared by both sockets.
 * connect() picks the transport: cloud unless login is local-only, and for the LAN it reuses the
 * link, scans on Wi-Fi or tries a direct local login. Device, scene, curtain and access commands
 * all pass through control(), which tries the local socket first and falls back to the cloud with
 * piUid and roomId added; in demo mode nothing is sent. Cloud connection-status responses are
 * mapped to the status constants and broadcast.
 */
package com.renvatro.ucontrol.ws;

import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.EClient;
import com.e.library.http.ENetWorkHelper;
import com.e.library.http.EResponse;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class UControl
{
    private final String TAG = UControl.class.getSimpleName();
    private ULocalWebSocket uLocalWebSocket;
    private UScanner uScanner;
    private UCloudWebSocket uCloudWebSocket;
    /**
     * Status 3 is the value UCloudWebSocket compares against the stored "ConnectionStatus" before
     * routing push messages.
     */
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_LOCAL_CONNECT = 1;
    public static final int STATUS_CLOUD_DISCONNECT = 2;
    public static final int STATUS_CLOUD_CONNECT = 3;
    private KeywordSubscriber mSubscriber = new KeywordSubscriber();
    /**
     * Three threads shared by both sockets and by the delayed commands of batchControl().
     */
    private ScheduledThreadPoolExecutor mThreadExecutor = new ScheduledThreadPoolExecutor(3);
    private OkHttpClient mOkHttpClient;

    private static volatile UControl instance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls build only one
     * instance through with().
     */
    public static UControl with()
    {
        if (instance == null) {
            synchronized (UControl.class) {
                if (instance == null) {
                    instance = new UControl();
                }
            }
        }
        return instance;
    }

    public UControl()
    {
        // Built first because both sockets receive this client on the next lines.
        okHttpClient();
        uLocalWebSocket = new ULocalWebSocket();
        uCloudWebSocket = new UCloudWebSocket();
        uLocalWebSocket.executor(mThreadExecutor).client(mOkHttpClient);
        uCloudWebSocket.executor(mThreadExecutor).client(mOkHttpClient);
        uScanner = new UScanner(uLocalWebSocket);
    }

    private void okHttpClient()
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
        {
            @Override
            public void log(String message)
            {
                Log.i("WebSocket", message);
            }
        });
        File cacheFile = new File(UApp.app().getCacheDir(), "cache");
        // 1024 * 1024 * 10 = 10,485,760 bytes of HTTP cache in a "cache" folder under the app
        // cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);

        // HEADERS logs request and response lines and headers, not bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .build();
    }

    public void init() {
        Log.i("520","else");
        EClient.with().http("http://cloud.vendor.example:8999").init(mOkHttpClient);
    }

    public void connect()
    {
        // The cloud connects, and a relogin is started, only when the login is not local-only and
        // the cloud socket is not already open.
        if (!Login.isLocal(UApp.app()) && !uCloudWebSocket.isConnected()) {
            uCloudWebSocket.connect();
            UCloudLogin.reLogin();
        }
        // Local link priority: reuse an open socket, scan the LAN on Wi-Fi, otherwise try a direct
        // attempt when logged in locally (mobile data).
        if(uLocalWebSocket.isConnected())
        {
            uLocalWebSocket.local();
        }else if (ENetWorkHelper.isWifi(UApp.app())) {
            uScanner.scanner();
        } else if (Login.isLocal(UApp.app())) {
            uLocalWebSocket.log("4G情况下尝试局域网登录");
            uLocalWebSocket.auto();
        }

    }

    public void close()
    {
        uLocalWebSocket.close();
        uCloudWebSocket.close();
    }

    public void onStart()
    {
        // The scanner is reset on every start; the cloud status query runs only when the LAN
        // socket is down and the cloud socket is up.
        uScanner.reset();
        if (uLocalWebSocket.isConnected()) {
            return;
        }
        if (uCloudWebSocket.isConnected()) {
            uCloudWebSocket.getPiConnectionStatus();
        }
    }

    public String ip()
    {
        return uLocalWebSocket.ip();
    }

    /**
     * Expects "piUid" and "connected" fields; connected == 1 maps to STATUS_CLOUD_CONNECT (3), any
     * other value to STATUS_CLOUD_DISCONNECT (2).
     */
    public void onConnectionStatus(EResponse response)
    {
        JsonObject obj = response.getObject();
        String piUid = obj.get("piUid").getAsString();
        int connected = obj.get("connected").getAsInt();
        int status = connected == 1 ? STATUS_CLOUD_CONNECT : STATUS_CLOUD_DISCONNECT;
        UBroadcast.cloud(status, piUid);
        Log.e("ULocalWebSocket", "云端 获取中控连接状态：" + ((connected == 1) ? "中控和云端连接顺畅" : "中控未连接云端，请检查中控网络连接状态"));
    }

    public void getPiStatus()
    {
        // The cloud is asked only when the local socket reports it did not send the request.
        if (uLocalWebSocket.getPiStatus()) return;
        uCloudWebSocket.getPiStatus(UConfig.with().uid());
    }

    public void batchControl(String deviceType, List<JsonObject> cmds)
    {
        int size = cmds.size();
        ScheduledThreadPoolExecutor executor = mThreadExecutor;
        for (int i = 0; i < size; i++) {
            // Commands are spaced 200 ms apart; four commands run at 0, 200, 400 and 600 ms on the
            // shared executor.
            long delay = i == 0 ? 0 : i * 200;
            JsonObject cmd = cmds.get(i);
            executor.schedule(new CommandRunnable(deviceType, cmd), delay, TimeUnit.MILLISECONDS);
        }
    }

    private class CommandRunnable implements Runnable
    {
        private String deviceType;
        private JsonObject command;

        CommandRunnable(String deviceType, JsonObject command)
        {
            this.deviceType = deviceType;
            this.command = command;
        }

        @Override
        public void run()
        {
            // Resolves the singleton when the task runs, so it always uses the current sockets.
            UControl.with().device(deviceType, command);
        }
    }

    public void device(String deviceType, JsonObject command)
    {
        String cmd = "controlDevice";
        String kid = "deviceType";
        String kValue = deviceType;
        control(cmd, kid, kValue, command);
    }

    public void scene(JsonObject command)
    {
        String cmd = "controlScene";
        String kid = "sceneId";
        // Reads the scene number from the "scene" field; a missing field throws before anything is
        // sent.
        String kValue = String.valueOf(command.get("scene").getAsInt());
        control(cmd, kid, kValue, command);
    }

    public void curtain(JsonObject command, int deviceId)
    {
        // Curtains reuse the scene action, with the device id sent as sceneId.
        String cmd = "controlScene";
        String kid = "sceneId";
        String kValue = String.valueOf(deviceId);
        control(cmd, kid, kValue, command);
    }

    public void access(JsonObject command, int deviceId)
    {
        String cmd = "controlAccess";
        String kid = "accessId";
        String kValue = String.valueOf(deviceId);
        control(cmd, kid, kValue, command);
    }

    public void control(String cmd, String kid, String kValue, JsonObject command)
    {
        // In demo mode nothing is sent on either socket.
        if (!UDemo.isDemo(UApp.app())) {
            if (uLocalWebSocket.sendCommand(command)) {
                uLocalWebSocket.log("send command timestamp is ", String.valueOf(System.currentTimeMillis()));
                return;
            }
            // With no uid there is no cloud fallback, so a command the local socket did not send
            // is dropped.
            if (TextUtils.isEmpty(UConfig.with().uid())) return;

            JsonObject obj = new JsonObject();
            // accessId is sent as a number via Utils.toInt with default 0 (for example "12"
            // becomes 12); every other key keeps its string value.
            if (TextUtils.equals("accessId", kid)) {
                obj.addProperty(kid, Utils.toInt(kValue, 0));
            } else {
                obj.addProperty(kid, kValue);
            }
            obj.addProperty("piUid", UConfig.with().uid());
            obj.addProperty("roomId", Integer.valueOf(UConfig.with().room_id));
            obj.add("cmd", command);
            // Goes through send(action, obj), so the message is also stored in mPending under the
            // action name.
            uCloudWebSocket.send(cmd, obj);


            Log.i("520","url=="+cmd+"--command==="+obj.toString());
            uCloudWebSocket.log("send command timestamp is", String.valueOf(System.currentTimeMillis()));
        }
    }


    public ULocalWebSocket local()
    {
        return uLocalWebSocket;
    }

    public UCloudWebSocket cloud()
    {
        return uCloudWebSocket;
    }

    public KeywordSubscriber subscriber()
    {
        return mSubscriber;
    }

    public OkHttpClient client()
    {
        return mOkHttpClient;
    }

    public ScheduledThreadPoolExecutor executor()
    {
        return mThreadExecutor;
    }

}
