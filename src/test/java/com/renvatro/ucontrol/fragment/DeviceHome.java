package com.renvatro.ucontrol.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.Account;
import com.renvatro.ucontrol.ws.UControl;
import com.welvorix.dpsiplib.CoreService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import standin.gateway.Gateway;

/**
 * Base of the device page tests: {@link #home} signs a user in locally to a home with one room
 * holding the given devices, opens the main screen and links it to the stand-in gateway of that
 * home. The link runs in this thread: its socket keeps the frames the app sends and hands them to
 * the gateway, whose answers (echo, updateStatus) arrive on the main looper. {@link #push} sends
 * what the stand-in does not make (alarms, another panel's change).
 */
public abstract class DeviceHome {
    public static final String UID = "pi_test";
    public final List<String> sent = new CopyOnWriteArrayList<>();
    public Gateway gateway;
    public MainActivity shell;
    private WebSocketListener link;
    private ActivityController<MainActivity> screen;

    private final WebSocket socket = new WebSocket() {
        public Request request() { return new Request.Builder().url("http://127.0.0.1:3001/").build(); }
        public long queueSize() { return 0; }
        public boolean send(String text) { sent.add(text); answer(text); return true; }
        public boolean send(ByteString bytes) { return true; }
        public boolean close(int code, String reason) { return true; }
        public void cancel() { }
    };

    /** @param room the room's device lists, e.g. {@code "conditioner":[{...}]} */
    public void home(int theme, String room) {
        home(theme, room, "");
    }

    /** @param top members of the uiData beside the room, e.g. {@code ,"security":[...]} */
    public void home(int theme, String room, String top) {
        Application app = RuntimeEnvironment.getApplication();
        // the storage-permission check at start reads the first external storage
        ShadowEnvironment.addExternalDir("sdcard");
        // no intercom here: its service gives no binder
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, CoreService.class));
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", theme);
        UApp.with().appInit();
        // what a local login stores before it opens the main screen
        ESPUtils.setString(app, "main_account", "tester");
        ESPUtils.setString(app, "sub_account", "tester");
        ESPUtils.setboolean(app, "local_login", true);
        UConfig.with().whenLoginClick("tester", "tester");
        Account account = new Account();
        account.account = account.childAccount = "tester";
        account.password = "";
        account.ext = "{}";
        UDatabase.with().accountDao().insert(account);
        JsonObject ui = JsonParser.parseString("{\"room\":[{\"room_id\":1,\"room_name\":\"Hall\"," + room + "}]" + top + "}").getAsJsonObject();
        UControl.with().cloud().parser().onLocalUiDataChanged("tester", "tester", UID, "Home", ui);
        JsonObject description = new JsonObject();
        description.addProperty("uid", UID);
        description.add("uiData", ui);
        gateway = new Gateway(description);
        UControl.with().local().client(new OkHttpClient() {
            @Override
            public WebSocket newWebSocket(Request request, WebSocketListener listener) {
                link = listener;
                return socket;
            }
        });
        UControl.with().local().config(UID, "ws://127.0.0.1:3001");

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        shell = screen.get();
        UControl.with().local().auto();
        push("42[\"connect\",{}]");
    }

    /** The app's singletons outlive a test: its screen is left, so no page of it stays subscribed. */
    @After
    public void leave() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Taps the menu tile of the alias; the main tab bar then shows its page. */
    public void open(String alias) {
        RecyclerView menus = shell.findViewById(R.id.rv_menu);
        idle();
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            if (alias.equals(((com.e.library.adapter.EAdapter<com.renvatro.ucontrol.models.Menu>) menus.getAdapter()).item(i).alias)) {
                menus.scrollToPosition(i);
                idle();
                click(menus.findViewHolderForAdapterPosition(i).itemView);
                // the tile first looks up the home's activation off the main thread
                for (int n = 0; n < 200 && !shell.getTopFragment().getClass().getSimpleName().startsWith("MainFragment"); n++) {
                    try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
                    idle();
                }
                return;
            }
        }
        throw new AssertionError("no tile " + alias);
    }

    /** What the gateway answers to a frame, as in its socket handler. */
    private void answer(String text) {
        if (!text.startsWith("[")) return;
        JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
        String action = frame.get(0).getAsString();
        if ("getPiStatus".equals(action)) for (JsonArray f : Gateway.frames(gateway.statuses())) later("updateStatus", f);
        if ("sendCommand".equals(action)) {
            for (Object[] reply : gateway.command(frame.get(1).getAsJsonObject())) later((String) reply[0], (JsonElement) reply[1]);
        }
    }

    /** When set, the gateway answers while the app is still sending, as a fast socket may. */
    public boolean atOnce;

    private void later(String action, JsonElement body) {
        JsonArray frame = new JsonArray();
        frame.add(action);
        frame.add(body);
        if (atOnce) link.onMessage(socket, "42" + frame);
        else new Handler(Looper.getMainLooper()).post(() -> link.onMessage(socket, "42" + frame));
    }

    /** A frame from the gateway, e.g. {@code 42["updateStatus",[...]]}. */
    public void push(String frame) {
        link.onMessage(socket, frame);
        idle();
    }

    /** A binary frame from the gateway (the bytes of a file it sends). */
    public void push(byte[] data) {
        link.onMessage(socket, ByteString.of(data));
        idle();
    }

    /** The body of the last command the app sent to the gateway. */
    public JsonObject command() {
        for (int i = sent.size() - 1; i >= 0; i--) {
            JsonArray frame = JsonParser.parseString(sent.get(i)).getAsJsonArray();
            if ("sendCommand".equals(frame.get(0).getAsString())) return frame.get(1).getAsJsonObject();
        }
        throw new AssertionError("nothing sent: " + sent);
    }

    /** The view of the page shown now (the visible fragment that has the view). */
    public <V extends View> V view(int id) {
        idle();
        V v = find(shell.getSupportFragmentManager().getFragments(), id);
        if (v == null) throw new AssertionError("no view " + shell.getResources().getResourceEntryName(id) + " in " + tree(shell.getSupportFragmentManager().getFragments()));
        return v;
    }

    private static <V extends View> V find(List<Fragment> fragments, int id) {
        for (Fragment f : fragments) {
            if (f.isHidden() || !f.getUserVisibleHint() || f.getView() == null) continue;
            V v = find(f.getChildFragmentManager().getFragments(), id);
            if (v == null) v = f.getView().findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private static String tree(List<Fragment> fragments) {
        StringBuilder b = new StringBuilder();
        for (Fragment f : fragments) b.append(f.getClass().getSimpleName()).append(f.isHidden() ? "(hidden)" : "").append(f.getUserVisibleHint() ? "" : "(unseen)").append(f.getView() == null ? "(noview)" : "").append('[').append(tree(f.getChildFragmentManager().getFragments())).append("] ");
        return b.toString();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
