package com.renvatro.ucontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.models.Item;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.activities.LoginActivity;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.ws.UControl;
import com.welvorix.dpsiplib.CoreService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.cloud.Cloud;
import standin.gateway.Gateway;

/**
 * The stand-in gateway (stubs/hosts/standin/home.json) and cloud (accounts.json) on free ports of
 * this machine, the app pointed at the cloud by its own test-server prefs, and a user signed in
 * through the login screen.
 */
public final class CloudHome {
    public static final String ACCOUNT = "demo@example.com", PASSWORD = "home1234";
    public final Application app = RuntimeEnvironment.getApplication();
    public final Gateway gateway;
    public final Cloud cloud;
    /** The main screen after {@link #login}. */
    public ActivityController<MainActivity> shell;

    public CloudHome() throws Exception {
        this(0);
    }

    public CloudHome(int theme) throws Exception {
        this(theme, 0, 0);
    }

    /** With the gateway's discovery and the cloud's HTTP form API on these ports (0 = free ones). */
    public CloudHome(int theme, int discoveryPort, int httpPort) throws Exception {
        gateway = new Gateway(json("home.json")).start("127.0.0.1", 0, discoveryPort);
        cloud = new Cloud(json("accounts.json"));
        cloud.link(gateway);
        cloud.start("127.0.0.1", 0, httpPort);
        ShadowEnvironment.addExternalDir("sdcard");
        // the intercom's service, which the main screen binds
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), core.onBind(new Intent()));
        ESPUtils.setboolean(app, "agree", true);
        ESPUtils.setInt(app, "ucontrol_theme", theme);
        ESPUtils.setboolean(app, "isTest", true);
        ESPUtils.setString(app, "serverAddress", "ws://127.0.0.1:" + cloud.wsPort());
        UApp.with().appInit();
        // a new start: nothing kept from an earlier test's process
        EventBus.getDefault().removeAllStickyEvents();
        // an earlier test's link is gone with its cloud
        UControl.with().cloud().close();
        UControl.with().cloud().connect();
    }

    private static JsonObject json(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/hosts/standin/" + name)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs in on the login screen and opens the main screen it starts. */
    public MainActivity login(String account, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_Agreement_and_Privacy)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        Intent main = started(MainActivity.class);
        // the login screen finishes
        screen.pause().stop().destroy();
        shell = Robolectric.buildActivity(MainActivity.class, main).setup();
        // the user allows what the main screen asks for at its start
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(shell.get()).getNextStartedActivityForResult()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) continue;
            String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            shadowOf(shell.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            idle();
        }
        return shell.get();
    }

    public MainActivity login() {
        return login(ACCOUNT, PASSWORD);
    }

    /** Waits for the app to start an activity of this class and returns its intent. */
    public Intent started(Class<?> activity) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public void stop() {
        UControl.with().cloud().close();
        cloud.stop();
        gateway.stop();
        // the closed link reports its end on OkHttp's thread; it must not reach the next test's link
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (replies come from the stand-ins' threads). */
    public static void await(BooleanSupplier condition) {
        await(condition, 20000);
    }

    public static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the drawer entry with this icon. */
    public static void drawer(MainActivity main, int icon) {
        RecyclerView items = main.findViewById(R.id.rv_item);
        layout(items);
        @SuppressWarnings("unchecked")
        EAdapter<Item> adapter = (EAdapter<Item>) items.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.item(i).icon == icon) {
                click(items.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no drawer entry");
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static <F extends Fragment> F shown(MainActivity main, Class<F> type) {
        final Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Types into the open input dialog and confirms. */
    public static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.btn_ok));
    }


    /** Taps the menu tile of this alias on the main screen. */
    public static void tile(MainActivity main, String alias) {
        RecyclerView menus = main.findViewById(R.id.rv_menu);
        await(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0);
        layout(menus);
        @SuppressWarnings("unchecked")
        EAdapter<com.renvatro.ucontrol.models.Menu> adapter = (EAdapter<com.renvatro.ucontrol.models.Menu>) menus.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (alias.equals(adapter.item(i).alias)) {
                menus.scrollToPosition(i);
                layout(menus);
                click(menus.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no tile " + alias);
    }
}
