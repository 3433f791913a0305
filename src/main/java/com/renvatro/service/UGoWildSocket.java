/*
 * Finds a device on the local network by UDP broadcast, then holds a WebSocket to it. scan() runs
 * the search on a new thread: it broadcasts a fixed text to a port, waits for a reply starting
 * with "UControl_", and opens a WebSocket to the address inside that reply. Connection state lives
 * in the volatile isConnected flag, written by the socket callbacks and read by the scan loop to
 * stop retrying. Incoming text frames and connection changes are forwarded as local broadcasts
 * through UBroadcastReceiver; outgoing messages are JSON arrays of a key and an optional object.
 */
package com.renvatro.service;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGoWildSocket {
    private static final String TAG = "UGoWildSocket";
    private WebSocket mWebSocket;
    private Context context;
    /**
     * Upper bound on send/receive rounds per scan; with the 2-second receive timeout, a scan that
     * gets no reply lasts about 20 seconds.
     */
    private int mMaxRetry = 10;
    //小白的端口
    private int port = Integer.getInteger("gowild.scan.port", 22333);
    //小白固定信息（主动-扫描固定信息）
    private String msg = "UControl";
    /**
     * Written by the WebSocket callbacks and read by the scan thread, hence volatile.
     */
    private volatile boolean isConnected = false;

    public UGoWildSocket(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; results arrive only as broadcasts, connected when the WebSocket opens and
     * disconnection when the scan or connection fails.
     */
    public void scan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendPacket();
            }
        }).start();
    }

    /**
     * 获取广播IP地址
     *
     * @param context
     * @return
     * @throws UnknownHostException
     */
    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
        if (myDhcpInfo == null) {
            return InetAddress.getByName("255.255.255.255");
        }
        int broadcast = (myDhcpInfo.ipAddress & myDhcpInfo.netmask) | ~myDhcpInfo.netmask;

        byte[] quads = new byte[4];
        // Writes the lowest byte first, matching that byte order.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    /**
     * 广播方式扫描设备
     */
    private void sendPacket() {
        WifiManager.MulticastLock multicastLock = null;
        DatagramSocket ds = null;
        try {
            // 必须加，否则接受不到广播数据，MulticastLock可以认为是 WifiManager的一个内部类
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            multicastLock = manager.createMulticastLock("lock");
            multicastLock.acquire();
            ds = new DatagramSocket();
            // 接受服务器响应数据的超时时间
            ds.setSoTimeout(2000);
            ds.setBroadcast(true);
            ds.setReuseAddress(true);
            // The text is ASCII, so its char count equals its byte count.
            int msg_len = msg.length();
            byte[] buffer = msg.getBytes();
            // 创建Datagram（数据报策）Packet（封包）
            // 该 Packet 用于发送广播信息
            DatagramPacket dp = new DatagramPacket(buffer, msg_len);
            // 设置发送地址
            // The system property gowild.scan.address, when set, replaces the broadcast address.
            dp.setAddress(InetAddress.getByName(System.getProperty("gowild.scan.address", "255.255.255.255")));
            dp.setPort(this.port);
            int retry = 0;
            // The flag is checked each round so a WebSocket opened from an earlier reply stops
            // further broadcasts.
            while (retry < mMaxRetry && !isConnected) {
                retry++;
                try {
                    // 发送封包
                    ds.send(dp);
                    // 再用 DatagramPacket 接受服务器发回的数据
                    // 构造一个接收 Datagram 数据报封包
                    byte[] inBuff = new byte[40];
                    // A reply longer than 40 bytes is cut to 40, so the address must fit within
                    // that.
                    DatagramPacket inPacket = new DatagramPacket(inBuff, inBuff.length);
                    // 接收从服务器发回来的 Datagram 数据报封包
                    // 如果没有接收到数据，就会在这里进行阻塞等待，所以接收超时的设定是必须的
                    ds.receive(inPacket);
                    // 解析返回的数据封包的 data
                    String sb = new String(inPacket.getData(), 0, inPacket.getLength()).trim();
                    Log.i(TAG, sb);
                    if (!TextUtils.isEmpty(sb) && sb.startsWith("UControl_")) {
                        // The field after "UControl_" is the robot's WebSocket address; a bare
                        // host[:port] gets the ws:// scheme that websocket() needs.
                        String uri = sb.replace("UControl_", "").split("_")[0];
                        connectWebSocket(uri.contains("://") ? uri : "ws://" + uri);
                        // Gives the asynchronous connect time to finish before the loop exits and
                        // the lock and socket are released.
                        Thread.sleep(2000);
                        break;
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Log.i(TAG, "onScanTimeout:retry count = " + retry);
                }
            }
            //主动扫描，关闭 WiFi multicast
            multicastLock.release();
            ds.close();
            // True after a timeout on the last round; a reply on an earlier round breaks out with
            // retry below the limit, so no disconnection is sent then.
            if (retry == mMaxRetry && !isConnected) {
                Log.i(TAG, "未扫描到小白");
                UBroadcastReceiver.disconnection(context);
            }
        } catch (Exception e) {
            // Any other failure, such as a socket or address error or an interrupted sleep,
            // releases what was taken and reports a disconnection.
            e.printStackTrace();
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
            if (ds != null) {
                ds.close();
            }
            UBroadcastReceiver.disconnection(context);
        }
    }

    private void connectWebSocket(String ip) {
        Log.i(TAG, ip);
        // Cleared before connecting so the scan loop keeps waiting until the callback reports
        // success.
        isConnected = false;
        AsyncHttpClient.getDefaultInstance().websocket(ip, null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, final WebSocket webSocket) {
                if (ex != null) {
                    isConnected = false;
                    ex.printStackTrace();
                    UBroadcastReceiver.disconnection(context);
                    return;
                }
                isConnected = true;
                mWebSocket = webSocket;
                //广播已连接
                UBroadcastReceiver.connected(context);
                // From here each text frame is rebroadcast as ACTION_MSG_TXT, and a close reports
                // disconnection and clears the flag.
                webSocket.setStringCallback(onStringCallback);
                webSocket.setClosedCallback(onCloseCallback);
            }
        });
    }

    private WebSocket.StringCallback onStringCallback = new WebSocket.StringCallback() {
        @Override
        public void onStringAvailable(String s) {
            Log.i(TAG, s);
            UBroadcastReceiver.txt(context, s);
        }
    };
    private CompletedCallback onCloseCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception ex) {
            UBroadcastReceiver.disconnection(context);
            isConnected = false;
            if (ex != null) {
                ex.printStackTrace();
            }
        }
    };

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Does nothing when no socket is held, leaving the flag as it is.
     */
    public void close() {
        if (mWebSocket != null) {
            mWebSocket.close();
            mWebSocket = null;
            isConnected = false;
        }
    }

    /**
     * Sends [key, object]; e.g. send("piSwitch", {"uid":"a1"}) writes ["piSwitch",{"uid":"a1"}].
     */
    public void send(String key, JSONObject jsonObject) {
        JSONArray array = new JSONArray();
        array.put(key);
        array.put(jsonObject);
        send(array);
    }

    public void send(JSONArray jsonArray) {
        send(jsonArray.toString());
    }

    public void send(String str) {
        Log.i(TAG, str);
        // Without an open socket the message is dropped without error.
        if (mWebSocket != null) {
            mWebSocket.send(str);
        }
    }

    public void getLoginStatus() {
        // Status queries send a one-element array holding only the key.
        JSONArray array = new JSONArray();
        array.put(UProtocol.GO_WILD_LOGIN_STATUS);
        //获取服务器状态
        send(array);
    }

    public void getPiStatus() {
        JSONArray array = new JSONArray();
        array.put(UProtocol.GO_WILD_PI_STATUS);
        send(array);
    }

    public void getPiList() {
        JSONArray array = new JSONArray();
        array.put(UProtocol.GO_WILD_PI_LIST);
        send(array);
    }

    /**
     * Sends ["piSwitch", {"uid": uid}] with the given uid.
     */
    public void switchPi(String uid) {
        try {
            JSONArray array = new JSONArray();
            array.put(UProtocol.GO_WILD_PI_SWITCH);
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            array.put(object);
            send(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
