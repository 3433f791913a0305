/*
 * Exercises the unicast client against a MusicHost loaded with HOME, with a fresh host and ports
 * for every test. start() points the client at the host through system properties, then polls room
 * state into the rooms queue. Other listener results go into the events queue. Each test sends a
 * command and waits on a queue for the matching reply.
 */
package cn.com.valrera.protocol.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSourceEntity;
import cn.com.valrera.protocol.interfaces.AuxControlActionListener;
import cn.com.valrera.protocol.interfaces.AuxRoomStateChangedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.music.MusicHost;

/**
 * Each job of the music screens through the library against the stand-in music host.
 */
public class AuxUdpUnicastTest {
    /**
     * The expected values in the tests come from this config: model 7, sources 1 and 129, three
     * folders (12 songs, none, one song), room 1 at volume 30 on source 1, and room 2 with on set
     * to 0.
     */
    static final String HOME = "{model:7,"
            + "sources:[{id:1,name:'本地音乐'},{id:129,name:'USB'}],"
            + "folders:[{name:'/mnt/yaffs2/Music/',songs:['s1','s2','s3','s4','s5','s6','s7','s8','s9','s10','s11','s12']},"
            + "{name:'/mnt/udisk/Empty/'},{name:'/mnt/udisk/',songs:['u1']}],"
            + "rooms:[{id:1,name:'客厅',volume:30,source:1},{id:2,name:'卧室',on:0}]}";
    static final String IP = "127.0.0.1";

    MusicHost host;
    /**
     * Singleton shared by all tests; each test starts it in start() and stops it in stop().
     */
    final AuxUdpUnicast unicast = AuxUdpUnicast.getInstance();
    /**
     * Receives both AuxRoomEntity updates and "offline <id>" strings, so matchers must check the
     * type.
     */
    final BlockingQueue<Object> rooms = new LinkedBlockingQueue<>();
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    final AuxRoomStateChangedListener roomListener = new AuxRoomStateChangedListener() {
        @Override
        public void onRoomChange(AuxRoomEntity room) {
            rooms.add(room);
        }

        @Override
        public void OnRoomOffLine(AuxRoomEntity room) {
            rooms.add("offline " + room.getRoomID());
        }
    };

    /**
     * Binding port 0 lets the system pick an unused port; the socket is closed so that the client
     * can bind that port afterwards.
     */
    static int freePort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void useHost(MusicHost host) throws Exception {
        // The local port is where the client listens: the checksum test reads this property back
        // to send packets straight to it.
        System.setProperty("valrera.local.port", String.valueOf(freePort()));
        System.setProperty("valrera.device.port", String.valueOf(host.devicePort()));
        System.setProperty("valrera.search.address", IP);
        System.setProperty("valrera.search.port", String.valueOf(host.searchPort()));
    }

    @Before
    public void start() throws Exception {
        host = new MusicHost(HOME, 0, 0);
        useHost(host);
        unicast.startWorking();
        // Room polling starts here for every test, so the rooms queue fills from the first poll
        // onwards.
        unicast.setRequestRoomStatePeriod(100).requestDeviceRoomList(IP, roomListener);
    }

    @After
    public void stop() {
        unicast.stopWorking();
        host.close();
    }

    @SuppressWarnings("unchecked")
    static <T> T await(BlockingQueue<Object> queue, Predicate<Object> match) throws InterruptedException {
        for (Object o; (o = queue.poll(3, TimeUnit.SECONDS)) != null; ) {
            if (match.test(o)) return (T) o;
        }
        throw new AssertionError("no matching event");
    }

    AuxRoomEntity room(int id, Predicate<AuxRoomEntity> match) throws InterruptedException {
        return await(rooms, o -> o instanceof AuxRoomEntity && ((AuxRoomEntity) o).getRoomID() == id
                && match.test((AuxRoomEntity) o));
    }

    /**
     * The control calls take arrays of rooms; this waits for a real polled room 1 rather than
     * building one.
     */
    AuxRoomEntity[] living() throws InterruptedException {
        return new AuxRoomEntity[]{room(1, r -> true)};
    }

