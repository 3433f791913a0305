// Stand-in door station and SIP server for the door intercom (com.welvorix.*): a plain replacement for the
// building's SIP server and its door stations, used by the tests and the start. It listens on 127.0.0.1 (port
// settable, 0 = any free port), registers SIP accounts with digest authentication (password = user name), and
// plays the door stations it is given: it answers the intercom's encrypted MESSAGE commands (bind, unbind,
// openlock, gsm, ssm, ols, syncaccount, callphoto, record, photo ...) from its own state, answers monitor calls,
// and can call a registered phone. Run: java standin.door.DoorStation <port> <doors.json>, where doors.json is a
// JSON array of {"devacc","devnote","doorMachineNumber","projectName","ip","rooms":[...]}.
package standin.door;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plays both the SIP server and the door stations on one loopback socket, with no audio or video
 * behind the calls. The accept thread starts one Link thread per TCP connection. Each Link parses
 * messages with Msg.read and passes them to handle. A REGISTER that passes the digest check puts
 * the Link into registered under the user name without the prefix. Later MESSAGE, INVITE, BYE and
 * CANCEL requests to that phone go out over that Link. A door's replies to a phone's command are
 * not SIP responses; they are new encrypted MESSAGE requests, built by answer and sent back over
 * the phone's registered Link.
 */
public class DoorStation implements Closeable {
    public static final String PREFIX = "welvorix";
    static final String REALM = "standin";
    private static final byte[] KEY = new byte[32];
    private static final byte[] IV = {0x4C, (byte) 0xBC, (byte) 0x86, (byte) 0xD4, (byte) 0xEB, (byte) 0xA5, (byte) 0x83, 0x46,
            (byte) 0xF2, 0x50, (byte) 0x80, 0x53, (byte) 0xBF, (byte) 0xA9, (byte) 0xC7, (byte) 0xE2};
    static final List<String> MODES = Arrays.asList("Home", "Night", "Leave", "UnSafe");

    /** One door station, as given; bound phones, safe modes and photo records are its state. */
    public static class Door {
        public String devacc, devnote, doorMachineNumber, projectName, ip;
        public List<String> rooms = new ArrayList<>();
        public final Map<String, String> bound = new ConcurrentHashMap<>();
        public final Map<String, String> modes = new ConcurrentHashMap<>();
        public final List<byte[]> photos = new CopyOnWriteArrayList<>();
        public final List<String> photoTimes = new CopyOnWriteArrayList<>();
        public int unlocks;

        /** The door's room that a requested room names: the same code, or a longer room number ending in it. */
        String room(String requested) {
            for (String r : rooms) if (requested != null && (requested.equals(r) || requested.endsWith(r))) return r;
            return null;
        }
    }

    private final ServerSocket server;
    private final List<Door> doors;
    private final Map<String, Link> registered = new ConcurrentHashMap<>();
    private final Map<String, Link> callLinks = new ConcurrentHashMap<>();
    /** Every command a door received, decoded, with "from" (the phone) and "to" (the door) added. */
    public final BlockingQueue<JsonObject> commands = new LinkedBlockingQueue<>();
    /** Status codes the phone answered door calls with. */
    public final BlockingQueue<Integer> callResponses = new LinkedBlockingQueue<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();

    public DoorStation(int port, List<Door> doors) throws IOException {
        this.doors = doors;
        server = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Link(s).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "door-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public boolean isRegistered(String user) {
        return registered.containsKey(user);
    }

