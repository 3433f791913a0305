/*
 * Runs the unicast side of the host protocol. startWorking binds one socket and starts two daemon
 * threads: receive reads each datagram and, under the instance lock, passes it to handle, which
 * clears the matching kept requests and decodes the content by command into listener calls. poll
 * sends the queued packets and, every room period, queries the zones of each host registered with
 * requestDeviceRoomList. Request methods store their listener, in a field or a per-IP map, before
 * sending, so a later call replaces the earlier listener. Play lists arrive in steps: directory,
 * then song packs list by list, then one onMusicList.
 */
package cn.com.valrera.protocol.net;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.AuxNetModelEntity;
import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.bean.AuxSongEntity;
import cn.com.valrera.protocol.bean.AuxSourceEntity;
import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.interfaces.AuxControlActionListener;
import cn.com.valrera.protocol.interfaces.AuxRequestHighLowPitchListener;
import cn.com.valrera.protocol.interfaces.AuxRequestNetModelListener;
import cn.com.valrera.protocol.interfaces.AuxRequestPlayListListener;
import cn.com.valrera.protocol.interfaces.AuxRequestSourceListener;
import cn.com.valrera.protocol.interfaces.AuxRoomStateChangedListener;
import cn.com.valrera.protocol.interfaces.TalkOrBroadLinstener;
import cn.com.valrera.protocol.net.querythread.QueryDirectoryThread;
import cn.com.valrera.protocol.net.querythread.QueryLMPlayListThread;
import cn.com.valrera.protocol.net.querythread.QuerySongThread;
import cn.com.valrera.protocol.protocol.AuxConfig;
import cn.com.valrera.protocol.protocol.AuxConfig.ResOrReqCommand;
import cn.com.valrera.protocol.protocol.AuxConfig.SetOrQuery;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.talk.BrodcastAudioThread;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxPlayListUtils;
import cn.com.valrera.protocol.util.AuxUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Owns the unicast socket (local port 40188, or the system property valrera.local.port) and talks
 * to the hosts on their unicast port (40188, or valrera.device.port). It polls the zones of each
 * requested host, parses the answers and calls the listeners on its receive thread, and marks the
 * kept requests of the query threads as answered.
 *
 * Answer contents (after the 9-byte header; texts are a length byte and the bytes in the coding
 * of the answer's flag byte 6): 0x10 per zone ID, on/off, volume, source ID, name, source name;
 * 0x22 per source ID, name; 0x1B per list ID, pack count, name; 0x24 list ID, pack, then per song
 * its name; 0x0D and 0x0A the program name as the rest; 0x01 0x02 0x04 0x05 0x06 0x07 0x31 0x39
 * one value byte; 0x2F treble and bass as signed bytes; 0x2B per model ID, name; 0x35 per zone
 * ID, model ID, model name.
 */
public class AuxUdpUnicast {
    private static final String TAG = "AuxUdpUnicast";
    private static final AuxUdpUnicast sInstance = new AuxUdpUnicast();
    /**
     * A host that misses this many polls in a row is offline.
     */
    private static final int OFFLINE_POLLS = 4;

    /**
     * The socket doubles as the run token: receive and poll keep looping only while the socket
     * they were started with is still this field, so stopping or restarting ends them.
     */
    private volatile DatagramSocket mSocket;
    /**
     * Packets wait here for the poll thread, so that no caller sends on its own (UI) thread. Each
     * start has its own queue, so a poll thread that is ending takes none of the next one's.
     */
    private volatile BlockingQueue<DatagramPacket> mOutgoing = new LinkedBlockingQueue<>();
    /**
     * Read again from the system property on each start.
     */
    private int mDevicePort = AuxNetConstant.UICAST_PORT;
    /**
     * Zone poll period in milliseconds; it also sets the offline limit of OFFLINE_POLLS periods,
     * 2000 ms at the default.
     */
    private int mRoomStatePeriod = 500;
    /**
     * The host that the bind queries go to; while it is null, requestBindAllRoomForNetModel and
     * requestNetModelRelevanceType store their listener but send nothing.
     */
    private AuxDeviceEntity mControlDeviceEntity;
    /**
     * Target zones of treble, bass and playSong; the empty default means those send nothing until
     * setControlRoomEntities is called.
     */
    private AuxRoomEntity[] mControlRoomEntities = new AuxRoomEntity[0];

    /**
     * The key set of this map is the list of hosts that poll queries.
     */
    private final Map<String, AuxRoomStateChangedListener> mRoomListeners = new ConcurrentHashMap<>();
    /**
     * The last zone map of each host, replaced whole by each zone answer; it feeds the zone diff
     * and the source lookup for control answers.
     */
    private final Map<String, Map<Integer, AuxRoomEntity>> mRooms = new ConcurrentHashMap<>();
    /**
     * Time of the last zone answer per host. It is seeded when a host is registered, so a host
     * that never answers still goes offline after the limit.
     */
    private final Map<String, Long> mAnswerTimes = new ConcurrentHashMap<>();
    private final Map<String, AuxRequestSourceListener> mSourceListeners = new ConcurrentHashMap<>();
    private final Map<String, AuxRequestPlayListListener> mPlayListListeners = new ConcurrentHashMap<>();
    /**
     * Play lists per host, set by the directory answer; song packs are appended to these same list
     * objects.
     */
    private final Map<String, List<AuxPlayListEntity>> mPlayLists = new ConcurrentHashMap<>();
    /**
     * At most one song thread per host; its presence means a song fetch is running for that host.
     */
    private final Map<String, QuerySongThread> mSongThreads = new ConcurrentHashMap<>();
    private volatile AuxControlActionListener.ControlPlayStateListener mPlayStateListener;
    private volatile AuxControlActionListener.ControlProgramNameListener mProgramNameListener;
    private volatile AuxControlActionListener.ControlPlayModeListener mPlayModeListener;
    private volatile AuxRoomStateChangedListener.RoomOnOffListener mRoomOnOffListener;
    private volatile AuxRequestHighLowPitchListener mHighLowPitchListener;
    private volatile AuxRequestNetModelListener mNetModelListener;
    private volatile AuxRequestNetModelListener.NetModelBindListListener mBindListListener;
    private volatile AuxRequestNetModelListener.NetModelBindTypeListener mBindTypeListener;

    /**
     * Kept requests waiting for answers: handle marks matches in the first two lists as no longer
     * running and removes matches from the third.
     */
    private final List<AuxSerialBean> mSerialBeen = new CopyOnWriteArrayList<>();
    private final List<AuxSerialBean> mLmPlayListSerialBeen = new CopyOnWriteArrayList<>();
    private final List<AuxSerialBean> mRecordSerialNumber = new CopyOnWriteArrayList<>();
    /**
     * Hosts waiting for a directory answer; a directory answer from any other IP is ignored.
     */
    private final List<String> mRecordRequestDevIPs = new CopyOnWriteArrayList<>();
    private final Map<String, QueryLMPlayListThread> mQuyreyPlayListMap = new ConcurrentHashMap<>();
    private final List<TalkDeviceBean> mControlTalkBean = new CopyOnWriteArrayList<>();
    private TalkDeviceBean mTalkDeviceBean;
    private BrodcastAudioThread mBrodcastAudioThread;
    private TalkOrBroadLinstener mTalkOrBroadLinstener;
    private long mTalkDeviceDropTime = 3000;

    public static AuxUdpUnicast getInstance() {
        return sInstance;
    }

    /**
     * Opens the socket and starts the receive and poll threads; does nothing while working.
     */
    public synchronized void startWorking() {
        if (mSocket != null) {
            return;
        }
        mDevicePort = Integer.getInteger("valrera.device.port", AuxNetConstant.UICAST_PORT);
        final DatagramSocket socket;
        try {
            // Created unbound so that address reuse can be switched on before bind; the effect of
            // setting it after binding is not defined.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(Integer.getInteger("valrera.local.port", AuxNetConstant.UICAST_PORT)));
        } catch (IOException e) {
            AuxLog.e(TAG, "startWorking " + e);
            // Nothing is changed on failure: mSocket stays null, so send keeps throwing and a
            // later start can try again.
            return;
        }
        // The queue is published before the socket. Both fields are volatile, so a sender that
        // sees the new socket also sees the new queue.
        final BlockingQueue<DatagramPacket> outgoing = new LinkedBlockingQueue<>();
        mOutgoing = outgoing;
        mSocket = socket;
        daemon(new Runnable() {
            @Override
            public void run() {
                receive(socket);
            }
        });
        daemon(new Runnable() {
            @Override
            public void run() {
                poll(socket, outgoing);
            }
        });
    }

    private void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closes the socket, ends the query threads and forgets hosts, zones and listeners.
     */
    public synchronized void stopWorking() {
        // Closing makes the blocked receive throw, which ends that thread; poll sees the field
        // change at its next pass, at most one period later.
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mRecordRequestDevIPs.clear();
        // Query threads are only told to stop here; a thread already inside a step may still
        // finish that step.
        for (QuerySongThread thread : mSongThreads.values()) {
            thread.setRunning(false);
        }
        for (QueryLMPlayListThread thread : mQuyreyPlayListMap.values()) {
            thread.setRunning(false);
        }
        mSongThreads.clear();
        mQuyreyPlayListMap.clear();
        mRoomListeners.clear();
        mRooms.clear();
        mAnswerTimes.clear();
        mSourceListeners.clear();
        mPlayListListeners.clear();
        mPlayLists.clear();
        mSerialBeen.clear();
        mLmPlayListSerialBeen.clear();
        mRecordSerialNumber.clear();
    }

    /**
     * Queues a packet for the poll thread to send.
     */
    public void send(byte[] bytes, int port, String ip) throws IOException {
        // Fails at once when not working. The packet is only queued; the real send happens later
        // on the poll thread, where an error is just logged. An unknown host name still throws
        // here, since its lookup is an IOException.
        if (mSocket == null) {
            throw new IOException("AuxUdpUnicast is not working");
        }
        mOutgoing.add(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), port));
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    private void receive(DatagramSocket socket) {
        // The buffer is reused; copying exactly the datagram's length gives handle a right-sized
        // array that later receives cannot overwrite.
        byte[] buffer = new byte[AuxNetConstant.MAX_BUFFER];
        while (socket == mSocket) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // Also the normal end after stopWorking closes the socket.
                AuxLog.i(TAG, "receive ended " + e);
                return;
            }
            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
            String ip = packet.getAddress().getHostAddress();
            // Under the lock of start and stop, so that no answer of a stopped run is kept.
            synchronized (this) {
                // The socket is checked again under the lock, so an answer read just before a stop
                // or restart is dropped.
                if (socket != mSocket) return;
                try {
                    handle(data, ip);
                } catch (RuntimeException e) {
                    AuxLog.e(TAG, "bad answer from " + ip + ": " + e);
                }
            }
        }
    }

    /**
     * Sends the queued packets, and every period the zone query (0x10) to each host; takes hosts
     * that stopped answering offline.
     */
    private void poll(DatagramSocket socket, BlockingQueue<DatagramPacket> outgoing) {
        // Starting at 0 makes the first pass poll at once.
        long next = 0;
        while (socket == mSocket) {
            long now = System.currentTimeMillis();
            if (now >= next) {
                next = now + mRoomStatePeriod;
                synchronized (this) {
                    // Checked again under the lock, so after a stop the loop runs over an empty
                    // list and sends nothing.
                    for (String ip : socket == mSocket ? mRoomListeners.keySet() : new ArrayList<String>()) {
                        query(ip, ResOrReqCommand.CMD_CHANORDEVSTATE_QUERY);
                        Long answered = mAnswerTimes.get(ip);
                        // Example: with a 500 ms period, a last zone answer 2100 ms ago exceeds
                        // 2000 ms, and an empty zone map reports every known zone offline. The
                        // stored map is then empty, so a silent host gets OnRoomOffLine only once,
                        // however many polls follow.
                        if (answered != null && now - answered > OFFLINE_POLLS * mRoomStatePeriod) {
                            rooms(ip, new HashMap<Integer, AuxRoomEntity>());
                        }
                    }
                }
            }
            try {
                // Waits for a packet only until the next poll is due, so queued packets go out at
                // once and polling keeps its schedule. The wait is always positive: either the
                // poll just set next a period ahead, or it was not yet due.
                DatagramPacket packet = outgoing.poll(next - now, TimeUnit.MILLISECONDS);
                // A failed send is logged and the loop goes on; the packet is not retried.
                if (packet != null) socket.send(packet);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                AuxLog.e(TAG, "send " + e);
            }
        }
    }

    /**
     * Checks a packet, marks the kept request it answers and hands its content on.
     */
    void handle(byte[] data, String ip) {
        // The packet needs the header and one more byte, since that final byte is left out of the
        // content; this keeps the content length at zero or more.
        if (data.length < AuxConfig.packageHeaderSize + 1 || !AuxUtils.IsCheck(data, data.length)) {
            AuxLog.e(TAG, "dropped packet from " + ip + ": " + AuxUtils.bytesToHexString(data, data.length));
            return;
        }
        // Bytes 0 and 1 give the command, byte 2 the serial matched against kept requests, byte 5
        // the zone ID and byte 6 the text coding.
        int cmd = AuxConfig.combineCommand(data[0], data[1]);
        // One packet can mark several kept requests. Copy-on-write lists let the third loop remove
        // entries while iterating.
        for (AuxSerialBean bean : mSerialBeen) {
            if (answers(bean, cmd, ip, data[2])) bean.setRunning(false);
        }
        for (AuxSerialBean bean : mLmPlayListSerialBeen) {
            if (answers(bean, cmd, ip, data[2])) bean.setRunning(false);
        }
        for (AuxSerialBean bean : mRecordSerialNumber) {
            if (answers(bean, cmd, ip, data[2])) mRecordSerialNumber.remove(bean);
        }
        int roomID = data[5] & 0xFF;
        String charset = AuxUtils.getCodedFormatByResopnse(data[6]);
        // Example: with a 9-byte header, a 20-byte packet gives 10 content bytes, positions 9 to
        // 18.
        ByteBuffer content = ByteBuffer.wrap(data, AuxConfig.packageHeaderSize, data.length - AuxConfig.packageHeaderSize - 1);
        switch (cmd) {
            case ResOrReqCommand.CMD_CHANORDEVSTATE_QUERY: {
                Map<Integer, AuxRoomEntity> rooms = new HashMap<>();
                // Each zone record is four bytes and two texts; a truncated record throws before
                // the map is stored, so the known zones stay unchanged.
                while (content.hasRemaining()) {
                    int id = content.get() & 0xFF;
                    int onOff = content.get() & 0xFF;
                    int volume = content.get() & 0xFF;
                    int srcID = content.get() & 0xFF;
                    rooms.put(id, new AuxRoomEntity(id, ip, text(content, charset), onOff, volume, srcID, text(content, charset)));
                }
                // Only zone answers refresh the answer time, so other answers do not keep a host
                // online.
                mAnswerTimes.put(ip, System.currentTimeMillis());
                rooms(ip, rooms);
                break;
            }
            case ResOrReqCommand.CMD_SOURCE_NAME: {
                List<AuxSourceEntity> sources = new ArrayList<>();
                while (content.hasRemaining()) {
                    sources.add(new AuxSourceEntity(content.get() & 0xFF, text(content, charset)));
                }
                AuxRequestSourceListener listener = mSourceListeners.get(ip);
                if (listener != null) listener.onSourceList(ip, sources);
                break;
            }
            case ResOrReqCommand.CMD_MUSICCONTAINER_QUERY: {
                // remove succeeds only once per request, so a repeated directory answer is ignored
                // instead of starting a second fetch.
                if (!mRecordRequestDevIPs.remove(ip)) break;
                List<AuxPlayListEntity> lists = new ArrayList<>();
                while (content.hasRemaining()) {
                    int id = content.get() & 0xFF;
                    int pages = content.get() & 0xFF;
                    lists.add(new AuxPlayListEntity(id, text(content, charset), pages));
                }
                mPlayLists.put(ip, lists);
                // A null result goes straight to delivering the lists, as in an answer with no
                // lists.
                nextPlayList(ip, null, AuxPlayListUtils.getFirstPackIsNoZero(lists));
                break;
            }
            case ResOrReqCommand.CMD_MUSICMSG_QUERY: {
                QuerySongThread thread = mSongThreads.get(ip);
                AuxPlayListEntity list = thread == null ? null : thread.getAuxPlayListEntity();
                int id = content.get() & 0xFF;
                int page = content.get() & 0xFF;
                // A pack is accepted only for the list the thread is on and only if it is the pack
                // expected next. A repeated pack 1 while pack 2 is awaited is dropped, so songs
                // are never added twice.
                if (list == null || list.getContentsID() != id || list.getNextPackge() != page) break;
                while (content.hasRemaining()) {
                    AuxSongEntity song = new AuxSongEntity();
                    song.setContentID(id);
                    song.setPackageID(page);
                    song.setSongName(text(content, charset));
                    list.getMusicEntities().add(song);
                }
                list.setNextPackge(page + 1);
                // Example: with 3 packs, accepting pack 3 completes the list, and the search for a
                // next list starts at this list's index.
                if (page >= list.getContentsPageCount()) {
                    List<AuxPlayListEntity> lists = mPlayLists.get(ip);
                    nextPlayList(ip, thread, AuxPlayListUtils.getFirstPackIsNoZero(
                            AuxPlayListUtils.getContentIDIndex(id, lists), lists));
                }
                break;
            }
            case ResOrReqCommand.CMD_PLAYSTATE_SET_QUERY: {
                AuxControlActionListener.ControlPlayStateListener listener = mPlayStateListener;
                // The source comes from the last zone answer; a zone not yet known gives an empty
                // AuxSourceEntity.
                if (listener != null) listener.onPlayState(source(ip, roomID), content.get() & 0xFF, roomID, ip);
                break;
            }
            case ResOrReqCommand.CMD_PLAYMODE_SET_QUERY: {
                AuxControlActionListener.ControlPlayModeListener listener = mPlayModeListener;
                if (listener != null) listener.onPlayModel(source(ip, roomID), content.get() & 0xFF, roomID, ip);
                break;
            }
            case ResOrReqCommand.CMD_QUERY_PROGRAM:
            case ResOrReqCommand.CMD_PREORNEXT_REQUEST:
            case ResOrReqCommand.CMD_MUSICAPPIONT_PLAY: {
                AuxControlActionListener.ControlProgramNameListener listener = mProgramNameListener;
                // These answers carry the name as all remaining bytes, without a length byte.
                byte[] name = new byte[content.remaining()];
                content.get(name);
                if (listener != null) listener.onProgramName(source(ip, roomID), string(name, charset), roomID, ip);
                break;
            }
            case ResOrReqCommand.CMD_ONOFFSTATE_SET_QUERY: {
                AuxRoomStateChangedListener.RoomOnOffListener listener = mRoomOnOffListener;
                // The byte is compared as a signed value against the on state.
                if (listener != null) listener.onOnOffState(content.get() == AuxConfig.ChannelState.DEVICE_ON);
                break;
            }
            case ResOrReqCommand.CMD_EQ_HIGH_LOW_SET_QUERY: {
                AuxRequestHighLowPitchListener listener = mHighLowPitchListener;
                // The bytes are read signed, so -10 dB arrives as -10. Java evaluates arguments
                // left to right, so the first byte is treble and the second bass.
                if (listener != null) listener.onHighLowPitch(content.get(), content.get());
                break;
            }
            case ResOrReqCommand.CMD_NETMODE_NAME: {
                List<AuxNetModelEntity> models = new ArrayList<>();
                while (content.hasRemaining()) {
                    models.add(new AuxNetModelEntity(content.get() & 0xFF, text(content, charset)));
                }
                AuxRequestNetModelListener listener = mNetModelListener;
                if (listener != null) listener.onNetModelList(models);
                break;
            }
            case ResOrReqCommand.CMD_NETPLAY_MODEL: {
                Map<Integer, AuxNetModelEntity> binds = new HashMap<>();
                while (content.hasRemaining()) {
                    int room = content.get() & 0xFF;
                    binds.put(room, new AuxNetModelEntity(content.get() & 0xFF, text(content, charset)));
                }
                AuxRequestNetModelListener.NetModelBindListListener listener = mBindListListener;
                if (listener != null) listener.onBindList(binds);
                break;
            }
            case ResOrReqCommand.CMD_CHANELMODEL_TYPE_QUERY_SET: {
                AuxRequestNetModelListener.NetModelBindTypeListener listener = mBindTypeListener;
                if (listener != null) listener.onRelevanceType(content.get() & 0xFF);
                break;
            }
        }
    }

    /**
     * All three must agree: command, host IP and serial number.
     */
    private static boolean answers(AuxSerialBean bean, int cmd, String ip, byte serial) {
        return bean.getCmd() == cmd && ip.equals(bean.getIp()) && bean.getSerialNumber() == serial;
    }

    /**
     * The length byte is read unsigned, so a text holds 0 to 255 bytes; a length past the end
     * throws a buffer underflow.
     */
    private static String text(ByteBuffer content, String charset) {
        byte[] bytes = new byte[content.get() & 0xFF];
        content.get(bytes);
        return string(bytes, charset);
    }

    /**
     * An unsupported coding name falls back to the platform's default charset.
     */
    private static String string(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * Compares the zones a host now reports with the known ones: new or changed zones go to
     * onRoomChange, missing ones to OnRoomOffLine.
     */
    private void rooms(String ip, Map<Integer, AuxRoomEntity> rooms) {
        AuxRoomStateChangedListener listener = mRoomListeners.get(ip);
        Map<Integer, AuxRoomEntity> known = mRooms.get(ip);
        // The new map is stored even without a listener, so later control answers still find the
        // zone's source.
        mRooms.put(ip, rooms);
        if (listener == null) return;
        if (known != null) {
            for (AuxRoomEntity room : known.values()) {
                if (!rooms.containsKey(room.getRoomID())) listener.OnRoomOffLine(room);
            }
        }
        for (AuxRoomEntity room : rooms.values()) {
            AuxRoomEntity old = known == null ? null : known.get(room.getRoomID());
            // Comparing toString covers every field, so a volume change from 30 to 35 triggers
            // onRoomChange while an unchanged zone causes no call.
            if (old == null || !old.toString().equals(room.toString())) listener.onRoomChange(room);
        }
    }

    private AuxSourceEntity source(String ip, int roomID) {
        Map<Integer, AuxRoomEntity> rooms = mRooms.get(ip);
        AuxRoomEntity room = rooms == null ? null : rooms.get(roomID);
        if (room == null) return new AuxSourceEntity();
        return new AuxSourceEntity(room.getSrcID(), room.getRoomID(), room.getRoomSrcName(), ip);
    }

    /**
     * Fetches the songs of next, or hands all lists on once none is left.
     */
    private void nextPlayList(String ip, QuerySongThread thread, AuxPlayListEntity next) {
        // Three cases: an existing thread moves on to the next list; with no thread yet, one is
        // started; with no list left, the fetch ends. Removing the thread lets
        // requestDevicePlayList start a new fetch for this host.
        if (next != null && thread != null) {
            thread.setAuxPlayListEntity(next);
        } else if (next != null) {
            thread = new QuerySongThread(next, ip);
            thread.setDaemon(true);
            mSongThreads.put(ip, thread);
            thread.start();
        } else {
            if (thread != null) thread.setRunning(false);
            mSongThreads.remove(ip);
            AuxRequestPlayListListener listener = mPlayListListeners.get(ip);
            if (listener != null) listener.onMusicList(ip, mPlayLists.get(ip));
        }
    }

    /**
     * Each zone gets its own request to its own IP and ID; a failure for one zone is logged and
     * the rest are still sent.
     */
    private void send(AuxRoomEntity[] rooms, int cmd, int subcmd, byte... content) {
        for (AuxRoomEntity room : rooms) {
            try {
                AuxRequestPackage.getInstance().request(room.getRoomIP(), room.getRoomID(), cmd, subcmd, content);
            } catch (IOException e) {
                AuxLog.e(TAG, "command " + cmd + " to " + room + " " + e);
            }
        }
    }

    private void query(String ip, int cmd) {
        try {
            // Host-wide queries use zone 0 and empty content.
            AuxRequestPackage.getInstance().request(ip, 0, cmd, SetOrQuery.REQUEST_QUERY, new byte[0]);
        } catch (IOException e) {
            AuxLog.e(TAG, "query " + cmd + " to " + ip + " " + e);
        }
    }

    private String controlIP() {
        AuxDeviceEntity device = mControlDeviceEntity;
        return device == null ? null : device.getDevIP();
    }

    public AuxUdpUnicast setRequestRoomStatePeriod(int period) {
        mRoomStatePeriod = period;
        return this;
    }

    public AuxUdpUnicast setControlDeviceEntity(AuxDeviceEntity device) {
        mControlDeviceEntity = device;
        return this;
    }

    public AuxDeviceEntity getControlDeviceEntity() {
        return mControlDeviceEntity;
    }

    /**
     * Starts polling the zones of the host at ip.
     */
    public AuxUdpUnicast requestDeviceRoomList(String ip, AuxRoomStateChangedListener listener) {
        // The answer time is seeded only for a new host, so registering a silent host again does
        // not reset its offline clock.
        if (!mAnswerTimes.containsKey(ip)) mAnswerTimes.put(ip, System.currentTimeMillis());
        mRoomListeners.put(ip, listener);
        return this;
    }

    public AuxUdpUnicast requestDeviceSourceList(String ip, AuxRequestSourceListener listener) {
        mSourceListeners.put(ip, listener);
        // The listener is stored before querying, so an early answer still finds it.
        query(ip, ResOrReqCommand.CMD_SOURCE_NAME);
        return this;
    }

    public AuxUdpUnicast requestNetModelList(String ip, AuxRequestNetModelListener listener) {
        mNetModelListener = listener;
        query(ip, ResOrReqCommand.CMD_NETMODE_NAME);
        return this;
    }

    public AuxUdpUnicast requestBindAllRoomForNetModel(AuxRequestNetModelListener.NetModelBindListListener listener) {
        mBindListListener = listener;
        if (controlIP() != null) query(controlIP(), ResOrReqCommand.CMD_NETPLAY_MODEL);
        return this;
    }

    public void requestNetModelRelevanceType(AuxRequestNetModelListener.NetModelBindTypeListener listener) {
        mBindTypeListener = listener;
        if (controlIP() != null) query(controlIP(), ResOrReqCommand.CMD_CHANELMODEL_TYPE_QUERY_SET);
    }

    /**
     * Fetches the play lists of the host at ip with their songs, unless a fetch is running.
     */
    public void requestDevicePlayList(String ip, AuxRequestPlayListListener listener) {
        mPlayListListeners.put(ip, listener);
        // While a fetch runs, a second request only replaces the listener, and the running fetch
        // delivers to that new listener.
        if (mRecordRequestDevIPs.contains(ip) || mSongThreads.containsKey(ip)) return;
        mRecordRequestDevIPs.add(ip);
        QueryDirectoryThread thread = new QueryDirectoryThread(ip);
        thread.setDaemon(true);
        thread.start();
    }

    public void setControlRoomEntities(AuxRoomEntity[] rooms) {
        mControlRoomEntities = rooms;
    }

    public void setRoomOnOffListener(AuxRoomStateChangedListener.RoomOnOffListener listener) {
        mRoomOnOffListener = listener;
    }

    /**
     * Asks the zones for program name, play state, play mode and on/off state.
     */
    public void requestRoomPlayMess(AuxRoomEntity[] rooms, AuxControlActionListener.ControlProgramNameListener nameListener,
                                    AuxControlActionListener.ControlPlayStateListener stateListener,
                                    AuxControlActionListener.ControlPlayModeListener modeListener) {
        mProgramNameListener = nameListener;
        mPlayStateListener = stateListener;
        mPlayModeListener = modeListener;
        // Four separate requests go to each zone; their answers arrive independently and in any
        // order.
        send(rooms, ResOrReqCommand.CMD_QUERY_PROGRAM, SetOrQuery.REQUEST_QUERY);
        send(rooms, ResOrReqCommand.CMD_PLAYSTATE_SET_QUERY, SetOrQuery.REQUEST_QUERY);
        send(rooms, ResOrReqCommand.CMD_PLAYMODE_SET_QUERY, SetOrQuery.REQUEST_QUERY);
        send(rooms, ResOrReqCommand.CMD_ONOFFSTATE_SET_QUERY, SetOrQuery.REQUEST_QUERY);
    }

    public void requestHighLowPitch(AuxRequestHighLowPitchListener listener) {
        mHighLowPitchListener = listener;
        send(mControlRoomEntities, ResOrReqCommand.CMD_EQ_HIGH_LOW_SET_QUERY, SetOrQuery.REQUEST_QUERY);
    }

    /**
     * Play state 1 plays, 2 stops.
     */
    public void setPlayState(AuxRoomEntity[] rooms, int playState, AuxControlActionListener.ControlPlayStateListener listener) {
        mPlayStateListener = listener;
        // The cast keeps the low 8 bits of the value.
        send(rooms, ResOrReqCommand.CMD_PLAYSTATE_SET_QUERY, SetOrQuery.REQUEST_SET, (byte) playState);
    }

    public void setVolume(AuxRoomEntity[] rooms, int volume) {
        send(rooms, ResOrReqCommand.CMD_VOLUME_SET_QUERY, SetOrQuery.REQUEST_SET, (byte) volume);
    }

    public void setVolumeAddOrSub(AuxRoomEntity[] rooms, boolean add) {
        send(rooms, ResOrReqCommand.CMD_COLUME_ADD_OR_SUB, SetOrQuery.REQUEST_SET,
                (byte) (add ? AuxConfig.AddOrDel.REQUEST_ADD : AuxConfig.AddOrDel.REQUEST_DEL));
    }

    public void setMuteState(AuxRoomEntity[] rooms, boolean mute) {
        send(rooms, ResOrReqCommand.CMD_MUTESTATE_SET_QUERY, SetOrQuery.REQUEST_SET,
                (byte) (mute ? AuxConfig.MuteStatus.isMute : AuxConfig.MuteStatus.notMute));
    }

    public void setRoomOnOffState(AuxRoomEntity room, boolean on) {
        send(new AuxRoomEntity[]{room}, ResOrReqCommand.CMD_ONOFFSTATE_SET_QUERY, SetOrQuery.REQUEST_SET,
                (byte) (on ? AuxConfig.ChannelState.DEVICE_ON : AuxConfig.ChannelState.DEVICE_OFF));
    }

    public void setAudioSource(AuxRoomEntity[] rooms, AuxSourceEntity source) {
        send(rooms, ResOrReqCommand.CMD_PROSRC_SET_QUERY, SetOrQuery.REQUEST_SET, (byte) source.getSourceID());
    }

    public void prevProgram(AuxRoomEntity[] rooms, AuxControlActionListener.ControlProgramNameListener listener) {
        mProgramNameListener = listener;
        send(rooms, ResOrReqCommand.CMD_PREORNEXT_REQUEST, SetOrQuery.REQUEST_SET, (byte) AuxConfig.PreOrNext.REQUEST_PRE);
    }

    public void nextProgram(AuxRoomEntity[] rooms, AuxControlActionListener.ControlProgramNameListener listener) {
        mProgramNameListener = listener;
        send(rooms, ResOrReqCommand.CMD_PREORNEXT_REQUEST, SetOrQuery.REQUEST_SET, (byte) AuxConfig.PreOrNext.REQUEST_NEXT);
    }

    /**
     * Play mode 1..5 as in AuxConfig.PlayMode.
     */
    public void setPlayMode(AuxRoomEntity[] rooms, int playMode, AuxControlActionListener.ControlPlayModeListener listener) {
        mPlayModeListener = listener;
        send(rooms, ResOrReqCommand.CMD_PLAYMODE_SET_QUERY, SetOrQuery.REQUEST_SET, (byte) playMode);
    }

    /**
     * Treble and bass of the controlled zones, -10..10 dB.
     */
    public void setHighLowPitch(int highPitch, int lowPitch) {
        // The casts keep negative values as signed bytes, so -10 is sent as 0xF6.
        send(mControlRoomEntities, ResOrReqCommand.CMD_EQ_HIGH_LOW_SET_QUERY, SetOrQuery.REQUEST_SET,
                (byte) highPitch, (byte) lowPitch);
    }

    /**
     * Plays a song of a play list on the controlled zones: list ID, then the song's name.
     */
    public void playSong(AuxSongEntity song) {
        // The name is always encoded as UTF-8, whatever coding the host's answers use.
        byte[] name = song.getSongName().getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[name.length + 1];
        // The list ID is cut to its low 8 bits, the same width as the IDs in the directory answer.
        content[0] = (byte) song.getContentID();
        System.arraycopy(name, 0, content, 1, name.length);
        send(mControlRoomEntities, ResOrReqCommand.CMD_MUSICAPPIONT_PLAY, SetOrQuery.REQUEST_SET, content);
    }

    public List<AuxSerialBean> getSerialBeen() {
        return mSerialBeen;
    }

    public List<AuxSerialBean> getLmPlayListSerialBeen() {
        return mLmPlayListSerialBeen;
    }

    public List<AuxSerialBean> getRecordSerialNumber() {
        return mRecordSerialNumber;
    }

    public List<String> getRecordRequestDevIPs() {
        return mRecordRequestDevIPs;
    }

    public Map<String, QueryLMPlayListThread> getQuyreyPlayListMap() {
        return mQuyreyPlayListMap;
    }

    public TalkDeviceBean getTalkDeviceBean() {
        return mTalkDeviceBean;
    }

    public List<TalkDeviceBean> getControlTalkBean() {
        return mControlTalkBean;
    }

    public BrodcastAudioThread getBrodcastAudioThread() {
        return mBrodcastAudioThread;
    }

    public void setBrodcastAudioThread(BrodcastAudioThread thread) {
        mBrodcastAudioThread = thread;
    }

    public TalkOrBroadLinstener getTalkOrBroadLinstener() {
        return mTalkOrBroadLinstener;
    }

    public long getTalkDeviceDropTime() {
        return mTalkDeviceDropTime;
    }
}