    @Test
    public void roomsArePolledAndGoOfflineWithTheHost() throws Exception {
        AuxRoomEntity room = room(1, r -> true);
        // The order is name, volume, source ID, source name, on/off, IP. Room 1 has no on field in
        // HOME yet reports 1, while room 2's on:0 gives 0.
        assertEquals("客厅 30 1 本地音乐 1 " + IP, room.getRoomName() + " " + room.getVolumeID() + " "
                + room.getSrcID() + " " + room.getRoomSrcName() + " " + room.getoNOffState() + " " + room.getRoomIP());
        assertEquals(0, room(2, r -> true).getoNOffState());
        host.close();
        // Once the host is closed, the polling reports room 1 as offline.
        await(rooms, "offline 1"::equals);
    }

    @Test
    public void sourceList() throws Exception {
        unicast.requestDeviceSourceList(IP, (ip, list) -> events.add(list));
        List<AuxSourceEntity> sources = await(events, o -> true);
        assertEquals("1 本地音乐 129 USB", sources.get(0).getSourceID() + " " + sources.get(0).getSourceName()
                + " " + sources.get(1).getSourceID() + " " + sources.get(1).getSourceName());
    }

    @Test
    public void playStopModeAndProgram() throws Exception {
        AuxRoomEntity[] rooms = living();
        AuxControlActionListener.ControlPlayStateListener state = (source, value, room, ip) ->
                events.add("state " + value + " " + room + " " + source.getSourceName());
        AuxControlActionListener.ControlPlayModeListener mode = (source, value, room, ip) -> events.add("mode " + value);
        AuxControlActionListener.ControlProgramNameListener name = (source, value, room, ip) -> events.add("name " + value);
        unicast.setPlayState(rooms, 1, state);
        // The state string is "state <value> <room> <source name>", so this expects play state 1
        // in room 1 on source 1.
        await(events, "state 1 1 本地音乐"::equals);
        unicast.setPlayMode(rooms, 5, mode);
        await(events, "mode 5"::equals);
        unicast.nextProgram(rooms, name);
        // Next moves from s1 to s2, and prev returns to s1, so playback starts at the first song
        // of the first folder.
        await(events, "name s2"::equals);
        unicast.prevProgram(rooms, name);
        await(events, "name s1"::equals);
        unicast.setPlayState(rooms, 2, state);
        await(events, "state 2 1 本地音乐"::equals);
        unicast.requestRoomPlayMess(rooms, name, state, mode);
        // The three replies come in the order name, play state, mode, and they reflect the values
        // just set: s1, state 2, mode 5.
        assertEquals("[name s1, state 2 1 本地音乐, mode 5]", List.of(await(events, o -> true),
                await(events, o -> true), await(events, o -> true)).toString());
    }

    @Test
    public void volumeSetAndStep() throws Exception {
        AuxRoomEntity[] rooms = living();
        unicast.setVolume(rooms, 55);
        // Set to 55, one step up gives 56, two steps down give 54.
        room(1, r -> r.getVolumeID() == 55);
        unicast.setVolumeAddOrSub(rooms, true);
        room(1, r -> r.getVolumeID() == 56);
        unicast.setVolumeAddOrSub(rooms, false);
        unicast.setVolumeAddOrSub(rooms, false);
        room(1, r -> r.getVolumeID() == 54);
    }

    @Test
    public void muteShowsVolumeZeroAndRestoresIt() throws Exception {
        AuxRoomEntity[] rooms = living();
        unicast.setMuteState(rooms, true);
        // Mute reports volume 0, and unmuting brings back HOME's 30, not 0.
        room(1, r -> r.getVolumeID() == 0);
        unicast.setMuteState(rooms, false);
        room(1, r -> r.getVolumeID() == 30);
    }

    @Test
    public void onOff() throws Exception {
        AuxRoomEntity room = living()[0];
        unicast.setRoomOnOffListener(on -> events.add(on));
        unicast.setRoomOnOffState(room, false);
        // The on/off listener answers first; the polled room state then shows 0.
        assertEquals(false, await(events, o -> true));
        room(1, r -> r.getoNOffState() == 0);
        unicast.setRoomOnOffState(room, true);
        assertEquals(true, await(events, o -> true));
    }