    public Door door(String devacc) {
        for (Door d : doors) if (d.devacc.equals(devacc)) return d;
        return null;
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Link l : registered.values()) l.socket.close();
    }

    /** The door calls a registered phone (user without prefix); returns the call's id. */
    public String call(String devacc, String appUser) throws IOException {
        Link l = registered.get(appUser);
        if (l == null) throw new IOException(appUser + " is not registered");
        String callId = UUID.randomUUID().toString();
        callLinks.put(callId, l);
        l.send(request("INVITE", appUser, devacc, callId).body("m=audio 1\r\nm=video 1\r\n"));
        return callId;
    }

    /** The door ends its call: CANCEL while ringing, BYE once answered. */
    public void hangup(String callId, boolean answered) throws IOException {
        Link l = callLinks.remove(callId);
        if (l != null) l.send(request(answered ? "BYE" : "CANCEL", "", "", callId));
    }

    /** The door sends a command to every phone bound to it (e.g. synsm, unbind, hangup). */
    public void push(String devacc, JsonObject cmd) throws IOException {
        for (String app : door(devacc).bound.keySet()) message(devacc, app, cmd);
    }

    private void message(String devacc, String appUser, JsonObject cmd) throws IOException {
        Link l = registered.get(appUser);
        if (l != null) l.send(request("MESSAGE", appUser, devacc, UUID.randomUUID().toString()).body(encode(cmd.toString())));
    }

    private Msg request(String method, String toUser, String fromUser, String callId) {
        String host = "127.0.0.1:" + port();
        return new Msg(method + " sip:" + PREFIX + toUser + "@" + host + " SIP/2.0")
                .set("From", "<sip:" + PREFIX + fromUser + "@" + host + ">").set("To", "<sip:" + PREFIX + toUser + "@" + host + ">")
                .set("Call-ID", callId).set("CSeq", "1 " + method);
    }

    static String encode(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    /** "<sip:welvorixNAME@host>" -> NAME */
    static String user(String uri) {
        int a = uri.indexOf(PREFIX), b = uri.indexOf('@');
        return a < 0 || b < a ? "" : uri.substring(a + PREFIX.length(), b);
    }

    /** A door's reply to one command from a phone, or null when the command needs no reply. */
    JsonObject answer(Door door, String app, JsonObject cmd) throws Exception {
        String name = cmd.has("cmd") ? cmd.get("cmd").getAsString() : "";
        String room = cmd.has("room") ? door.room(cmd.get("room").getAsString()) : door.bound.get(app);
        JsonObject r = new JsonObject();
        switch (name) {
            case "bind":
                r.addProperty("cmd", "bindack");
                if (room == null) {
                    fail(r, "noroom");
                } else if (room.equals(door.bound.get(cmd.get("appacc").getAsString()))) {
                    fail(r, "rebind");
                } else {
                    door.bound.put(cmd.get("appacc").getAsString(), room);
                    r.addProperty("result", "ok");
                    r.addProperty("room", room);
                    r.addProperty("projectName", door.projectName);
                    r.addProperty("ip", door.ip);
                }
                return r;
            case "unbind":
                r.addProperty("cmd", "unbindack");
                r.addProperty("result", door.bound.remove(cmd.get("appacc").getAsString()) != null ? "ok" : "fail");
                return r;
            case "openlock":
                r.addProperty("cmd", "openlockack");
                boolean allowed = door.bound.containsKey(app);
                if (allowed) door.unlocks++;
                r.addProperty("result", allowed ? "ok" : "fail");
                return r;
            case "gsm":
                r.addProperty("cmd", "gsma");
                r.addProperty("mode", room == null ? "UnSafe" : door.modes.getOrDefault(room, "UnSafe"));
                if (room != null) r.addProperty("room", room);
                return r;
            case "ssm":
                r.addProperty("cmd", "ssma");
                String mode = cmd.has("mode") ? cmd.get("mode").getAsString() : "";
                if (room == null || !MODES.contains(mode) || !door.bound.containsKey(app)) {
                    fail(r, "mode");
                    return r;
                }
                door.modes.put(room, mode);
                r.addProperty("result", "ok");
                r.addProperty("mode", mode);
                r.addProperty("room", room);
                JsonObject sync = new JsonObject();
                sync.addProperty("cmd", "synsm");
                sync.addProperty("mode", mode);
                sync.addProperty("room", room);
                for (Map.Entry<String, String> e : door.bound.entrySet()) {
                    if (!e.getKey().equals(app) && room.equals(e.getValue())) message(door.devacc, e.getKey(), sync);
                }
                return r;
            case "ols":
                r.addProperty("cmd", "olsa");
                return r;
            case "phoneacceptcallin":
                r.addProperty("cmd", "phoneacceptcallinack");
                return r;
            case "syncaccount":
                r.addProperty("cmd", "syncaccountack");
                r.addProperty("sip", door.devacc);
                r.addProperty("projectName", door.projectName);
                r.addProperty("ip", door.ip);
                r.addProperty("doorMachineNumber", door.doorMachineNumber);
                JsonArray rooms = new JsonArray();
                String boundRoom = door.bound.get(cmd.has("sip") ? cmd.get("sip").getAsString() : app);
                if (boundRoom != null) {
                    JsonObject code = new JsonObject();
                    code.addProperty("code", boundRoom);
                    rooms.add(code);
                }
                r.add("roomNumber", rooms);
                return r;
            case "callphoto":
                byte[] photo = snapshot(door);
                door.photos.add(photo);
                door.photoTimes.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                sendPhoto(door, app, "callphotoack", photo);
                return null;
            case "record":
                r.addProperty("cmd", "recordack");
                JsonArray list = new JsonArray();
                for (int i = 0; i < door.photos.size(); i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", i + 1);
                    item.addProperty("time", door.photoTimes.get(i));
                    list.add(item);
                }
                r.add("list", list);
                return r;
            case "photo":
                int id = cmd.has("id") ? cmd.get("id").getAsInt() : 0;
                if (id < 1 || id > door.photos.size()) {
                    r.addProperty("cmd", "photoack");
                    r.addProperty("result", "fail");
                    r.addProperty("cont", "noid");
                    return r;
                }
                sendPhoto(door, app, "photoack", door.photos.get(id - 1));
                return null;
            default:
                return null;
        }
    }

    private static void fail(JsonObject r, String reason) {
        r.addProperty("result", "fail");
        r.addProperty("reason", reason);
    }

    /** The picture the door's camera gives now: a small PNG in a colour computed from the door and the time. */
    public static byte[] snapshot(Door door) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color((door.devacc + System.nanoTime()).hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The size first ("-1##*%@$##size"), then numbered Base64 chunks of 1024 bytes. */
    private void sendPhoto(Door door, String app, String ack, byte[] photo) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("cmd", ack);
        head.addProperty("result", "ok");
        head.addProperty("cont", "-1##*%@$##" + photo.length);
        message(door.devacc, app, head);
        for (int i = 0, n = 1; i < photo.length; i += 1024, n++) {
            JsonObject part = new JsonObject();
            part.addProperty("cmd", ack);
            part.addProperty("result", "ok");
            part.addProperty("cont", n + "##*%@$##" + Base64.getEncoder().encodeToString(Arrays.copyOfRange(photo, i, Math.min(photo.length, i + 1024))));
            message(door.devacc, app, part);
        }
    }

    /** One phone's TCP connection. */
    private class Link extends Thread {
        final Socket socket;
        private final OutputStream out;
        private final String nonce = UUID.randomUUID().toString();
        private String user;

        Link(Socket socket) throws IOException {
            super("door-link");
            setDaemon(true);
            this.socket = socket;
            out = socket.getOutputStream();
        }

        synchronized void send(Msg m) throws IOException {
            out.write(m.bytes());
            out.flush();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                Msg m;
                while ((m = Msg.read(in)) != null) handle(m);
            } catch (Exception e) {
                // connection lost
            }
            if (user != null) registered.remove(user, this);
        }

        private void handle(Msg m) throws Exception {
            if (m.first.startsWith("SIP/2.0")) {
                int code = Integer.parseInt(m.first.split(" ")[1]);
                if (m.get("CSeq").endsWith("INVITE") && callLinks.containsKey(m.get("Call-ID"))) {
                    callResponses.add(code);
                    if (code >= 200 && code < 300) send(request("ACK", user(m.get("To")), user(m.get("From")), m.get("Call-ID")));
                    if (code >= 300) callLinks.remove(m.get("Call-ID"));
                }
                return;
            }
            String method = m.first.split(" ")[0];
            String to = user(m.first.split(" ")[1]);
            Door door = door(to);
            switch (method) {
                case "REGISTER":
                    register(m);
                    break;
                case "MESSAGE":
                    send(m.reply(door == null && !to.equals(user) ? 404 : 200, door == null && !to.equals(user) ? "Not Found" : "OK"));
                    if (m.body.startsWith("token:")) {
                        tokens.add(m.body.substring("token:".length()));
                    } else if (door != null) {
                        JsonObject cmd = JsonParser.parseString(decode(m.body)).getAsJsonObject();
                        String app = user(m.get("From"));
                        JsonObject seen = cmd.deepCopy();
                        seen.addProperty("from", app);
                        seen.addProperty("to", door.devacc);
                        commands.add(seen);
                        JsonObject reply = answer(door, app, cmd);
                        if (reply != null) message(door.devacc, app, reply);
                    }
                    break;
                case "INVITE":
                    if (door == null) {
                        send(m.reply(404, "Not Found"));
                    } else {
                        // A standard SIP callee only sends 200 once the call is accepted and then
                        // waits for the caller's ACK. This stub answers every INVITE to a known
                        // door at once with 180 and then 200, and it never checks for an ACK. Its
                        // 200 carries the caller's own body back as the answer, so no media is
                        // negotiated.
                        send(m.reply(180, "Ringing"));
                        send(m.reply(200, "OK").body(m.body));
                    }
                    break;
                case "BYE":
                case "CANCEL":
                    callLinks.remove(m.get("Call-ID"));
                    send(m.reply(200, "OK"));
                    break;
                default:
                    break;
            }
        }

        /** Digest check with password = user name; Expires 0 unregisters. */
        private void register(Msg m) throws Exception {
            String name = PREFIX + user(m.get("From"));
            String auth = m.get("Authorization");
            String ha1 = md5(name + ":" + REALM + ":" + name);
            String expected = md5(ha1 + ":" + nonce + ":" + md5("REGISTER:" + param(auth, "uri")));
            if (auth.isEmpty() || !name.equals(param(auth, "username")) || !expected.equals(param(auth, "response"))) {
                send(m.reply(401, "Unauthorized").set("WWW-Authenticate", "Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\""));
                return;
            }
            user = user(m.get("From"));
            // Unlike a standard SIP registrar, which drops a binding once its Expires time runs
            // out, this stub keeps a registration until the connection closes or an Expires of
            // exactly "0" arrives. Any other value, or a missing Expires header, registers with no
            // timer.
            if ("0".equals(m.get("Expires"))) {
                registered.remove(user, this);
            } else {
                registered.put(user, this);
            }
            send(m.reply(200, "OK").set("Expires", m.get("Expires")));
        }
    }

    static String param(String header, String name) {
        int i = header.indexOf(name + "=\"");
        return i < 0 ? "" : header.substring(i + name.length() + 2, header.indexOf('"', i + name.length() + 2));
    }

    /** A SIP text message: start line, headers, blank line, body sized by Content-Length. */
    static class Msg {
        final String first;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String body = "";

        Msg(String first) {
            this.first = first;
        }

        String get(String name) {
            return headers.getOrDefault(name, "");
        }

        Msg set(String name, String value) {
            headers.put(name, value);
            return this;
        }

        Msg body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Unlike responses under the SIP standard (RFC 3261), which must repeat the request's Via
         * headers and add a To tag, replies from this stub copy only From, To, Call-ID and CSeq.
         * Content-Length is added later by bytes.
         */
        Msg reply(int code, String reason) {
            Msg r = new Msg("SIP/2.0 " + code + " " + reason);
            for (String h : new String[]{"From", "To", "Call-ID", "CSeq"}) r.set(h, get(h));
            return r;
        }

        byte[] bytes() {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            headers.put("Content-Length", String.valueOf(b.length));
            StringBuilder sb = new StringBuilder(first).append("\r\n");
            for (Map.Entry<String, String> e : headers.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            byte[] head = sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
            byte[] all = Arrays.copyOf(head, head.length + b.length);
            System.arraycopy(b, 0, all, head.length, b.length);
            return all;
        }

        static Msg read(InputStream in) throws IOException {
            String line;
            do {
                if ((line = line(in)) == null) return null;
            } while (line.isEmpty());
            Msg m = new Msg(line);
            while ((line = line(in)) != null && !line.isEmpty()) {
                int c = line.indexOf(':');
                if (c > 0) m.set(line.substring(0, c).trim(), line.substring(c + 1).trim());
            }
            // Unlike standard SIP parsing, this reader treats a missing Content-Length as an empty
            // body. It also does not join header lines folded onto a following line, and when a
            // header name repeats, the later value replaces the earlier one.
            byte[] b = new byte[Integer.parseInt(m.get("Content-Length").isEmpty() ? "0" : m.get("Content-Length"))];
            for (int off = 0, n; off < b.length; off += n) if ((n = in.read(b, off, b.length - off)) < 0) return null;
            m.body = new String(b, StandardCharsets.UTF_8);
            return m;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') if (c != '\r') buf.write(c);
            return c == -1 && buf.size() == 0 ? null : buf.toString("UTF-8");
        }
    }

    public static void main(String[] args) throws Exception {
        Door[] doors = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8), Door[].class);
        DoorStation station = new DoorStation(Integer.parseInt(args[0]), new ArrayList<>(Arrays.asList(doors)));
        System.out.println("door station stand-in on 127.0.0.1:" + station.port());
        Thread.currentThread().join();
    }
}
