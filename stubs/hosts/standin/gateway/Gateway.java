// Stand-in home gateway ("pi"): a plain replacement for the home controller the app finds and commands. It answers
// the UDP "discover node" scan with its address and uid, serves the socket.io-style WebSocket (0{pingInterval..},
// 42["connect",{}], 40["connect",{"uuid"}], ping 2 / pong 3), builds renvatroUI.zip from the home description it is
// given and serves it and any uploaded file (startDownloadFile / startUploadFile, binary frames checked by size and
// MD5), answers queryFileMD5, the clock and the HomeKit pairings, echoes each sendCommand and pushes the device's new
// state as updateStatus, computed from the command and the devices of the home; an alarm panel ("defense") keeps its
// partitions armed and zones bypassed and reports them in its encrypted_data. Binds 127.0.0.1 (settable); ports settable.
// Run: java standin.gateway.Gateway home.json [wsPort=3001] [udpPort=33333] [host=127.0.0.1]
// home.json: {"uid":"renvatro_<37 chars>","name","account","password" (plain),"uiData":{"room":[...],...},"files":{name:text},
//   "homekit":[{"mac"}] (paired HomeKit controllers)}
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Gateway implements WsServer.Handler {
    public static final String UI_ZIP = "renvatroUI.zip";
    /** Status keys (models/Status) copied from a device of the home into its first status. */
    private static final Set<String> STATUS_KEYS = new HashSet<>(Arrays.asList("device_id", "device_name", "channel", "type", "status",
            "state", "mode", "set_temperature", "room_temperature", "set_humidity", "room_humidity", "fanspeed",
            "motor_position", "volume", "mute", "PB", "interface", "brand", "product_model", "source"));

    private JsonObject home;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Device state, keyed by "device_id/channel". */
    private final Map<String, JsonObject> states = new LinkedHashMap<>();
    /** Alarm panels' descriptions (partitions and their zones), by device id. */
    private final Map<Integer, JsonObject> panels = new LinkedHashMap<>();
    /** The panels' partitions armed and zones bypassed: "device_id/partition<N>", "device_id/zone<N>". */
    private final Set<String> panelOn = new HashSet<>();
    /** Who else hears this gateway's pushes (the cloud stand-in): (action, body). */
    public final List<BiConsumer<String, JsonElement>> listeners = new CopyOnWriteArrayList<>();
    private long clockOffset;
    private String timeZoneId = TimeZone.getDefault().getID();
    private int msgSeq;
    private WsServer ws;
    private DatagramSocket udp;
    private String host = "127.0.0.1";

    public Gateway(JsonObject home) {
        this.home = home;
        if (home.has("files")) {
            for (Map.Entry<String, JsonElement> e : home.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        rebuildStates();
    }

    public static void main(String[] args) throws Exception {
        JsonObject home = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        Gateway g = new Gateway(home).start(args.length > 3 ? args[3] : "127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 3001, args.length > 2 ? Integer.parseInt(args[2]) : 33333);
        System.out.println("gateway " + g.uid() + " on ws://" + g.host + ":" + g.wsPort() + ", discovery udp " + g.udp.getLocalPort());
        Thread.currentThread().join();
    }

    public Gateway start(String host, int wsPort, int udpPort) throws IOException {
        this.host = host;
        ws = new WsServer(host, wsPort, this);
        udp = new DatagramSocket(new InetSocketAddress(host, udpPort));
        Thread t = new Thread(this::discovery, "gateway-udp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        if (ws != null) ws.stop();
        if (udp != null) udp.close();
    }

    public int wsPort() {
        return ws.port();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public synchronized String uid() {
        return home.get("uid").getAsString();
    }

    public synchronized String name() {
        return home.has("name") ? home.get("name").getAsString() : uid();
    }

    public synchronized void name(String name) {
        home.addProperty("name", name);
    }

    /** The home's password changed at the gateway (renvatroUI.zip then carries its MD5). */
    public synchronized void password(String password) {
        home.addProperty("password", password);
    }

    public synchronized JsonObject uiData() {
        return home.getAsJsonObject("uiData");
    }

    /** New UI from the app (cloud updateMasterAccountPiUIData or an uploaded renvatroUI.zip). */
    public synchronized void uiData(JsonObject uiData) {
        home.add("uiData", uiData);
        rebuildStates();
    }

    // ---------------------------------------------------------------- discovery

    private void discovery() {
        byte[] buf = new byte[256];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
                if (!"discover node".equals(text)) continue;
                byte[] reply = (host + ":" + wsPort() + "_" + uid()).getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---------------------------------------------------------------- socket

    @Override
    public void onOpen(WsServer.Conn conn) {
        conn.send("0{\"sid\":\"" + Integer.toHexString(conn.hashCode()) + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
        conn.send("42[\"connect\",{}]");
        // tells the app which gateway answers at this address (checked against a custom IP's pi)
        conn.send("40[\"connect\",{\"uuid\":\"" + uid() + "\"}]");
    }

    @Override
    public void onText(WsServer.Conn conn, String text) {
        if ("2".equals(text)) {
            conn.send("3");
            return;
        }
        JsonArray frame;
        try {
            frame = JsonParser.parseString(text.substring(text.indexOf('['))).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        String action = frame.get(0).getAsString();
        JsonObject body = frame.size() > 1 && frame.get(frame.size() - 1).isJsonObject()
                ? frame.get(frame.size() - 1).getAsJsonObject() : new JsonObject();
        switch (action) {
            case "getPiStatus":
                for (JsonArray f : frames(statuses())) send(conn, "updateStatus", f);
                break;
            case "sendCommand":
                for (Object[] reply : command(body)) {
                    if ("updateStatus".equals(reply[0])) broadcast("updateStatus", (JsonElement) reply[1]);
                    else send(conn, (String) reply[0], (JsonElement) reply[1]);
                }
                break;
            case "piCurrentTime":
                send(conn, "piCurrentTime", time(new JsonObject()));
                break;
            case "setCurrentTime":
                send(conn, "setCurrentTime", setTime(body));
                break;
            case "startDownloadFile": {
                String name = body.get("fileName").getAsString();
                byte[] data = file(name);
                JsonObject r = new JsonObject();
                r.addProperty("fileName", name);
                if (data == null) {
                    r.addProperty("retCode", 3);
                    send(conn, action, r);
                } else {
                    r.addProperty("retCode", 2);
                    r.addProperty("size", data.length);
                    r.addProperty("fileMD5", WsServer.md5(data));
                    send(conn, action, r);
                    conn.send(data);
                }
                break;
            }
            case "startUploadFile": {
                conn.attrs.put("upload", body);
                JsonObject r = new JsonObject();
                r.addProperty("retCode", 2);
                r.addProperty("fileName", body.get("fileName").getAsString());
                send(conn, action, r);
                break;
            }
            default: {
                JsonObject r = new JsonObject();
                r.addProperty("retCode", -1);
                send(conn, action, r);
            }
        }
    }

    @Override
    public void onBinary(WsServer.Conn conn, byte[] data) {
        JsonObject upload = (JsonObject) conn.attrs.remove("upload");
        if (upload == null) return;
        JsonObject r = new JsonObject();
        r.addProperty("fileName", upload.get("fileName").getAsString());
        r.addProperty("retCode", upload(upload.get("fileName").getAsString(), upload.get("size").getAsInt(),
                upload.get("fileMD5").getAsString(), data));
        send(conn, "endUploadFile", r);
    }

    @Override
    public void onClose(WsServer.Conn conn) {
    }

    private static void send(WsServer.Conn conn, String action, JsonElement body) {
        JsonArray a = new JsonArray();
        a.add(action);
        a.add(body);
        conn.send("42" + a);
    }

    /** Sends a frame to every app linked locally and to the listeners (the cloud). */
    public void broadcast(String action, JsonElement body) {
        if (ws != null) for (WsServer.Conn c : ws.conns) send(c, action, body);
        for (BiConsumer<String, JsonElement> l : listeners) l.accept(action, body);
    }

    // ---------------------------------------------------------------- files

    /** A file the app may download: renvatroUI.zip is built from the home; others were given or uploaded. */
    public synchronized byte[] file(String name) {
        if (files.containsKey(name)) return files.get(name);
        if (UI_ZIP.equals(name)) return uiZip();
        return null;
    }

    /** Stores an upload after checking its size and MD5; returns the retCode for endUploadFile. */
    public synchronized int upload(String name, int size, String md5, byte[] data) {
        if (data.length != size || !WsServer.md5(data).equals(md5)) return 1;
        if (UI_ZIP.equals(name)) {
            JsonObject ui = readUiZip(data);
            if (ui == null || !ui.has("uiData")) return 1;
            if (ui.has("name")) home.addProperty("name", ui.get("name").getAsString());
            uiData(ui.getAsJsonObject("uiData"));
        } else {
            files.put(name, data);
        }
        return 0;
    }

    private byte[] uiZip() {
        JsonObject ui = new JsonObject();
        ui.addProperty("piUid", uid());
        ui.addProperty("name", name());
        if (home.has("account") && home.has("password")) {
            ui.addProperty("username", home.get("account").getAsString());
            ui.addProperty("password", WsServer.md5(home.get("password").getAsString()));
        }
        JsonObject uiData = uiData().deepCopy();
        uiData.addProperty("pi_ip", host);
        ui.add("uiData", uiData);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry entry = new ZipEntry("renvatroUI.json");
            // a fixed time, so the file's MD5 changes only when the home does
            entry.setTime(946684800000L);
            zip.putNextEntry(entry);
            zip.write(ui.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject readUiZip(byte[] data) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            if (zip.getNextEntry() == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- clock

    private JsonObject time(JsonObject r) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        f.setTimeZone(zone);
        r.addProperty("time", f.format(new Date(System.currentTimeMillis() + clockOffset)));
        r.addProperty("timeZone", zone.getDisplayName(false, TimeZone.SHORT));
        r.addProperty("timeZoneId", timeZoneId);
        r.addProperty("retCode", 0);
        return r;
    }

    private synchronized JsonObject setTime(JsonObject body) {
        JsonObject r = new JsonObject();
        try {
            if (body.has("timeZoneId")) timeZoneId = body.get("timeZoneId").getAsString();
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            clockOffset = f.parse(body.get("time").getAsString()).getTime() - System.currentTimeMillis();
            r.addProperty("retCode", 0);
        } catch (Exception e) {
            r.addProperty("retCode", 1);
        }
        return r;
    }

    // ---------------------------------------------------------------- devices

    /** Current state of every device of the home, as models/Status objects. */
    public synchronized JsonArray statuses() {
        JsonArray a = new JsonArray();
        for (JsonObject s : states.values()) a.add(s.deepCopy());
        return a;
    }

    /**
     * Statuses as updateStatus frames: the app reads a frame that names "Analog_Digital_String" as one generic I/O
     * device's entry, so each of those goes in its own frame, the others together.
     */
    public static List<JsonArray> frames(JsonArray statuses) {
        List<JsonArray> frames = new ArrayList<>();
        JsonArray others = new JsonArray();
        for (JsonElement s : statuses) {
            if (!"Analog_Digital_String".equals(s.getAsJsonObject().get("category").getAsString())) {
                others.add(s);
                continue;
            }
            JsonArray one = new JsonArray();
            one.add(s);
            frames.add(one);
        }
        if (others.size() > 0) frames.add(0, others);
        return frames;
    }

    /**
     * Runs one sendCommand body; returns the frames to answer with, in order: the sendCommand echo (or the file-MD5 /
     * clock answer, the HomeKit pairings), then the updateStatus frames with the states the command changed (callers
     * broadcast() those).
     */
    public List<Object[]> command(JsonObject cmd) {
        List<Object[]> out = new ArrayList<>();
        JsonObject echo = new JsonObject();
        if (cmd.has("queryFileMD5")) {
            JsonObject q = cmd.getAsJsonObject("queryFileMD5").deepCopy();
            byte[] data = file(q.get("fileName").getAsString());
            if (data == null) q.addProperty("retCode", 3);
            else q.addProperty("fileMD5", WsServer.md5(data));
            echo.add("queryFileMD5", q);
            out.add(new Object[]{"sendCommand", echo});
            return out;
        }
        if (cmd.has("piCurrentTime")) {
            echo.add("piCurrentTime", time(new JsonObject()));
            out.add(new Object[]{"sendCommand", echo});
            return out;
        }
        if (cmd.has("setCurrentTime")) {
            echo.add("setCurrentTime", setTime(cmd.getAsJsonObject("setCurrentTime")));
            out.add(new Object[]{"sendCommand", echo});
            return out;
        }
        if (cmd.has("queryHomeKitMatch")) {
            // one answer per paired controller
            JsonElement paired = home.get("homekit");
            if (paired != null) for (JsonElement c : paired.getAsJsonArray()) {
                JsonObject r = new JsonObject();
                r.add("queryHomeKitMatch", c.deepCopy());
                out.add(new Object[]{"sendCommand", r});
            }
            return out;
        }
        echo = cmd.deepCopy();
        echo.addProperty("retCode", 0);
        out.add(new Object[]{"sendCommand", echo});
        JsonArray changed = new JsonArray();
        synchronized (this) {
            apply(cmd, changed, 0);
        }
        for (JsonArray f : frames(changed)) out.add(new Object[]{"updateStatus", f});
        return out;
    }

    private void apply(JsonObject cmd, JsonArray changed, int depth) {
        if (cmd.has("scene") && !cmd.has("device_id")) {
            // a scene runs the commands stored in its settings
            JsonObject scene = scene(cmd.get("scene").getAsInt());
            if (scene != null && depth < 3 && scene.has("settings") && scene.get("settings").isJsonArray()) {
                for (JsonElement e : scene.getAsJsonArray("settings")) {
                    if (e.isJsonObject()) apply(e.getAsJsonObject(), changed, depth + 1);
                }
            }
            return;
        }
        if (!cmd.has("device_id")) return;
        int id = cmd.get("device_id").getAsInt();
        List<JsonObject> targets = new ArrayList<>();
        if (cmd.has("channel")) {
            String key = id + "/" + cmd.get("channel").getAsInt();
            JsonObject s = states.get(key);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("category", category(id));
                s.addProperty("device_id", id);
                s.addProperty("channel", cmd.get("channel").getAsInt());
                s.addProperty("status", 0);
                states.put(key, s);
            }
            targets.add(s);
        } else {
            for (JsonObject s : states.values()) if (s.get("device_id").getAsInt() == id) targets.add(s);
        }
        for (JsonObject s : targets) {
            if ("security_system".equals(s.get("category").getAsString())) panel(s, cmd);
            else change(s, cmd);
            if (cmd.has("interface") && !cmd.get("interface").isJsonNull()) s.addProperty("interface", cmd.get("interface").getAsString());
            changed.add(s.deepCopy());
        }
    }

    /** Computes a device's new state from one command. */
    private static void change(JsonObject s, JsonObject cmd) {
        String ac = cmd.has("ac_action") ? cmd.get("ac_action").getAsString() : "";
        String value = cmd.has("cmd") && cmd.get("cmd").isJsonPrimitive() ? cmd.get("cmd").getAsString() : null;
        if ("Analog_Digital_String".equals(s.get("category").getAsString())) {
            // a generic device's keys are named by its settings: each one a command sets is its state
            for (Map.Entry<String, JsonElement> e : cmd.entrySet()) {
                if (!e.getKey().equals("ac_action") && !e.getValue().isJsonNull()) s.add(e.getKey(), e.getValue());
            }
            return;
        }
        if (cmd.has("level")) s.addProperty("status", cmd.get("level").getAsInt());
        if ("on".equals(value) || "on".equals(ac)) {
            s.addProperty("status", 1);
            s.addProperty("state", 1);
        } else if ("off".equals(value) || "off".equals(ac)) {
            s.addProperty("status", 0);
            s.addProperty("state", 0);
        }
        if (cmd.has("mode")) s.addProperty("mode", cmd.get("mode").getAsInt());
        Integer n = number(value);
        if (n == null) return;
        switch (ac) {
            case "onoff":
                s.addProperty("state", n);
                s.addProperty("status", n);
                break;
            case "setTemp":
                // sent in degrees, reported in tenths
                s.addProperty("set_temperature", n * 10);
                break;
            case "setFanSpeed":
                s.addProperty("fanspeed", n);
                break;
            case "changeMode":
            case "modeControl":
                s.addProperty("mode", n);
                break;
            case "setVolume":
                s.addProperty("volume", n);
                break;
            case "volumeMute":
                // 2 muted, 1 not; 0 (a mute-only key) toggles
                s.addProperty("mute", n != 0 ? n : s.has("mute") && s.get("mute").getAsInt() == 2 ? 1 : 2);
                break;
            case "setBassVolume":
                s.addProperty("bass_volume", n);
                break;
            case "setTrebleVolume":
                s.addProperty("treble_volume", n);
                break;
            case "setBalanceVolume":
                s.addProperty("balance_volume", n);
                break;
            case "setHumidity":
            case "set_humidity":
                s.addProperty("set_humidity", n);
                break;
        }
        if (cmd.has("curt_action")) {
            String curt = cmd.get("curt_action").getAsString();
            if ("motor_position".equals(curt)) s.addProperty("motor_position", n);
            else if ("onoff".equals(curt) && n != 3) s.addProperty("motor_position", n == 1 ? 255 : 0);
        }
    }

    /** An alarm panel's command: arm / disarm a partition (a disarm ends its zones' bypass too), on / off a zone's bypass. */
    private void panel(JsonObject s, JsonObject cmd) {
        int id = s.get("device_id").getAsInt();
        String ac = cmd.has("ac_action") ? cmd.get("ac_action").getAsString() : "";
        String n = cmd.has("cmd") && cmd.get("cmd").isJsonPrimitive() ? cmd.get("cmd").getAsString() : "";
        if ("arm".equals(ac)) panelOn.add(id + "/partition" + n);
        if ("on".equals(ac)) panelOn.add(id + "/zone" + n);
        if ("off".equals(ac)) panelOn.remove(id + "/zone" + n);
        for (JsonElement p : members(panels.get(id), "partition")) {
            if (!"disarm".equals(ac) || !n.equals(p.getAsJsonObject().get("partition_id").getAsString())) continue;
            panelOn.remove(id + "/partition" + n);
            for (JsonElement z : members(p.getAsJsonObject(), "zone")) panelOn.remove(id + "/zone" + z.getAsJsonObject().get("zone_id").getAsString());
        }
        report(s);
    }

    /**
     * A panel's state as it reports it: the text "system":"…","partition<N>":"…","zone<N>":"…", one digit a position,
     * '2' marking one (a partition's position 6: armed; a zone's position 7: bypassed), XOR-ed with the panel's stream
     * and in Base64.
     */
    private void report(JsonObject s) {
        int id = s.get("device_id").getAsInt();
        JsonObject text = new JsonObject();
        text.addProperty("system", "1111111111111111");
        for (JsonElement p : members(panels.get(id), "partition")) {
            String pid = p.getAsJsonObject().get("partition_id").getAsString();
            text.addProperty("partition" + pid, panelOn.contains(id + "/partition" + pid) ? "1111112" : "1111111");
            for (JsonElement z : members(p.getAsJsonObject(), "zone")) {
                String zid = z.getAsJsonObject().get("zone_id").getAsString();
                text.addProperty("zone" + zid, panelOn.contains(id + "/zone" + zid) ? "1111111211" : "1111111111");
            }
        }
        String plain = text.toString();
        s.addProperty("encrypted_data", Base64.getEncoder().encodeToString(stream(id, plain.substring(1, plain.length() - 1)
                .getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * The panel protocol's stream, keyed by the device id: a shift register (taps 2, 4, 16, 32768) steps once a byte,
     * the first 8 steps unused; each byte is XOR-ed with bits 8-15 of the register. Its own inverse.
     */
    private static byte[] stream(int id, byte[] data) {
        long register = id;
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length + 8; i++) {
            register = register << 1 | (Long.bitCount(register & 0x8016) & 1);
            if (i >= 8) out[i - 8] = (byte) (data[i - 8] ^ (register >> 8));
        }
        return out;
    }

    private static JsonArray members(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The scene with this id in the home's rooms or its public scenes. */
    private JsonObject scene(int id) {
        List<JsonArray> lists = new ArrayList<>();
        for (JsonObject room : rooms()) {
            if (room.has("scene_setting") && room.get("scene_setting").isJsonArray()) lists.add(room.getAsJsonArray("scene_setting"));
        }
        JsonElement pub = uiData().get("public_scene_setting");
        if (pub != null && pub.isJsonObject() && pub.getAsJsonObject().has("data")) pub = pub.getAsJsonObject().get("data");
        if (pub != null && pub.isJsonArray()) lists.add(pub.getAsJsonArray());
        for (JsonArray list : lists) {
            for (JsonElement e : list) {
                if (e.isJsonObject() && e.getAsJsonObject().has("scene_id") && e.getAsJsonObject().get("scene_id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> rooms() {
        List<JsonObject> rooms = new ArrayList<>();
        JsonElement r = uiData().get("room");
        if (r != null && r.isJsonArray()) for (JsonElement e : r.getAsJsonArray()) if (e.isJsonObject()) rooms.add(e.getAsJsonObject());
        return rooms;
    }

    /** The devices of one menu of a room: an array, or an object holding "device". */
    private static JsonArray devices(JsonElement menu) {
        if (menu.isJsonArray()) return menu.getAsJsonArray();
        if (menu.isJsonObject() && menu.getAsJsonObject().has("device") && menu.getAsJsonObject().get("device").isJsonArray()) {
            return menu.getAsJsonObject().getAsJsonArray("device");
        }
        return new JsonArray();
    }

    /** The alias (menu) a device id belongs to, written the way the app's status keywords name it. */
    private String category(int id) {
        for (JsonObject room : rooms()) {
            for (Map.Entry<String, JsonElement> menu : room.entrySet()) {
                for (JsonElement d : devices(menu.getValue())) {
                    if (d.isJsonObject() && d.getAsJsonObject().has("device_id")
                            && d.getAsJsonObject().get("device_id").getAsInt() == id) return keyword(menu.getKey());
                }
            }
        }
        return "device";
    }

    /** KeywordSubscriber matches "Curtain", "Amplifier" and "Display" with a capital letter, music as "backmusic". */
    private static String keyword(String alias) {
        switch (alias) {
            case "bg_music":
                return "backmusic";
            case "curtain":
            case "amplifier":
            case "display":
                return Character.toUpperCase(alias.charAt(0)) + alias.substring(1);
            case "analog_digital_string":
                return "Analog_Digital_String";
            case "defense":
                // KeywordSubscriber passes the alarm panel's reports to its page by "security"
                return "security_system";
            default:
                return alias;
        }
    }

    private void rebuildStates() {
        Map<String, JsonObject> old = new LinkedHashMap<>(states);
        states.clear();
        panels.clear();
        for (JsonObject room : rooms()) {
            for (Map.Entry<String, JsonElement> menu : room.entrySet()) {
                if (menu.getKey().equals("scene_setting") || menu.getKey().equals("access_control_setting")) continue;
                for (JsonElement d : devices(menu.getValue())) {
                    if (!d.isJsonObject() || !d.getAsJsonObject().has("device_id")) continue;
                    JsonObject device = d.getAsJsonObject();
                    if (device.has("channel") && device.get("channel").isJsonArray()) {
                        // a light as the app keeps it: {device_id, type, channel: [{channel, …}]}: one state a channel
                        for (JsonElement c : device.getAsJsonArray("channel")) {
                            JsonObject unit = c.getAsJsonObject().deepCopy();
                            unit.add("device_id", device.get("device_id"));
                            if (!unit.has("type") && device.has("type")) unit.add("type", device.get("type"));
                            addState(old, menu.getKey(), unit);
                        }
                        continue;
                    }
                    addState(old, menu.getKey(), device);
                }
            }
        }
    }

    private void addState(Map<String, JsonObject> old, String alias, JsonObject device) {
        String key = device.get("device_id").getAsInt() + "/" + (device.has("channel") ? device.get("channel").getAsInt() : "");
        JsonObject s = new JsonObject();
        s.addProperty("category", keyword(alias));
        for (String k : device.keySet()) {
            if (STATUS_KEYS.contains(k) && device.get(k).isJsonPrimitive()
                    && (!k.equals("device_name") || device.get(k).getAsJsonPrimitive().isNumber())) s.add(k, device.get(k));
        }
        if (!s.has("status")) s.addProperty("status", 0);
        states.put(key, old.getOrDefault(key, s));
        if (!"defense".equals(alias)) return;
        panels.put(device.get("device_id").getAsInt(), device);
        report(states.get(key));
    }

    /**
     * A push message from this gateway (e.g. an alarm), to the local apps and the cloud. A schedule push (msgType 1) is
     * the one sent when an entry of the stored schedule.xml fires: body names the entry, data holds its index, name and
     * time (timer, HH:mm).
     */
    public void pushMessage(int msgType, String title, String body) {
        JsonObject data = msgType == 1 ? scheduleEntry(body) : new JsonObject();
        JsonObject m = new JsonObject();
        synchronized (this) {
            // "<pi uid>_<n>": the app reads the pi from the first two '_' parts
            m.addProperty("msgSeq", uid() + "_" + ++msgSeq);
        }
        m.addProperty("msgType", msgType);
        m.addProperty("title", title);
        m.addProperty("body", body);
        m.addProperty("piUid", uid());
        m.addProperty("time", System.currentTimeMillis() / 1000);
        m.add("data", data);
        broadcast("pushMessage", m);
    }

    private synchronized JsonObject scheduleEntry(String name) {
        try {
            // the app writes logic text unescaped and reads its '&' as '@'
            String xml = new String(files.get("schedule.xml"), StandardCharsets.UTF_8).replace("&", "@");
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("Entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                if (!name.equals(entry.getAttribute("name"))) continue;
                // a time of day (timebase 0) is minutes after midnight; one set by sunrise or sunset fires now
                Calendar at = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
                at.setTimeInMillis(System.currentTimeMillis() + clockOffset);
                int minutes = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
                if ("0".equals(entry.getAttribute("timebase")) && !entry.getAttribute("time_offset").isEmpty()) {
                    minutes = Integer.parseInt(entry.getAttribute("time_offset"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("index", i);
                data.addProperty("name", name);
                data.addProperty("timer", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
                return data;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no schedule entry " + name);
    }
}