    @Test
    public void audioSource() throws Exception {
        unicast.setAudioSource(living(), new AuxSourceEntity(129, "USB"));
        room(1, r -> r.getSrcID() == 129 && "USB".equals(r.getRoomSrcName()));
    }

    @Test
    public void playListsWithAllPacksAndPlaySong() throws Exception {
        unicast.requestDevicePlayList(IP, (ip, lists) -> events.add(lists));
        List<AuxPlayListEntity> lists = await(events, o -> true);
        // One list per folder; the first folder's 12 songs come in 2 pages, and the client joins
        // them, so index 11 is s12.
        assertEquals(3, lists.size());
        assertEquals("/mnt/yaffs2/Music/ 2 12 s12", lists.get(0).getContentsName() + " "
                + lists.get(0).getContentsPageCount() + " " + lists.get(0).getMusicEntities().size() + " "
                + lists.get(0).getMusicEntities().get(11).getSongName());
        assertEquals(0, lists.get(1).getMusicEntities().size());
        assertEquals("u1", lists.get(2).getMusicEntities().get(0).getSongName());

        AuxRoomEntity[] rooms = living();
        unicast.setControlRoomEntities(rooms);
        unicast.requestRoomPlayMess(rooms, (source, name, room, ip) -> events.add(name),
                (source, value, room, ip) -> events.add(value), (source, value, room, ip) -> { });
        // The name reply arrives first and is dropped by this matcher; clear() discards anything
        // late, so the next reads see only playSong's answers.
        await(events, o -> o instanceof Integer);
        events.clear();
        // the host's answer to playSong names the song, handed on as the other program names
        unicast.playSong(lists.get(2).getMusicEntities().get(0));
        assertEquals("u1", await(events, o -> true));
        unicast.requestRoomPlayMess(rooms, (source, name, room, ip) -> events.add(name),
                (source, value, room, ip) -> events.add(value), (source, value, room, ip) -> { });
        // A fresh query after playSong reports u1 and play state 1.
        assertEquals("u1", await(events, o -> true));
        assertEquals(1, (int) await(events, o -> true));
    }

    @Test
    public void highLowPitch() throws Exception {
        unicast.setControlRoomEntities(living());
        unicast.setHighLowPitch(3, -4);
        // setHighLowPitch takes no listener, so the test waits before querying so that the host
        // has applied the values.
        Thread.sleep(200);
        unicast.requestHighLowPitch((high, low) -> events.add(high + " " + low));
        assertEquals("3 -4", await(events, o -> true));
    }

    @Test
    public void packetsWithABadChecksumOrTooShortAreDropped() throws Exception {
        room(1, r -> true);
        // The last byte is the checksum; the test expects this packet to report room 9 at volume
        // 77.
        byte[] good = {0, 0x10, 1, (byte) 0xFF, (byte) 0xE7, 0, 0x61, (byte) 0x80, 8, 9, 1, 77, 1, 1, 'x', 1, 'y', 0};
        byte[] sum = {0};
        // XOR over indices 9 to 16, after the first nine bytes and excluding the checksum byte
        // itself; the checksum is then set to that XOR with one bit flipped.
        for (int i = 9; i < good.length - 1; i++) sum[0] ^= good[i];
        good[good.length - 1] = (byte) (sum[0] ^ 1);
        try (DatagramSocket socket = new DatagramSocket()) {
            int port = Integer.getInteger("valrera.local.port");
            InetAddress local = InetAddress.getByName(IP);
            socket.send(new DatagramPacket(good, good.length, local, port));
            // The same packet cut to its first 9 bytes, which carry no content or checksum.
            socket.send(new DatagramPacket(good, 9, local, port));
            Thread.sleep(300);
            // After 300 ms, neither the bad-checksum packet nor the short one has produced room 9.
            assertNull(rooms.stream().filter(o -> o instanceof AuxRoomEntity
                    && ((AuxRoomEntity) o).getRoomID() == 9).findAny().orElse(null));
            good[good.length - 1] = sum[0];
            // The same bytes with the correct checksum are accepted, and room 9 appears with
            // volume 77.
            socket.send(new DatagramPacket(good, good.length, local, port));
            assertNotNull(room(9, r -> r.getVolumeID() == 77));
        }
    }
}
