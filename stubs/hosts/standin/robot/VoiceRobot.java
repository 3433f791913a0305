// Stand-in voice robot: a plain replacement for the voice robot device the app diagnoses (com.renvatro.service).
// It answers the UDP scan "UControl" with "UControl_<its WebSocket URI>_" and serves a plain WebSocket (JSON-array
// text frames) answering loginStatus, piStatus, piList and piSwitch as [key,{retCode,...}] from the list of
// controllers it is given (retCode 1 with msg when logged out or for an unknown controller). Binds 127.0.0.1
// (settable); ports settable.
// Run: java standin.robot.VoiceRobot robot.json [udpPort=22333] [wsPort=0 (free)]
// robot.json: {"online":true,"current":"<uid>","controllers":[{"uid","name","connected":true}]}
package standin.robot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.gateway.WsServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class VoiceRobot implements WsServer.Handler {
    private final JsonObject state;
    private WsServer ws;
    private DatagramSocket udp;
    private String host;

    public VoiceRobot(JsonObject given) {
        this.state = given.deepCopy();
    }

    public static void main(String[] args) throws Exception {
        VoiceRobot robot = new VoiceRobot(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])),
                StandardCharsets.UTF_8)).getAsJsonObject()).start("127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 22333, args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("voice robot: udp " + robot.udpPort() + ", ws://" + robot.host + ":" + robot.wsPort());
        Thread.currentThread().join();
    }

    public VoiceRobot start(String host, int udpPort, int wsPort) throws IOException {
        this.host = host;
        ws = new WsServer(host, wsPort, this);
        udp = new DatagramSocket(new InetSocketAddress(host, udpPort));
        Thread t = new Thread(this::scan, "robot-udp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        if (ws != null) ws.stop();
        if (udp != null) udp.close();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int wsPort() {
        return ws.port();
    }

    private void scan() {
        byte[] buf = new byte[64];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if (!"UControl".equals(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim())) continue;
                byte[] reply = ("UControl_ws://" + host + ":" + wsPort() + "_").getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void onOpen(WsServer.Conn conn) {
    }

    @Override
    public void onBinary(WsServer.Conn conn, byte[] data) {
    }

    @Override
    public void onClose(WsServer.Conn conn) {
    }

    @Override
    public void onText(WsServer.Conn conn, String text) {
        JsonArray frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        String key = frame.get(0).getAsString();
        JsonObject body = frame.size() > 1 && frame.get(1).isJsonObject() ? frame.get(1).getAsJsonObject() : new JsonObject();
        JsonArray reply = new JsonArray();
        reply.add(key);
        synchronized (this) {
            reply.add(answer(key, body));
        }
        conn.send(reply.toString());
    }

    private JsonObject answer(String key, JsonObject body) {
        boolean online = state.has("online") && state.get("online").getAsBoolean();
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 0);
        if (key.equals("loginStatus")) {
            r.addProperty("online", online);
            return r;
        }
        if (!online) return failure("not logged in");
        if (key.equals("piList")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("controllers")) {
                JsonObject pi = new JsonObject();
                pi.add("uid", e.getAsJsonObject().get("uid"));
                pi.add("name", e.getAsJsonObject().get("name"));
                list.add(pi);
            }
            r.add("piData", list);
            return r;
        }
        if (key.equals("piSwitch")) {
            String uid = body.has("uid") ? body.get("uid").getAsString() : "";
            if (controller(uid) == null) return failure("unknown controller " + uid);
            state.addProperty("current", uid);
        } else if (!key.equals("piStatus")) {
            return failure("unknown request " + key);
        }
        JsonObject pi = state.has("current") ? controller(state.get("current").getAsString()) : null;
        if (pi == null) return failure("no controller selected");
        r.add("uid", pi.get("uid"));
        r.add("name", pi.get("name"));
        boolean connected = !pi.has("connected") || pi.get("connected").getAsBoolean();
        r.addProperty("statusStr", connected ? "connected" : "disconnected");
        return r;
    }

    private JsonObject controller(String uid) {
        for (JsonElement e : state.getAsJsonArray("controllers")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject failure(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 1);
        r.addProperty("msg", msg);
        return r;
    }
}
