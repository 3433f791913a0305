/*
 * Robolectric tests that run the start, sign-in, account and connection flows from the screens a
 * user opens, against a gateway and cloud served on this machine by CloudHome. Most tests build a
 * CloudHome, some with explicit ports, drive screens by typing and clicking, then wait with await
 * for toasts, dialogs, started activities or saved preferences. Helpers find views by id and text
 * in the view tree, lay lists out so their rows exist, switch the shadow network to Wi-Fi, and
 * open a second socket session on the cloud that acts as another phone. tearDown cancels that
 * socket, destroys a main screen still alive, closes UControl's local link and stops CloudHome.
 */
package com.renvatro.ucontrol.activities;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.MenuFragment;
import com.renvatro.ucontrol.fragment.pi.PiEmptyFragment;
import com.renvatro.ucontrol.activities.login.LocalLoginActivity;
import com.renvatro.ucontrol.activities.login.UdpActivity;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UBroadcast;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The start and the account and connection jobs, from the screens a user opens, against the
 * stand-in gateway and cloud (stubs/hosts/standin). The gateway scan goes to this machine: the pom's
 * surefire argLine sets ucontrol.discovery.address=127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Gateway uid carried by pi() request bodies and compared with the "uid" extra passed to
     * LocalLoginActivity.
     */
    private static final String PI = "renvatro_5f3a9c2e7b1d4a6f8e0c2b4d6f8a0c2e4b6d8";
    private CloudHome home;
    /**
     * The other phone's socket opened by otherPhone, and later reused by one test to send another
     * frame; tearDown cancels it.
     */
    private WebSocket other;

    @After
    public void tearDown() {
        if (other != null) other.cancel();
        if (home != null) {
            // Tests tear the main screen down and rebuild it, so it can end up live or destroyed;
            // only a live one is driven through pause, stop and destroy.
            if (home.shell != null && !home.shell.get().isDestroyed()) home.shell.pause().stop().destroy();
            // UControl is reached through with(), so its local link is closed here in addition to
            // stopping CloudHome.
            UControl.with().local().close();
            home.stop();
        }
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of the dialog's android.R.id.message view; a dialog without that view makes
     * this throw NullPointerException.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The phone is on Wi-Fi (Robolectric's default network is mobile data). */
    private void wifi() {
        // Sets the shadow ConnectivityManager's active network to a connected network of type
        // TYPE_WIFI, so code that looks at the network type sees Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) home.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The account's session on another phone, straight on the cloud's socket. */
    private void otherPhone(String... frames) {
        // A raw OkHttp WebSocket to the cloud's socket port with an empty listener: the frames are
        // only sent and any reply is ignored.
        other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + home.cloud.wsPort() + "/socket.io/?transport=websocket").build(), new WebSocketListener() {
        });
        // Signs in with the same master and child account name and the MD5 of the password, but
        // with uid "other-phone", separate from the app's session; each given frame is then sent
        // in order.
        JsonObject login = new JsonObject();
        login.addProperty("masterAccountName", CloudHome.ACCOUNT);
        login.addProperty("childAccountName", CloudHome.ACCOUNT);
        login.addProperty("accountPasswd", Utils.MD5(CloudHome.PASSWORD));
        login.addProperty("uid", "other-phone");
        other.send(frame("accountLogin", login));
        for (String f : frames) other.send(f);
    }

    /**
     * Builds a two-element JSON array of action then body, for example ["accountLogin", {...}].
     */
    private static String frame(String action, JsonObject body) {
        JsonArray a = new JsonArray();
        a.add(action);
        a.add(body);
        return a.toString();
    }

    /**
     * Body naming the gateway uid with the MD5 of the account password, shared by the remove,
     * release and bind frames.
     */
    private static JsonObject pi() {
        JsonObject o = new JsonObject();
        o.addProperty("piUid", PI);
        o.addProperty("accountPasswd", Utils.MD5(CloudHome.PASSWORD));
        return o;
    }

    @Test
    public void disagreeingLeavesTheAppWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View disagree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree);
        // System.exit is caught by a SecurityManager whose checkExit throws; checkPermission is
        // overridden to allow everything else, including putting the previous manager back in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The click must reach exit(0); the message check below tells it apart from any other
            // SecurityException, and reaching fail means the app did not exit.
            disagree.performClick();
            fail("the app stays");
        } catch (SecurityException left) {
            assertEquals("exit 0", left.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The default of true means this passes only if "agree" was actually written as false.
        assertFalse(ESPUtils.getBoolean(splash, "agree", true));
    }

    @Test
    public void savedLoginSignsInAtTheNextStartAndTheLoginScreenOffersIt() throws Exception {
        home = new CloudHome();
        home.login();
        home.shell.pause().stop().destroy();
        // Signing in saves the plain password under "password", which is what the next start signs
        // in with.
        assertEquals(CloudHome.PASSWORD, ESPUtils.getString(home.app, "password"));

        // the next start: past the guide, signed in again without the login screen
        ESPUtils.setboolean(home.app, "is_first_install", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        home.started(MainActivity.class);

        // the login screen lists the saved account and fills in its password
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The username is cleared so that picking from the popup is what fills it in.
        type(login, R.id.et_username, "");
        click(login.findViewById(R.id.iv_account_popup));
        PopupWindow popup = shadowOf(home.app).getLatestPopupWindow();
        RecyclerView accounts = popup.getContentView().findViewById(R.id.rv_account);
        // layout always returns true, so await lays the list out again on each poll until the
        // adapter has produced a row.
        await(() -> layout(accounts) && accounts.getChildCount() > 0);
        click(accounts.getChildAt(0));
        assertEquals(CloudHome.ACCOUNT, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals(CloudHome.PASSWORD, ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void emptyFieldWrongPasswordAndUnknownAccountEachGetTheirMessage() throws Exception {
        home = new CloudHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_Agreement_and_Privacy)).setChecked(true);
        type(login, R.id.et_username, CloudHome.ACCOUNT);
        type(login, R.id.et_password, "");
        // With the password empty, the password toast appears at once.
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_toast_password), ShadowToast.getTextOfLatestToast());

        // Each case holds the account, the password and the expected dialog text:
        // UConstant.errorMsg code 2 for the known account with a wrong password, code 1 for an
        // account the cloud does not have.
        String[][] cases = {{CloudHome.ACCOUNT, "wrong", UConstant.errorMsg(login, 2)},
                {"nobody@example.com", "home1234", UConstant.errorMsg(login, 1)}};
        for (String[] c : cases) {
            type(login, R.id.et_username, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login.findViewById(R.id.btn_login));
            // Waits for a showing AlertDialog with this case's message; it is dismissed afterwards
            // so the next case's dialog is told apart.
            await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).equals(c[2]));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void signUpWithACheckCodeThenResetThePassword() throws Exception {
        home = new CloudHome(0, 0, 8999);
        String account = "new@example.com";
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.et_account, account);
        click(signUp.findViewById(R.id.btn_code));
        // The cloud issues a check code for the account; the test reads it from the cloud side and
        // types it in.
        await(() -> home.cloud.checkCode(account) != null);
        type(signUp, R.id.et_code, home.cloud.checkCode(account));
        type(signUp, R.id.et_password, "secret12");
        type(signUp, R.id.et_password_again, "secret12");
        type(signUp, R.id.et_address, "1 Example Road");
        // The city field is focused and clicked to open a picker dialog, whose OK button is then
        // found by its text in the dialog's decor view.
        signUp.findViewById(R.id.et_city).requestFocus();
        click(signUp.findViewById(R.id.et_city));
        click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(android.R.string.ok)));
        ((CheckBox) signUp.findViewById(R.id.cb_Agreement_and_Privacy)).setChecked(true);
        click(signUp.findViewById(R.id.btn_signup));
        home.started(MainActivity.class);
        // After sign-up the new account is saved as "main_account".
        assertEquals(account, ESPUtils.getString(home.app, "main_account"));

        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        type(reset, R.id.et_account, account);
        click(reset.findViewById(R.id.btn_code));
        await(() -> home.cloud.checkCode(account) != null);
        type(reset, R.id.et_code, home.cloud.checkCode(account));
        type(reset, R.id.et_password, "secret34");
        type(reset, R.id.et_password_again, "secret34");
        click(reset.findViewById(R.id.btn_submit));
        // The reset screen finishes on success; only then is the success toast checked.
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        // the new password signs in
        home.login(account, "secret34");
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text; returns
     * the first match, or null when none is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Finds the gateway by UDP, signs in with its renvatroUI.zip: a wrong password first. */
    private MainActivity localLogin() throws Exception {
        // A wifi() call precedes the UDP screen so the search runs as if on Wi-Fi.
        home = new CloudHome(0, 33333, 0);
        wifi();
        UdpActivity udp = Robolectric.buildActivity(UdpActivity.class).setup().get();
        View list = udp.findViewById(R.id.rv_pi);
        // Polls until a row's uid text starts with "renvatro".
        await(() -> layout(list) && found(list, R.id.tv_uid, "renvatro") != null);
        // The row is chosen by an address text starting with the host and the gateway's socket
        // port; the loop below climbs from that text view to the direct child of the RecyclerView,
        // which is the row that takes the click.
        View row = found(list, R.id.tv_ip, "127.0.0.1:" + home.gateway.wsPort());
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        Intent next = home.started(LocalLoginActivity.class);
        // The chosen row hands its uid, PI, to LocalLoginActivity.
        assertEquals(PI, next.getStringExtra("uid"));

        LocalLoginActivity local = Robolectric.buildActivity(LocalLoginActivity.class, next).setup().get();
        type(local, R.id.et_username, CloudHome.ACCOUNT);
        type(local, R.id.et_password, "wrong");
        click(local.findViewById(R.id.btn_login));
        // A wrong password gives the local_login_password_error toast; the right one then leads to
        // MainActivity and stores "local_login" as true.
        await(() -> local.getString(R.string.local_login_password_error).equals(ShadowToast.getTextOfLatestToast()));
        type(local, R.id.et_password, CloudHome.PASSWORD);
        click(local.findViewById(R.id.btn_login));
        Intent main = home.started(MainActivity.class);
        assertTrue(ESPUtils.getBoolean(home.app, "local_login", false));
        // The main screen is built from the started intent and kept in home.shell, so callers and
        // tearDown can stop it.
        home.shell = Robolectric.buildActivity(MainActivity.class, main).setup();
        return home.shell.get();
    }

    /**
     * Measures at an exact 800 by 1600 and lays the view out so list rows exist, returning true so
     * it can be chained with && inside await conditions.
     */
    private static boolean layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return true;
    }

    /** The text view of this id in the tree whose text starts so. */
    private static TextView found(View view, int id, String text) {
        // A view with a matching id that is not a TextView throws ClassCastException here;
        // otherwise the first depth-first match wins, and null means none.
        if (view.getId() == id && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = found(((ViewGroup) view).getChildAt(i), id, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void localLoginFindsTheGatewayAndChecksNameAndPassword() throws Exception {
        MainActivity main = localLogin();
        // After the local sign-in the top fragment is MenuFragment and the first room comes from
        // the gateway's data.
        assertEquals(MenuFragment.class, main.getTopFragment().getClass());
        assertEquals("Living room", UI.rooms().first.get(0).room_name);
    }

    @Test
    public void aSavedSelectionWithoutARoomNameStillOpensTheMainScreen() throws Exception {
        home = new CloudHome();
        home.login();
        home.shell.pause().stop().destroy();
        // what switchPi saves for a gateway without rooms once the selection was cleared
        UConfig.with().update(PI, -1, null);
        home.shell = Robolectric.buildActivity(MainActivity.class).setup();
        // Starting the main screen fills room_name from the gateway's rooms, here "Living room".
        assertEquals("Living room", UConfig.with().room_name);
    }

    @Test
    public void theMainScreenSyncsAChangedHomeAtItsStart() throws Exception {
        localLogin();
        home.shell.pause().stop().destroy();
        // The first room in the gateway's UI data is renamed and written back while the main
        // screen is down, so only the next start can pick it up.
        JsonObject ui = home.gateway.uiData();
        ui.getAsJsonArray("room").get(0).getAsJsonObject().addProperty("room_name", "Lounge");
        home.gateway.uiData(ui);

        home.shell = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "Lounge".equals(UI.rooms().first.get(0).room_name));

        // the password changed at the gateway: the next start signs out
        home.shell.pause().stop().destroy();
        // After the gateway password changes, the next main start opens LoginActivity with
        // errorCode 47; the default of -2 tells it apart from a missing extra.
        home.gateway.password("changed1");
        home.shell = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(47, home.started(LoginActivity.class).getIntExtra("errorCode", -2));
    }

    @Test
    public void withACustomPiAddressTheLoginStillGoesToTheCloud() throws Exception {
        home = new CloudHome();
        // the pi's address set by hand (PiEditFragment) closes the cloud link
        ESPUtils.setInt(home.app, "pi_ip_status", 1);
        ESPUtils.setString(home.app, "pi_ip", "127.0.0.1");
        // The cloud link is closed before signing in, as the hand-set address does.
        UControl.with().cloud().close();
        home.login();
        // at once, not after the login's time-out found the cloud offline
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Every dialog shown so far is checked: none may carry socket_offline, and dialogs
            // without a message view are passed over.
            TextView text = d.findViewById(android.R.id.message);
            assertFalse(text != null && text.getText().toString().equals(home.app.getString(R.string.socket_offline)));
        }
    }

    @Test
    public void theLinksReportLocalCloudAndOffline() throws Exception {
        // A CopyOnWriteArrayList lets await iterate the statuses while the receiver appends to
        // them.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        home = new CloudHome(0, 33333, 0);
        wifi();
        home.login();
        LocalBroadcastManager.getInstance(home.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra("status", -1));
            }
        }, new IntentFilter(UBroadcast.ACTION_CONNECT_STATUS));
        UBroadcast.STATUS_LAST = -1;

        // the network is up: the links service keeps connecting
        home.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CloudHome.idle();
        Intent service;
        // Drains started services until the one with action "action_subscribe"; if no such service
        // is queued, the loop ends in a NullPointerException.
        do {
            service = shadowOf(home.app).getNextStartedService();
        } while (!"action_subscribe".equals(service.getAction()));
        // Robolectric does not run started services on its own, so the service is built from that
        // intent, created and given a start command here.
        UService links = Robolectric.buildService(UService.class, service).create().startCommand(0, 1).get();
        try {
            // it ticks every 5 s; a host saved by an earlier run may cost a tick
            CloudHome.await(() -> statuses.contains(UControl.STATUS_LOCAL_CONNECT), 20000);
            // the gateway goes away: the app finds out at its next ping (the gateway asks for one
            // every 25 s), reports offline, then the cloud's word that the pi is still online
            home.gateway.stop();
            CloudHome.await(() -> statuses.contains(UControl.STATUS_CLOUD_CONNECT), 45000);
            // The order must be exactly local, offline, cloud, with no repeats or other statuses.
            assertEquals(Arrays.asList(UControl.STATUS_LOCAL_CONNECT, UControl.STATUS_OFFLINE, UControl.STATUS_CLOUD_CONNECT), statuses);
        } finally {
            // The unsubscribe command is sent in finally so the service's ticking stops even when
            // an await fails.
            links.onStartCommand(new Intent("action_unsubscribe"), 0, 2);
        }
    }

    @Test
    public void forcedLogoutAndAStaleSessionOnTheMainScreen() throws Exception {
        home = new CloudHome();
        home.login();
        // a stale check code: the main screen signs in again with the saved password
        ESPUtils.setString(home.app, "check_code", "stale");
        UControl.with().cloud().close();
        UControl.with().connect();
        await(() -> !"stale".equals(ESPUtils.getString(home.app, "check_code")));

        home.cloud.forceLogout(CloudHome.ACCOUNT);
        Intent login = home.started(LoginActivity.class);
        // The login intent's flags must be exactly NEW_TASK plus CLEAR_TASK, so the forced logout
        // clears the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // the login screen shows the message of the push's code (0, not in the table)
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.app.getString(R.string.error_code_unknown), message.getText().toString());
    }

    @Test
    public void aRemovedChildAccountIsSignedOut() throws Exception {
        home = new CloudHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, CloudHome.ACCOUNT);
        // With the sub-username box checked, this signs in as child account "guest", whose first
        // room is "Bedroom" instead of the master's.
        type(login, R.id.et_password, "guest1234");
        ((CheckBox) login.findViewById(R.id.cb_sub_username)).setChecked(true);
        type(login, R.id.et_sub_username, "guest");
        ((CheckBox) login.findViewById(R.id.cb_Agreement_and_Privacy)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        home.shell = Robolectric.buildActivity(MainActivity.class, home.started(MainActivity.class)).setup();
        assertEquals("Bedroom", UI.rooms().first.get(0).room_name);

        JsonObject remove = pi();
        remove.addProperty("childAccountName", "guest");
        // The other phone removes that child account; the app returns to LoginActivity with
        // errorCode 1.
        otherPhone(frame("removeChildAccount", remove));
        Intent signedOut = home.started(LoginActivity.class);
        assertEquals(1, signedOut.getIntExtra("errorCode", -2));
    }

    @Test
    public void aPiRemovedAndAddedElsewhereChangesTheMainScreen() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        // The other phone releases the gateway; the app then shows the pi_empty_message dialog,
        // and its negative button leaves PiEmptyFragment on top.
        otherPhone(frame("releasePi", pi()));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message(ShadowDialog.getLatestDialog()).equals(main.getString(R.string.pi_empty_message)));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        assertEquals(PiEmptyFragment.class, main.getTopFragment().getClass());

        // Binding the gateway again over the same socket brings MenuFragment back.
        other.send(frame("bindPiToAccount", pi()));
        await(() -> main.getTopFragment() instanceof MenuFragment);
    }
}
