package com.renvatro.ucontrol.ws;

import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UScanner {
    private static final String TAG = "ULocalWebSocket";

    private ULocalWebSocket uLocalWebSocket;

    /**
     * 局域网udp 广播发送及接收返回包socket
     */
    private DatagramSocket socket;

    /**
     * 局域网udp 广播包
     */
    private DatagramPacket packet;

    public UScanner(ULocalWebSocket uLocalWebSocket) {
        this.uLocalWebSocket = uLocalWebSocket;
        connect();
    }

    public void scanner() {
        // A stored host takes priority over discovery and resets the background scan limit.
        if (uLocalWebSocket.auto()) {
            reset();
            return;
        }

        // In the background, scanning stops after 5 timed-out rounds until reset() is called.
        if (UApp.with().isBackground() && mScannerCount >= 5) {
            Log.e(TAG, "应用在后台，且UDP扫描中控次数大于5，停止UDP扫描");
            return;
        }

        if (!uLocalWebSocket.isConnecting() && !uLocalWebSocket.isConnected()) broadcast();
    }

    private void connect() {
        try {
            socket = socket();
            packet = packet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcast() {
        try {
            if (socket == null || socket.isClosed()) connect();
            socket.send(packet);

            Log.w(TAG, "---------------发送UDP广播 start---------------");

            try {
                // Reads replies until one matches the saved uid (or any, with none saved), or
                // until a receive waits over 1 s and throws SocketTimeoutException.
                while (true) {

                    String receiver = receiver(socket);

                    // With no pi selected yet, the first gateway that answers is joined.
                    if (TextUtils.isEmpty(UConfig.with().uid()) || receiver.contains(UConfig.with().uid())) {
                        int index = receiver.indexOf("renvatro_");
                        // The uid is the 46 characters starting at "renvatro_". Example: a match
                        // at index 20 needs a reply at least 66 characters long.
                        if (index < 0 || index + 46 > receiver.length()) continue;
                        String uid = receiver.substring(index, index + 46);
                        // 返回包以中控的地址开头，"_" 之前为 host
                        String host = "ws://" + receiver.split("_")[0];
                        Log.i(TAG, "正在连接中控... " + uid);
                        uLocalWebSocket.host(host).uid(uid).connect();
                        break;
                    }
                }
                // Closed after a match. The next broadcast() reopens it through connect().
                socket.close();

            } catch (SocketTimeoutException e) {
                timeout();

                Log.w(TAG, "---------------UDP接收完毕了 end---------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DatagramSocket socket() throws SocketException {
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(1000);
        socket.setBroadcast(true);
        socket.setReuseAddress(true);
        return socket;
    }

    private DatagramPacket packet() throws UnknownHostException {
        InetAddress broadcastAddress = InetAddress.getByName(System.getProperty("ucontrol.discovery.address", "255.255.255.255"));
        // 13 is the byte length of "discover node". The packet goes to UDP port 33333.
        return new DatagramPacket("discover node".getBytes(), 13, broadcastAddress, 33333);
    }

    /**
     * udp接收
     *
     * @param socket socket
     * @return String
     */
    private String receiver(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[67];
        DatagramPacket dp = new DatagramPacket(buf, 67);

        socket.receive(dp);
        // Decodes only the bytes received, and longer replies are cut off at 67 bytes.
        String receiver = new String(dp.getData(), 0, dp.getLength());
        Log.e(TAG, receiver);
        return receiver;
    }

    private int mScannerCount = 0;

    private void timeout() {
        if (UApp.with().isBackground()) {
            mScannerCount++;
        } else if (UBroadcast.STATUS_LAST != 3) {
            UControl.with().cloud().getPiConnectionStatus();
        }
    }

    public void reset() {
        mScannerCount = 0;
    }
}
