// Stand-in for a Valrera background-music host (a device): answers the UDP protocol of cn.com.valrera.protocol from a JSON description of rooms, sources and folders, and keeps the state that the requests set.
package standin.music;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds 127.0.0.1 only: a search socket (default 40189) that answers the search 0xFFFE, and a
 * device socket (default 40188) for everything else. Packets: command (2 bytes), sequence, key
 * and model (2), zone, flag, sub-command, length, content, XOR of the content. An answer repeats
 * command, sequence, zone and sub-command, with flag 0x61 (UTF-8); content layouts as in
 * AuxUdpUnicast. Sub-command 0x08 sets, anything else queries. A packet with a wrong checksum, an
 * unknown zone or an unknown command gets no answer.
 */
public class MusicHost implements Closeable {
    public static class Source {
        int id;
        String name;
    }

    public static class Folder {
        String name;
        List<String> songs = new ArrayList<>();
    }

    public static class Room {
        int id;
        String name;
        int on = 1;
        int volume = 30;
        boolean mute;
        int source = 1;
        int state = 2;
        int mode = 4;
        int high;
        int low;
        int folder;
        int song;
    }

    public static class Home {
        int model = 7;
        List<Source> sources = new ArrayList<>();
        List<Folder> folders = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
    }

    /**
     * Songs per pack of the song list answer (0x24).
     */
    static final int PACK = 10;
    static final int SET = 0x08;

    final Home home;
    final DatagramSocket search;
    final DatagramSocket device;

    public MusicHost(String json, int searchPort, int devicePort) throws IOException {
        home = new Gson().fromJson(json, Home.class);
        search = new DatagramSocket(new InetSocketAddress("127.0.0.1", searchPort));
        device = new DatagramSocket(new InetSocketAddress("127.0.0.1", devicePort));
        serve(search);
        serve(device);
    }

