// Stand-in cloud service: a plain replacement for the vendor's sign-in and relay service. It serves the app's cloud
// WebSocket (socket.io-style framing like the gateway) and the HTTP form API, from the accounts it is given and the
// stand-in gateways it is linked to: accountLogin/accountReLogin (check codes kept per session), controlDevice/Scene/
// Access relayed to the gateway (its sendCommand echo and updateStatus pushed back), pi binding, release and renaming,
// child accounts, deleteMasterAccount, UI sync, extendProtocol storage, file transfer to and from the gateway, push
// history (the gateway's pushes, by day range, 50 a page), and the pushes forceAccountLogout, piAdded, piRemoved,
// updatePiName, childAccountRemovedSynToChild.
// HTTP: /sm/getsmchckcode, /account/getemailcheckcode (the code is "sent" by printing it and kept for checkCode()),
// /account/{tel,email}register, /account/{tel,email}resetpasswd, each signed MD5(x + sign key).
// retCodes chosen by this stand-in: 1 unknown account, 2 wrong password, 3 not found, 4 bad sign or check code,
// 5 already exists, 21 gateway offline.  Binds 127.0.0.1 (settable).
// Run: java standin.cloud.Cloud accounts.json [wsPort=5327] [httpPort=8999] [home.json ...]  (each home also starts its
// stand-in gateway on free ports). accounts.json: {"accounts":[{"account","password","pis":[uid],
// "children":[{"account","password","piUid","uiData"}]}]}
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.gateway.Gateway;
import standin.gateway.WsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cloud implements WsServer.Handler {
    public static final int NO_ACCOUNT = 1, WRONG_PASSWORD = 2, NOT_FOUND = 3, BAD_CODE = 4, EXISTS = 5, PI_OFFLINE = 21;
    /** The app's sign key (UConstant.KEY_SIGN): sign = MD5(text + key). */
    private static final String SIGN_KEY = "KeySign20160601";

    /** accounts by master name: {"account","md5","pis":[uid],"children":{name:{"md5","piUid","uiData"}},"ext":{}} */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Gateway> gateways = new LinkedHashMap<>();
    /** pi names kept by the cloud (reNamePi) for pis whose gateway is not linked. */
    private final Map<String, String> piNames = new HashMap<>();
    /** Whether the maker may debug each gateway (1) or not (0), as its owner last set it. */
    private final Map<String, Integer> debugPermission = new HashMap<>();
    /** login sessions by check code: {"master","child","uid"} */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private final Map<String, String> checkCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private WsServer ws;
    private HttpServer http;

    public Cloud(JsonObject given) {
        for (JsonElement e : given.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject acc = account(a.get("account").getAsString(), WsServer.md5(a.get("password").getAsString()));
            if (a.has("pis")) acc.add("pis", a.getAsJsonArray("pis").deepCopy());
            if (a.has("children")) {
                for (JsonElement c : a.getAsJsonArray("children")) {
                    JsonObject child = c.getAsJsonObject();
                    acc.getAsJsonObject("children").add(child.get("account").getAsString(),
                            child(WsServer.md5(child.get("password").getAsString()), child.get("piUid").getAsString(),
                                    child.has("uiData") ? child.getAsJsonObject("uiData") : new JsonObject()));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Cloud cloud = new Cloud(JsonParser.parseString(read(args[0])).getAsJsonObject());
        for (int i = 3; i < args.length; i++) {
            Gateway g = new Gateway(JsonParser.parseString(read(args[i])).getAsJsonObject()).start("127.0.0.1", 0, 0);
            cloud.link(g);
            System.out.println("gateway " + g.uid() + " on ws port " + g.wsPort() + ", udp " + g.udpPort());
        }
        cloud.start("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 5327, args.length > 2 ? Integer.parseInt(args[2]) : 8999);
        System.out.println("cloud on ws://127.0.0.1:" + cloud.wsPort() + " and http://127.0.0.1:" + cloud.httpPort());
        Thread.currentThread().join();
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public Cloud start(String host, int wsPort, int httpPort) throws IOException {
        ws = new WsServer(host, wsPort, this);
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/", this::form);
        http.start();
        return this;
    }

    public void stop() {
        if (ws != null) ws.stop();
        if (http != null) http.stop(0);
    }

    public int wsPort() {
        return ws.port();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Links a stand-in gateway: it is online for the cloud, and its status and push messages reach the app. */
    public synchronized void link(final Gateway gateway) {
        gateways.put(gateway.uid(), gateway);
        gateway.listeners.add((action, body) -> fromGateway(gateway.uid(), action, body));
    }

    /** The gateway goes offline for the cloud. */
    public synchronized void unlink(String uid) {
        gateways.remove(uid);
    }

    /** The last check code "sent" to a phone number or e-mail address. */
    public synchronized String checkCode(String to) {
        return checkCodes.get(to);
    }

    /** Ends every session of an account, as the service does when it is changed elsewhere. */
    public synchronized void forceLogout(String master) {
        JsonObject body = new JsonObject();
        body.addProperty("retCode", 0);
        for (WsServer.Conn c : ws.conns) {
            JsonObject s = (JsonObject) c.attrs.get("session");
            if (s != null && s.get("master").getAsString().equals(master)) {
                send(c, "forceAccountLogout", body);
                sessions.remove(s.get("checkCode").getAsString());
                c.attrs.remove("session");
            }
        }
    }

    // ---------------------------------------------------------------- socket

    @Override
    public void onOpen(WsServer.Conn conn) {
        conn.send("0{\"sid\":\"" + Integer.toHexString(conn.hashCode()) + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
        // A socket.io server confirms the default namespace with a bare connect packet, 40; this
        // one sends an ordinary event named connect instead.
        conn.send("42[\"connect\",{}]");
    }

    @Override
    public void onClose(WsServer.Conn conn) {
    }

    @Override
    public void onText(WsServer.Conn conn, String text) {
        if ("2".equals(text)) {
            conn.send("3");
            return;
        }
        JsonArray frame;
        try {
            // Everything before the first bracket is skipped, so a namespace or ack id in the
            // packet is ignored. Socket.io would keep the id and let the handler answer with an
            // ack packet; replies here always go out as new events.
            frame = JsonParser.parseString(text.substring(text.indexOf('['))).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        String action = frame.get(0).getAsString();
        JsonObject body = frame.size() > 1 && frame.get(1).isJsonObject() ? frame.get(1).getAsJsonObject() : new JsonObject();
        synchronized (this) {
            JsonObject reply = handle(conn, action, body);
            if (reply != null) send(conn, reply.has("action") ? reply.remove("action").getAsString() : action, reply);
        }
    }

    @Override
    public void onBinary(WsServer.Conn conn, byte[] data) {
        conn.attrs.put("uploadData", data);
    }

    private static void send(WsServer.Conn conn, String action, JsonElement body) {
        JsonArray a = new JsonArray();
        a.add(action);
        a.add(body);
        conn.send("42" + a);
    }

    private static JsonObject code(int retCode) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", retCode);
        return r;
    }

    private static final int HISTORY_PAGE = 50;

    /** Seconds at the start of the given day (plus days), or none when the key is absent. */
    private static long day(JsonObject o, String key, int plusDays, long none) {
        if (!o.has(key) || o.get(key).isJsonNull()) return none;
        return java.time.LocalDate.parse(o.get(key).getAsString()).plusDays(plusDays)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Answers one action; null = nothing to answer. */
    private JsonObject handle(WsServer.Conn conn, String action, JsonObject body) {
        if (action.equals("accountLogin")) return login(conn, body);
        if (action.equals("accountReLogin")) {
            JsonObject s = sessions.get(str(body, "checkCode"));
            if (s == null) return code(BAD_CODE);
            conn.attrs.put("session", s);
            return loggedIn(s);
        }
        JsonObject s = (JsonObject) conn.attrs.get("session");
        if (s == null) return code(BAD_CODE);
        JsonObject acc = accounts.get(s.get("master").getAsString());
        if (acc == null) return code(NO_ACCOUNT);
        boolean master = s.get("master").getAsString().equals(s.get("child").getAsString());
        String piUid = str(body, "piUid");
        switch (action) {
            case "uploadJiGuangSDKDeviceId":
                return code(0);
            case "getPiConnectionStatus": {
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.addProperty("connected", gateways.containsKey(piUid) && sees(s, piUid) ? 1 : 0);
                return r;
            }
            case "getPiStatus": {
                Gateway g = gateways.get(piUid);
                if (g == null || !sees(s, piUid)) return null;
                for (JsonArray f : Gateway.frames(g.statuses())) send(conn, "updateStatus", keyed(piUid, f));
                return null;
            }
            case "controlDevice":
            case "controlScene":
            case "controlAccess": {
                Gateway g = gateways.get(piUid);
                if (g == null || !sees(s, piUid)) {
                    JsonObject r = code(PI_OFFLINE);
                    r.addProperty("action", action + "Fail");
                    r.addProperty("piUid", piUid);
                    return r;
                }
                for (Object[] f : g.command(body.getAsJsonObject("cmd"))) {
                    if ("updateStatus".equals(f[0])) g.broadcast("updateStatus", (JsonElement) f[1]);
                    else send(conn, (String) f[0], (JsonElement) f[1]);
                }
                return null;
            }
            case "bindPiToAccount": {
                if (!master) return code(WRONG_PASSWORD);
                if (!gateways.containsKey(piUid)) return code(NOT_FOUND);
                for (JsonObject other : accounts.values()) if (has(other.getAsJsonArray("pis"), piUid)) return code(EXISTS);
                acc.getAsJsonArray("pis").add(piUid);
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.add("piData", piData(s));
                pushToAccount(acc, conn, "piAdded", r, false);
                return r;
            }
            case "releasePi": {
                if (!master || !acc.get("md5").getAsString().equals(str(body, "accountPasswd"))) return code(WRONG_PASSWORD);
                if (!has(acc.getAsJsonArray("pis"), piUid)) return code(NOT_FOUND);
                remove(acc.getAsJsonArray("pis"), piUid);
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.add("piData", piData(s));
                pushToAccount(acc, conn, "piRemoved", r, true);
                return r;
            }
            case "reNamePi": {
                if (!sees(s, piUid)) return code(NOT_FOUND);
                String name = str(body, "newName");
                piNames.put(piUid, name);
                if (gateways.containsKey(piUid)) gateways.get(piUid).name(name);
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.addProperty("newName", name);
                pushToAccount(acc, conn, "updatePiName", r, true);
                return r;
            }
            case "getPermissionToDebugPi":
            case "grantPermissionToDebugPi": {
                if (!sees(s, piUid)) return code(NOT_FOUND);
                if (action.startsWith("grant")) debugPermission.put(piUid, body.get("permission").getAsInt());
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.addProperty("permission", debugPermission.getOrDefault(piUid, 0));
                return r;
            }
            case "verifyThirdPartyLogin": {
                // the owner's answer (gree 1 approves, 0 rejects) is acknowledged to the app
                JsonObject r = code(0);
                r.addProperty("action", "ackVerifyThirdPartyLogin");
                r.addProperty("gree", body.has("gree") ? body.get("gree").getAsInt() : 0);
                return r;
            }
            case "updateManualScene":
            case "updateMasterAccountPiUIData": {
                if (!sees(s, piUid) || !body.has("uiData")) return code(NOT_FOUND);
                if (gateways.containsKey(piUid)) gateways.get(piUid).uiData(body.getAsJsonObject("uiData"));
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.add("uiData", body.getAsJsonObject("uiData"));
                pushToAccount(acc, conn, action, r, false);
                return r;
            }
            case "getAllChildAccount": {
                JsonObject info = new JsonObject();
                JsonObject ofPi = new JsonObject();
                for (Map.Entry<String, JsonElement> c : acc.getAsJsonObject("children").entrySet()) {
                    JsonObject child = c.getValue().getAsJsonObject();
                    if (!child.get("piUid").getAsString().equals(piUid)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("name", piName(piUid));
                    o.add("uiData", child.get("uiData"));
                    ofPi.add(c.getKey(), o);
                }
                info.add(piUid, ofPi);
                JsonObject r = code(0);
                r.add("childInfo", info);
                return r;
            }
            case "newChildAccount": {
                String name = str(body, "childAccountName");
                if (!master) return code(WRONG_PASSWORD);
                if (name.isEmpty() || accounts.containsKey(name) || acc.getAsJsonObject("children").has(name)) return code(EXISTS);
                if (!has(acc.getAsJsonArray("pis"), piUid)) return code(NOT_FOUND);
                acc.getAsJsonObject("children").add(name, child(str(body, "childAccountPasswd"), piUid,
                        body.has("uiData") ? body.getAsJsonObject("uiData") : new JsonObject()));
                JsonObject r = code(0);
                r.addProperty("childAccountName", name);
                return r;
            }
            case "removeChildAccount": {
                String name = str(body, "childAccountName");
                if (!master || acc.getAsJsonObject("children").remove(name) == null) return code(NOT_FOUND);
                JsonObject push = code(0);
                push.addProperty("reason", 1);
                push.addProperty("childAccountName", name);
                endChildSessions(acc, name, push);
                JsonObject r = code(0);
                r.addProperty("childAccountName", name);
                return r;
            }
            case "updateChildAccountPasswd": {
                JsonObject child = master ? childOf(acc, str(body, "childAccountName")) : null;
                if (child == null) return code(NOT_FOUND);
                child.addProperty("md5", str(body, "childAccountPasswd"));
                return code(0);
            }
            case "updateChildAccountPermission": {
                String name = str(body, "childAccountName");
                JsonObject child = master ? childOf(acc, name) : null;
                if (child == null) return code(NOT_FOUND);
                child.add("uiData", body.getAsJsonObject("childAccountUiData"));
                JsonObject push = code(0);
                push.addProperty("childAccountName", name);
                JsonObject pi = new JsonObject();
                pi.addProperty("name", child.get("piUid").getAsString());
                pi.add("uiData", child.get("uiData"));
                push.add("piData", pi);
                for (WsServer.Conn c : ws.conns) {
                    JsonObject cs = (JsonObject) c.attrs.get("session");
                    if (cs != null && cs.get("master").equals(s.get("master")) && cs.get("child").getAsString().equals(name)) {
                        send(c, "updateChildAccountUiData", push);
                    }
                }
                return code(0);
            }
            case "deleteMasterAccount": {
                if (!master || !acc.get("md5").getAsString().equals(str(body, "accountPasswd"))) return code(WRONG_PASSWORD);
                accounts.remove(acc.get("account").getAsString());
                JsonObject push = code(0);
                push.addProperty("reason", 2);
                for (String child : acc.getAsJsonObject("children").keySet()) endChildSessions(acc, child, push);
                conn.attrs.remove("session");
                sessions.remove(s.get("checkCode").getAsString());
                send(conn, "deleteMasterAccount", code(0));
                forceLogout(acc.get("account").getAsString());
                return null;
            }
            case "getHistoryPiPushMessages": {
                JsonArray messages = new JsonArray();
                // the app's range: days "yyyy-MM-dd", both whole; its pages hold HISTORY_PAGE messages
                long from = day(body, "startTime", 0, 0);
                long to = day(body, "endTime", 1, Long.MAX_VALUE) - 1;
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject m : history.getOrDefault(piUid, new ArrayList<>())) {
                    long t = m.get("time").getAsLong();
                    if (sees(s, piUid) && t >= from && t <= to) found.add(m);
                }
                int first = body.has("pageIndex") ? body.get("pageIndex").getAsInt() * HISTORY_PAGE : 0;
                int end = body.has("pageIndex") ? Math.min(first + HISTORY_PAGE, found.size()) : found.size();
                for (int i = first; i < end; i++) messages.add(found.get(i));
                JsonObject r = code(0);
                r.addProperty("piUid", piUid);
                r.add("messages", messages);
                return r;
            }
            case "responsePushMessage":
                return null;
            case "extendProtocol": {
                JsonObject ext = acc.getAsJsonObject("ext");
                String key = str(body, "action");
                int flag = body.has("flag") ? body.get("flag").getAsInt() : 4;
                JsonObject r = code(0);
                r.addProperty("action", "extendProtocol");
                r.addProperty("flag", flag);
                if (flag == 1) ext.add(key, body.get("data"));
                else if (flag == 2) r.add("data", ext.has(key) ? ext.get(key) : new JsonObject());
                else if (flag == 3) ext.remove(key);
                return r;
            }
            case "downloadFileFromPi": {
                String target = body.has("targetPiUid") ? str(body, "targetPiUid") : piUid;
                Gateway g = gateways.get(target);
                if (g == null || !sees(s, target)) {
                    JsonObject r = code(PI_OFFLINE);
                    r.addProperty("action", "downloadFileFromPiFail");
                    return r;
                }
                byte[] data = g.file(str(body, "fileName"));
                JsonObject r = code(data == null ? NOT_FOUND : 0);
                r.addProperty("action", "startSendFileFromPi");
                r.addProperty("fileName", str(body, "fileName"));
                if (data != null) {
                    r.addProperty("fileSize", data.length);
                    r.addProperty("fileMd5", WsServer.md5(data));
                    send(conn, "startSendFileFromPi", r);
                    conn.send(data);
                    return null;
                }
                return r;
            }
            case "startUploadFileToPi": {
                String target = body.has("targetPiUid") ? str(body, "targetPiUid") : piUid;
                if (!gateways.containsKey(target) || !sees(s, target)) return code(PI_OFFLINE);
                body.addProperty("targetPiUid", target);
                conn.attrs.put("upload", body);
                conn.attrs.remove("uploadData");
                JsonObject r = code(0);
                r.addProperty("action", "startSendFileToPiResult");
                return r;
            }
            case "endUploadFileToPi": {
                JsonObject up = (JsonObject) conn.attrs.remove("upload");
                byte[] data = (byte[]) conn.attrs.remove("uploadData");
                Gateway g = up == null ? null : gateways.get(str(up, "targetPiUid"));
                JsonObject r = code(g == null || data == null ? PI_OFFLINE
                        : g.upload(str(up, "fileName"), up.get("fileSize").getAsInt(), str(up, "fileMd5"), data));
                r.addProperty("action", "endSendFileFromPiResult");
                return r;
            }
            default:
                return code(-1);
        }
    }

    private JsonObject login(WsServer.Conn conn, JsonObject body) {
        String masterName = str(body, "masterAccountName");
        String childName = str(body, "childAccountName");
        JsonObject acc = accounts.get(masterName);
        if (acc == null) return code(NO_ACCOUNT);
        String md5 = str(body, "accountPasswd");
        if (childName.isEmpty() || childName.equals(masterName)) {
            childName = masterName;
            if (!acc.get("md5").getAsString().equals(md5)) return code(WRONG_PASSWORD);
        } else {
            JsonObject child = childOf(acc, childName);
            if (child == null) return code(NO_ACCOUNT);
            if (!child.get("md5").getAsString().equals(md5)) return code(WRONG_PASSWORD);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        JsonObject s = new JsonObject();
        s.addProperty("checkCode", WsServer.md5(b));
        s.addProperty("master", masterName);
        s.addProperty("child", childName);
        s.addProperty("uid", str(body, "uid"));
        sessions.put(s.get("checkCode").getAsString(), s);
        conn.attrs.put("session", s);
        return loggedIn(s);
    }

    private JsonObject loggedIn(JsonObject s) {
        JsonObject r = code(0);
        r.addProperty("checkCode", s.get("checkCode").getAsString());
        r.add("piData", piData(s));
        return r;
    }

    /** {uid:{name,uiData}}: the master's pis with their gateway's UI; a child's one pi with the UI granted to it. */
    private JsonObject piData(JsonObject s) {
        JsonObject acc = accounts.get(s.get("master").getAsString());
        JsonObject piData = new JsonObject();
        if (acc == null) return piData;
        String child = s.get("child").getAsString();
        if (child.equals(acc.get("account").getAsString())) {
            for (JsonElement uid : acc.getAsJsonArray("pis")) {
                JsonObject pi = new JsonObject();
                pi.addProperty("name", piName(uid.getAsString()));
                Gateway g = gateways.get(uid.getAsString());
                if (g != null) pi.add("uiData", g.uiData().deepCopy());
                piData.add(uid.getAsString(), pi);
            }
        } else {
            JsonObject c = childOf(acc, child);
            if (c != null && has(acc.getAsJsonArray("pis"), c.get("piUid").getAsString())) {
                JsonObject pi = new JsonObject();
                pi.addProperty("name", piName(c.get("piUid").getAsString()));
                pi.add("uiData", c.get("uiData"));
                piData.add(c.get("piUid").getAsString(), pi);
            }
        }
        return piData;
    }

    private String piName(String uid) {
        if (gateways.containsKey(uid)) return gateways.get(uid).name();
        return piNames.getOrDefault(uid, uid);
    }

    /** Whether a session's account may reach this pi. */
    private boolean sees(JsonObject s, String piUid) {
        JsonObject acc = accounts.get(s.get("master").getAsString());
        if (acc == null || !has(acc.getAsJsonArray("pis"), piUid)) return false;
        String child = s.get("child").getAsString();
        if (child.equals(acc.get("account").getAsString())) return true;
        JsonObject c = childOf(acc, child);
        return c != null && c.get("piUid").getAsString().equals(piUid);
    }

    /** Sends a sync frame to the account's other sessions (and its child sessions of that pi when asked). */
    private void pushToAccount(JsonObject acc, WsServer.Conn except, String action, JsonObject body, boolean children) {
        String master = acc.get("account").getAsString();
        for (WsServer.Conn c : ws.conns) {
            JsonObject cs = (JsonObject) c.attrs.get("session");
            if (c == except || cs == null || !cs.get("master").getAsString().equals(master)) continue;
            boolean isMaster = cs.get("child").getAsString().equals(master);
            JsonObject child = isMaster ? null : childOf(acc, cs.get("child").getAsString());
            if (isMaster || (children && child != null && child.get("piUid").getAsString().equals(str(body, "piUid")))) {
                send(c, action, body);
            }
        }
    }

    private void endChildSessions(JsonObject acc, String child, JsonObject push) {
        for (WsServer.Conn c : ws.conns) {
            JsonObject cs = (JsonObject) c.attrs.get("session");
            if (cs != null && cs.get("master").equals(acc.get("account")) && cs.get("child").getAsString().equals(child)) {
                send(c, "childAccountRemovedSynToChild", push);
                sessions.remove(cs.get("checkCode").getAsString());
                c.attrs.remove("session");
            }
        }
    }

    /** A gateway's own frames: status changes and push messages go to the sessions that see the pi. */
    private synchronized void fromGateway(String uid, String action, JsonElement body) {
        JsonElement out = body;
        if ("updateStatus".equals(action)) {
            out = keyed(uid, body.getAsJsonArray());
        } else if ("pushMessage".equals(action)) {
            history.computeIfAbsent(uid, k -> new ArrayList<>()).add(body.getAsJsonObject());
        } else {
            return;
        }
        if (ws == null) return;
        for (WsServer.Conn c : ws.conns) {
            JsonObject cs = (JsonObject) c.attrs.get("session");
            if (cs != null && sees(cs, uid)) send(c, action, out);
        }
    }

    private static JsonObject keyed(String uid, JsonArray statuses) {
        JsonObject o = new JsonObject();
        o.add(uid, statuses);
        return o;
    }

    private JsonObject account(String name, String md5) {
        JsonObject acc = new JsonObject();
        acc.addProperty("account", name);
        acc.addProperty("md5", md5);
        acc.add("pis", new JsonArray());
        acc.add("children", new JsonObject());
        acc.add("ext", new JsonObject());
        accounts.put(name, acc);
        return acc;
    }

    private static JsonObject child(String md5, String piUid, JsonObject uiData) {
        JsonObject c = new JsonObject();
        c.addProperty("md5", md5);
        c.addProperty("piUid", piUid);
        c.add("uiData", uiData);
        return c;
    }

    private static JsonObject childOf(JsonObject acc, String name) {
        JsonObject children = acc.getAsJsonObject("children");
        return children.has(name) ? children.getAsJsonObject(name) : null;
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    // ---------------------------------------------------------------- HTTP form API

    private void form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ex.getRequestURI().getRawQuery() != null) raw = raw + "&" + ex.getRequestURI().getRawQuery();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        JsonObject r;
        synchronized (this) {
            r = form(ex.getRequestURI().getPath(), f);
        }
        byte[] out = (r == null ? code(-1) : r).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one form request; null = no such path. */
    private JsonObject form(String path, Map<String, String> f) {
        String get = f.getOrDefault("masterAccountName", "");
        switch (path) {
            case "/sm/getsmchckcode":
            case "/account/getemailcheckcode": {
                String to = f.containsKey("mobileNumber") ? f.get("mobileNumber") : f.getOrDefault("email", "");
                String type = f.containsKey("sm_type") ? f.get("sm_type") : f.getOrDefault("checkCodeType", "1");
                if (to.isEmpty() || !WsServer.md5(to + SIGN_KEY).equals(f.get("sign"))) return code(BAD_CODE);
                if ("1".equals(type) && accounts.containsKey(to)) return code(EXISTS);
                if ("2".equals(type) && !accounts.containsKey(to)) return code(NO_ACCOUNT);
                String c = String.format("%06d", random.nextInt(1000000));
                checkCodes.put(to, c);
                System.out.println("cloud: check code for " + to + " is " + c);
                return code(0);
            }
            case "/account/telregister":
            case "/account/emailregister": {
                String md5 = f.getOrDefault("accountPasswd", "");
                if (!WsServer.md5(get + md5 + SIGN_KEY).equals(f.get("sign")) || !codeMatches(get, f)) return code(BAD_CODE);
                if (accounts.containsKey(get)) return code(EXISTS);
                account(get, md5);
                checkCodes.remove(get);
                return code(0);
            }
            case "/account/telresetpasswd":
            case "/account/emailresetpasswd": {
                String md5 = f.getOrDefault("newAccountPasswd", "");
                if (!WsServer.md5(get + md5 + SIGN_KEY).equals(f.get("sign")) || !codeMatches(get, f)) return code(BAD_CODE);
                JsonObject acc = accounts.get(get);
                if (acc == null) return code(NO_ACCOUNT);
                acc.addProperty("md5", md5);
                checkCodes.remove(get);
                if (ws != null) forceLogout(get);
                return code(0);
            }
            default:
                return null;
        }
    }

    private boolean codeMatches(String account, Map<String, String> f) {
        String given = f.containsKey("smCheckCode") ? f.get("smCheckCode") : f.get("checkCode");
        return given != null && given.equals(checkCodes.get(account));
    }
}
