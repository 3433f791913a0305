// Stand-in for the TV boxes and their cloud device list (com.obderix.sdk's hosts): a plain HTTP
// server answering the routes that HiController, HiRequest and the media screens call, from a
// given list of boxes with their apps, play records, posters and hot videos. Not the vendor's code.
package standin.tvbox;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The device list answers GET /device/?callback=NAME with NAME=[box, ...] (each box's own fields);
 * each box serves http://IP:PORT/ROUTE on the ip it names (127.0.0.x, this machine).
 * Usage: java standin.tvbox.TvBoxHost boxes.json [listPort=18899] [boxPort=8899]
 * boxes.json: [{"ip":"127.0.0.1","alias":"..","mac":"..", "apps":[{"name","package"}],
 * "records":[HiRecord], "posters":[HiHD], "hot":[HiHot]}, ...]
 */
public class TvBoxHost {

    public final List<Box> boxes = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public TvBoxHost(String json) {
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            boxes.add(new Box(element.getAsJsonObject()));
        }
    }

    public static void main(String[] args) throws IOException {
        TvBoxHost host = new TvBoxHost(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        int listPort = args.length > 1 ? Integer.parseInt(args[1]) : 18899;
        host.start(listPort, args.length > 2 ? Integer.parseInt(args[2]) : 8899);
        System.out.println("TV box stand-in: device list http://127.0.0.1:" + listPort + "/device/?callback=jsonp");
    }

    public void start(int listPort, int boxPort) throws IOException {
        serve("127.0.0.1", listPort, (route, query, body) -> {
            if (!route.equals("device/") && !route.equals("device")) return null;
            JsonArray list = new JsonArray();
            for (Box box : boxes) list.add(box.info);
            String callback = query.get("callback");
            return callback == null ? list.toString() : callback + "=" + list;
        });
        for (Box box : boxes) serve(box.info.get("ip").getAsString(), boxPort, box::answer);
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
    }

    interface Route {
        /** The reply text, or null for an unknown route or item (404). */
        String answer(String route, Map<String, String> query, String body);
    }

    private void serve(String ip, int port, Route route) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(ip, port), 0);
        server.createContext("/", exchange -> reply(exchange, route));
        server.start();
        servers.add(server);
    }

    private static void reply(HttpExchange exchange, Route route) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String text;
        try {
            text = route.answer(uri.getPath().substring(1), query, body);
            if (text == null) {
                status = 404;
                text = "not found: " + uri.getPath();
            }
        } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
            status = 400;
            text = "bad request: " + e.getMessage();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One TV box: its list entry, its content, and what it was told to do. */
    public static class Box {
        public final JsonObject info;
        public final List<JsonObject> apps, records, posters, hot;
        /** Keys from send?key=N, and switchAudio / switchSub, in order. */
        public final List<String> keys = new CopyOnWriteArrayList<>();
        /** "route:id" for each item played (vid, md5 or item_id). */
        public final List<String> plays = new CopyOnWriteArrayList<>();
        /** Packages started, and packages installed. */
        public final List<String> started = new CopyOnWriteArrayList<>(), installs = new CopyOnWriteArrayList<>();

        Box(JsonObject json) {
            apps = take(json, "apps");
            records = take(json, "records");
            posters = take(json, "posters");
            hot = take(json, "hot");
            info = json;
        }

        private static List<JsonObject> take(JsonObject json, String name) {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            JsonElement element = json.remove(name);
            if (element != null) for (JsonElement e : element.getAsJsonArray()) list.add(e.getAsJsonObject());
            return list;
        }

        String answer(String route, Map<String, String> query, String body) {
            switch (route) {
                case "send":
                    if (!query.containsKey("key")) return null;
                    keys.add(query.get("key"));
                    return "";
                case "switchAudio":
                case "switchSub":
                    keys.add(route);
                    return "";
                case "getPlayRecord":
                    return new Gson().toJson(records);
                case "getPosterList":
                    return object("poster", posters).toString();
                case "getAINetPosterList": {
                    JsonObject result = object("channel_list", List.of(object("data", hot)));
                    result.addProperty("status", 200);
                    return result.toString();
                }
                case "getAllApk":
                    return object("apks", apps).toString();
                case "playRecord":
                    return play(route, records, "vid", body);
                case "playPoster":
                    return play(route, posters, "md5", body);
                case "playAINetPoster":
                    return play(route, hot, "item_id", body);
                case "getPic": {
                    String name = json(body).get("posterPicString").getAsString();
                    boolean known = find(records, "videoImgUrl", name) != null || find(posters, "posterPicString", name) != null;
                    return known ? picture(name) : null;
                }
                case "getApkIcon": {
                    String pkg = json(body).get("package").getAsString();
                    return find(apps, "package", pkg) != null ? picture(pkg) : null;
                }
                case "startApk": {
                    String pkg = json(body).get("package").getAsString();
                    if (find(apps, "package", pkg) == null) return null;
                    started.add(pkg);
                    return "";
                }
                case "install": {
                    String pkg = query.get("package");
                    if (pkg == null) return null;
                    installs.add(pkg);
                    if (find(apps, "package", pkg) == null) {
                        JsonObject app = new JsonObject();
                        app.addProperty("name", pkg);
                        app.addProperty("package", pkg);
                        apps.add(app);
                    }
                    return "";
                }
                case "apkquery": {
                    JsonArray result = new JsonArray();
                    for (JsonElement pkg : JsonParser.parseString(body).getAsJsonArray()) {
                        JsonObject apk = new JsonObject();
                        apk.add("package", pkg);
                        apk.addProperty("status", find(apps, "package", pkg.getAsString()) != null ? "installed" : "uninstalled");
                        result.add(apk);
                    }
                    return result.toString();
                }
                default:
                    return null;
            }
        }

        private String play(String route, List<JsonObject> items, String key, String body) {
            String id = json(body).get(key).getAsString();
            if (find(items, key, id) == null) return null;
            plays.add(route + ":" + id);
            return "";
        }

        private static JsonObject json(String body) {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        private static JsonObject find(List<JsonObject> items, String key, String value) {
            for (JsonObject item : items) {
                if (item.has(key) && item.get(key).getAsString().equals(value)) return item;
            }
            return null;
        }

        private static JsonObject object(String name, List<JsonObject> items) {
            JsonArray array = new JsonArray();
            for (JsonObject item : items) array.add(item);
            JsonObject object = new JsonObject();
            object.add(name, array);
            return object;
        }

        /** A small PNG, one colour taken from the name, as Base64 text. */
        private static String picture(String name) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, name.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }
}