    /**
     * Usage: MusicHost home.json [searchPort] [devicePort]
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        MusicHost host = new MusicHost(json, args.length > 1 ? Integer.parseInt(args[1]) : 40189,
                args.length > 2 ? Integer.parseInt(args[2]) : 40188);
        System.out.println("music host: search 127.0.0.1:" + host.search.getLocalPort()
                + ", device 127.0.0.1:" + host.device.getLocalPort());
        Thread.currentThread().join();
    }

    public int searchPort() {
        return search.getLocalPort();
    }

    public int devicePort() {
        return device.getLocalPort();
    }

    @Override
    public void close() {
        search.close();
        device.close();
    }

    private void serve(final DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    byte[] request = Arrays.copyOf(packet.getData(), packet.getLength());
                    byte[] content = request.length < 10 ? null : Arrays.copyOfRange(request, 9, request.length - 1);
                    if (content == null || xor(content) != request[request.length - 1]) continue;
                    byte[] answer;
                    synchronized (this) {
                        answer = socket == search ? searchAnswer(request) : answer(request, content);
                    }
                    if (answer != null) {
                        socket.send(new DatagramPacket(reply(request, answer), 0, 10 + answer.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        }, "music-host-" + socket.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    private static byte xor(byte[] content) {
        byte sum = 0;
        for (byte b : content) sum ^= b;
        return sum;
    }

    private byte[] reply(byte[] request, byte[] content) {
        byte[] packet = new byte[10 + content.length];
        System.arraycopy(request, 0, packet, 0, 6);
        packet[4] = (byte) ((request[4] & 0xF0) | home.model);
        packet[6] = 0x61;
        packet[7] = request[7];
        packet[8] = (byte) content.length;
        System.arraycopy(content, 0, packet, 9, content.length);
        packet[9 + content.length] = xor(content);
        return packet;
    }

    private byte[] searchAnswer(byte[] request) {
        return ((request[0] & 0xFF) << 8 | request[1] & 0xFF) == 0xFFFE ? new byte[0] : null;
    }

    byte[] answer(byte[] request, byte[] content) {
        int cmd = (request[0] & 0xFF) << 8 | request[1] & 0xFF;
        boolean set = request[7] == SET;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (cmd) {
            case 0x10:
                for (Room room : home.rooms) {
                    out.write(room.id);
                    out.write(room.on);
                    out.write(room.mute ? 0 : room.volume);
                    out.write(room.source);
                    text(out, room.name);
                    text(out, sourceName(room.source));
                }
                return out.toByteArray();
            case 0x22:
                for (Source source : home.sources) {
                    out.write(source.id);
                    text(out, source.name);
                }
                return out.toByteArray();
            case 0x1B:
                for (int i = 0; i < home.folders.size(); i++) {
                    out.write(i + 1);
                    out.write((home.folders.get(i).songs.size() + PACK - 1) / PACK);
                    text(out, home.folders.get(i).name);
                }
                return out.toByteArray();
            case 0x24: {
                int id = content[0] & 0xFF;
                int pack = content[1] & 0xFF;
                if (id < 1 || id > home.folders.size() || pack < 1) return null;
                List<String> songs = home.folders.get(id - 1).songs;
                out.write(id);
                out.write(pack);
                for (int i = (pack - 1) * PACK; i < Math.min(songs.size(), pack * PACK); i++) {
                    text(out, songs.get(i));
                }
                return out.toByteArray();
            }
        }
        Room room = null;
        for (Room r : home.rooms) {
            if (r.id == (request[5] & 0xFF)) room = r;
        }
        if (room == null) return null;
        int value = content.length > 0 ? content[0] : 0;
        switch (cmd) {
            case 0x01:
                if (set) room.volume = Math.max(0, Math.min(100, value));
                if (set) room.mute = false;
                return new byte[]{(byte) room.volume};
            case 0x31:
                if (set) room.volume = Math.max(0, Math.min(100, room.volume + (value == 1 ? 1 : -1)));
                if (set) room.mute = false;
                return new byte[]{(byte) room.volume};
            case 0x07:
                if (set) room.mute = value == 0x10;
                return new byte[]{(byte) (room.mute ? 0x10 : 0x01)};
            case 0x06:
                if (set) room.on = value;
                return new byte[]{(byte) room.on};
            case 0x02:
                if (set && sourceName(value & 0xFF) != null) room.source = value & 0xFF;
                return new byte[]{(byte) room.source};
            case 0x05:
                if (set) room.state = value;
                return new byte[]{(byte) room.state};
            case 0x04:
                if (set) room.mode = value;
                return new byte[]{(byte) room.mode};
            case 0x2F:
                if (set) room.high = content[0];
                if (set) room.low = content[1];
                return new byte[]{(byte) room.high, (byte) room.low};
            case 0x0A:
                if (!home.folders.isEmpty()) {
                    int count = home.folders.get(room.folder).songs.size();
                    room.song = (room.song + (value == 0x01 ? count - 1 : 1)) % Math.max(count, 1);
                    room.state = 1;
                }
                return program(room);
            case 0x23: {
                int id = content[0] & 0xFF;
                if (id < 1 || id > home.folders.size()) return null;
                String name = new String(content, 1, content.length - 1, StandardCharsets.UTF_8);
                int song = home.folders.get(id - 1).songs.indexOf(name);
                if (song < 0) return null;
                room.folder = id - 1;
                room.song = song;
                room.state = 1;
                return program(room);
            }
            case 0x0D:
                return program(room);
        }
        return null;
    }

    private byte[] program(Room room) {
        if (home.folders.isEmpty() || home.folders.get(room.folder).songs.isEmpty()) return new byte[0];
        return home.folders.get(room.folder).songs.get(room.song).getBytes(StandardCharsets.UTF_8);
    }

    private String sourceName(int id) {
        for (Source source : home.sources) {
            if (source.id == id) return source.name;
        }
        return null;
    }

    private static void text(ByteArrayOutputStream out, String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
