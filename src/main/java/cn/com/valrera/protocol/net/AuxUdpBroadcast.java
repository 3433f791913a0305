/*
 * Finds music hosts on the local network by UDP broadcast. startWorking opens a socket and a
 * daemon thread that loops in search: each round sends one search packet, collects answers until
 * the period runs out, and records each answering IP with its model and the time. report then
 * groups the hosts seen recently enough by model and hands the map to the listener set by
 * searchDevice. stopWorking closes the socket, which ends the loop, and forgets every host.
 */
package cn.com.valrera.protocol.net;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.interfaces.AuxSreachDeviceListener;
import cn.com.valrera.protocol.interfaces.TalkDeviceLinstener;
import cn.com.valrera.protocol.protocol.AuxConfig;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Searches music hosts: every period it broadcasts a search (0xFFFE, query, no content) to
 * 255.255.255.255:40189 (or the system properties valrera.search.address and valrera.search.port)
 * and reports the hosts that answered within the last few periods, keyed by the model in the
 * answer's header.
 */
public class AuxUdpBroadcast {
    private static final String TAG = "AuxUdpBroadcast";
    private static final AuxUdpBroadcast sInstance = new AuxUdpBroadcast();
    /**
     * A host that misses this many rounds in a row is no longer reported.
     */
    private static final int OFFLINE_ROUNDS = 4;

    /**
     * The socket doubles as the run token: the search thread loops only while the socket it was
     * started with is still this field, so stopping (null) or restarting (a new socket) ends the
     * old thread.
     */
    private volatile DatagramSocket mSocket;
    /**
     * Length of one search round in milliseconds. It is read again each round, so
     * setSearchDevicePeriod takes effect on the next round, and it also scales the offline limit:
     * at 500 ms a host is dropped after more than 2000 ms without an answer.
     */
    private volatile int mPeriod = 500;
    private volatile AuxSreachDeviceListener mListener;
    /**
     * Both maps are keyed by IP, so a host that answers again replaces its own entry and each IP
     * is listed at most once. Entries are removed only by stopWorking; report just skips the stale
     * ones.
     */
    private final Map<String, AuxDeviceEntity> mDevices = new ConcurrentHashMap<>();
    private final Map<String, Long> mSeenTimes = new ConcurrentHashMap<>();
    private final List<TalkDeviceBean> mTalkDeviceBeen = new CopyOnWriteArrayList<>();
    private TalkDeviceLinstener mTalkDeviceLinstener;

    public static AuxUdpBroadcast getInstace() {
        return sInstance;
    }

    /**
     * Opens the search socket and starts searching; does nothing while working.
     */
    public synchronized AuxUdpBroadcast startWorking() {
        if (mSocket != null) {
            return this;
        }
        try {
            // An unbound socket gets a free local port; the broadcast flag is needed to send to
            // the broadcast address.
            final DatagramSocket socket = new DatagramSocket();
            socket.setBroadcast(true);
            mSocket = socket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    search(socket);
                }
            }, TAG);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            // mSocket stays null on failure, so isStop keeps returning true and a later
            // startWorking can try again.
            AuxLog.e(TAG, "startWorking " + e);
        }
        return this;
    }

    public AuxUdpBroadcast setSearchDevicePeriod(int period) {
        mPeriod = period;
        return this;
    }

    public void searchDevice(AuxSreachDeviceListener listener) {
        mListener = listener;
    }

    public boolean isStop() {
        return mSocket == null;
    }

    public synchronized void stopWorking() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mListener = null;
        mDevices.clear();
        mSeenTimes.clear();
    }

    private void search(DatagramSocket socket) {
        // One buffer serves every receive; each answer is read before the next receive overwrites
        // it.
        byte[] buffer = new byte[AuxNetConstant.MAX_BUFFER];
        String address = System.getProperty("valrera.search.address", AuxNetConstant.BROADCAST_ADRESS);
        int port = Integer.getInteger("valrera.search.port", AuxNetConstant.BROADCAST_PORT);
        while (socket == mSocket) {
            try {
                // A fresh search query is built each round: the search command, the query flag and
                // no content.
                byte[] search = AuxConfig.requestPackage(AuxConfig.ResOrReqCommand.CMD_SEARCH_HOST_RESPONSE,
                        AuxRequestPackage.OEM_KEY, AuxRequestPackage.CONTROL_MODEL, 1,
                        AuxConfig.SetOrQuery.REQUEST_QUERY, 0, null, 0, -1);
                socket.send(new DatagramPacket(search, search.length, InetAddress.getByName(address), port));
                // The round ends at a fixed deadline: each pass sets the timeout to the time left,
                // so a stream of stray packets cannot stretch the round. With a 500 ms period and
                // an answer at 120 ms, the next wait is 380 ms.
                long end = System.currentTimeMillis() + mPeriod;
                for (long left = mPeriod; left > 0; left = end - System.currentTimeMillis()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    // left is above zero here, which matters because a timeout of 0 would block
                    // without limit.
                    socket.setSoTimeout((int) left);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    byte[] data = packet.getData();
                    int length = packet.getLength();
                    // Only a packet longer than the header, with a passing check and the search
                    // answer command, counts as a host; anything else is ignored and the round
                    // goes on.
                    if (length > AuxConfig.packageHeaderSize && AuxUtils.IsCheck(data, length)
                            && AuxConfig.combineCommand(data[0], data[1]) == AuxConfig.ResOrReqCommand.CMD_SEARCH_HOST_RESPONSE) {
                        String ip = packet.getAddress().getHostAddress();
                        mDevices.put(ip, new AuxDeviceEntity(ip, AuxConfig.getDeviceModel(data)));
                        mSeenTimes.put(ip, System.currentTimeMillis());
                    }
                }
            } catch (IOException e) {
                // After stopWorking closes the socket the pending call throws, and this ends the
                // thread quietly. Any other failure is logged and waits one period, so a failing
                // network does not make the loop spin.
                if (socket != mSocket) return;
                AuxLog.e(TAG, "search " + e);
                try {
                    Thread.sleep(mPeriod);
                } catch (InterruptedException ie) {
                    return;
                }
            }
            // A report follows every round, including one cut short by an error, so the listener
            // still hears when hosts go stale.
            report();
        }
    }

    private void report() {
        Map<Integer, List<AuxDeviceEntity>> devices = new HashMap<>();
        long now = System.currentTimeMillis();
        for (AuxDeviceEntity device : mDevices.values()) {
            Long seen = mSeenTimes.get(device.getDevIP());
            // A host is left out if it has no seen time or was last seen more than OFFLINE_ROUNDS
            // periods ago; for example at 500 ms, an answer 2100 ms old exceeds 2000 ms and is
            // skipped.
            if (seen == null || now - seen > OFFLINE_ROUNDS * mPeriod) continue;
            if (!devices.containsKey(device.getDevModel())) {
                devices.put(device.getDevModel(), new ArrayList<AuxDeviceEntity>());
            }
            devices.get(device.getDevModel()).add(device);
        }
        // The listener is read once into a local, so a stopWorking that clears it between the
        // check and the call cannot cause a null call.
        AuxSreachDeviceListener listener = mListener;
        // Runs on the search thread; the map is empty when no host is fresh.
        if (listener != null) listener.onSreachDevice(devices);
    }

    public List<TalkDeviceBean> getTalkDeviceBeen() {
        return mTalkDeviceBeen;
    }

    public TalkDeviceLinstener getTalkDeviceLinstener() {
        return mTalkDeviceLinstener;
    }
}
