/*
 * Drives the gateway screens of a signed-in app against a CloudHome and a second Gateway, built
 * from the home.json stub with its own uid and name and linked to that cloud. The first test scans
 * QR codes and binds the second gateway with the account password, then renames and releases it
 * from its edit page, checking the toast each rejected input gives. The second test binds it by a
 * cloud message and switches the current gateway in the switch dialog. It then toggles the debug
 * permission and sets, then clears, a fixed IP, checking the stored pi_ip_status and pi_ip. Each
 * test makes its own home.
 */
package com.renvatro.ucontrol.fragment.pi;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.drawer;
import static com.renvatro.ucontrol.CloudHome.input;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.EAdapter;
import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.ScannerActivity;
import com.renvatro.ucontrol.dialogs.PiSwitchDialog;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.Item;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.ws.UCloudWebSocket;
import com.renvatro.ucontrol.ws.UControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.gateway.Gateway;

/** The gateways of an account: bound by QR code, listed, switched, renamed, released, reached by a set IP. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Uid of the second gateway; the scanner is fed it as a QR code, and rows are told apart by
     * it.
     */
    private static final String COTTAGE = "renvatro_0123456789abcdef0123456789abcdef01234";
    private CloudHome home;
    private Gateway cottage;

    /**
     * Either field stays null if a test fails before creating it, hence the null checks.
     */
    @After
    public void tearDown() {
        if (cottage != null) cottage.stop();
        if (home != null) home.stop();
    }

    /** A second, unbound gateway known to the cloud. */
    private void cottage() throws Exception {
        // Copies the stub and overrides only uid and name, so the second gateway differs from the
        // first by identity.
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/hosts/standin/home.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        json.addProperty("uid", COTTAGE);
        json.addProperty("name", "Cottage");
        cottage = new Gateway(json).start("127.0.0.1", 0, 0);
        // Needs home to exist already, so callers create home before calling this.
        home.cloud.link(cottage);
    }

    /**
     * Waits until the list with this id holds exactly size rows, then lays it out so
     * findViewHolderForAdapterPosition returns bound holders to click.
     */
    private static RecyclerView list(Fragment f, int id, int size) {
        RecyclerView list = f.getView().findViewById(id);
        await(() -> list.getAdapter().getItemCount() == size);
        layout(list);
        return list;
    }

    @Test
    public void aGatewayIsBoundByItsQrCodeThenRenamedAndReleased() throws Exception {
        home = new CloudHome();
        cottage();
        MainActivity main = home.login();
        // Granted before the add button is tapped, since adding goes through the camera scanner.
        shadowOf(home.app).grantPermissions(Manifest.permission.CAMERA);
        drawer(main, R.drawable.ic_pi);
        PiFragment pis = shown(main, PiFragment.class);
        // Before binding, only the home's own gateway is listed.
        list(pis, R.id.rv_pi, 1);
        click(pis.getView().findViewById(R.id.btn_add));
        Intent scan = home.started(ScannerActivity.class);

        // Built from the captured intent so handleResult can be fed scan results directly.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        View bind = scanner.findViewById(R.id.btn_bind_udid);
        // A QR text that is not a gateway uid gets the invalid-code toast and leaves bind
        // disabled.
        scanner.handleResult(new Result("https://example.com/", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.scanner_qr_code_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isEnabled());
        scanner.handleResult(new Result(COTTAGE, null, null, BarcodeFormat.QR_CODE));
        assertTrue(bind.isEnabled());
        click(bind);
        // Three passwords in turn: empty gives the master-password toast, a wrong one the
        // invalid-password toast, and only the account password binds and finishes the scanner.
        input("");
        assertEquals(scanner.getString(R.string.toast_master_password), ShadowToast.getTextOfLatestToast());
        click(bind);
        input("wrong");
        assertEquals(scanner.getString(R.string.mian_account_password_invalid), ShadowToast.getTextOfLatestToast());
        click(bind);
        input(CloudHome.PASSWORD);
        await(scanner::isFinishing);

        // back on the list: both gateways
        home.shell.pause().resume();
        RecyclerView rows = list(pis, R.id.rv_pi, 2);
        // Row order is not fixed: if row 0 is the cottage it is used, otherwise row 1.
        int row = TextUtils.equals(((EAdapter<Pi>) rows.getAdapter()).item(0).uid, COTTAGE) ? 0 : 1;
        click(rows.findViewHolderForAdapterPosition(row).itemView);
        PiEditFragment edit = shown(main, PiEditFragment.class);
        View rename = edit.getView().findViewById(R.id.btn_edit);
        click(rename);
        // Empty gives the remarks toast; the current name "Cottage" gives the again-input toast.
        input("");
        assertEquals(main.getString(R.string.toast_remarks), ShadowToast.getTextOfLatestToast());
        click(rename);
        input("Cottage");
        assertEquals(main.getString(R.string.toast_again_input), ShadowToast.getTextOfLatestToast());
        click(rename);
        input("Example home");
        // This refusal arrives later than the two before, so it is awaited rather than asserted.
        await(() -> main.getString(R.string.toast_other_again_input).equals(ShadowToast.getTextOfLatestToast()));
        click(rename);
        input("Barn");
        // The new name must reach the gateway itself before the page's name label is checked.
        await(() -> "Barn".equals(cottage.name()));
        TextView name = edit.getView().findViewById(R.id.tv_name);
        await(() -> name.getText().toString().contains("Barn"));

        View release = edit.getView().findViewById(R.id.btn_delete);
        click(release);
        // Release follows the same password steps as binding.
        input("");
        assertEquals(main.getString(R.string.toast_master_password), ShadowToast.getTextOfLatestToast());
        click(release);
        input("wrong");
        // the error, not the wait before it
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(release);
        input(CloudHome.PASSWORD);
        // Release closes the edit page, and the list drops back to one row.
        await(() -> !edit.isAdded());
        list(pis, R.id.rv_pi, 1);
    }

    @Test
    public void theGatewayIsSwitchedAndReachedAtASetAddress() throws Exception {
        home = new CloudHome();
        cottage();
        MainActivity main = home.login();
        JsonObject bind = new JsonObject();
        bind.addProperty("piUid", COTTAGE);
        // Binds the cottage by a direct cloud message instead of the scanner; UI.size reaching 2
        // shows both gateways stored.
        UControl.with().cloud().send("bindPiToAccount", bind);
        await(() -> UI.size() == 2);
        // Current gateway uid, used to pick the other row in the dialog.
        String before = UConfig.with().uid();

        drawer(main, R.drawable.ic_switch_pi);
        PiSwitchDialog choose = shown(main, PiSwitchDialog.class);
        RecyclerView rows = list(choose, R.id.rv_lists, 2);
        @SuppressWarnings("unchecked")
        EAdapter<Pi> adapter = (EAdapter<Pi>) rows.getAdapter();
        // If row 0 is the current gateway, row 1 is picked, else row 0.
        int other = adapter.item(0).uid.equals(before) ? 1 : 0;
        click(rows.findViewHolderForAdapterPosition(other).itemView);
        // The switch is asserted right after the tap, with no wait.
        assertEquals(adapter.item(other).uid, UConfig.with().uid());

        drawer(main, R.drawable.ic_pi);
        PiFragment pis = shown(main, PiFragment.class);
        click(list(pis, R.id.rv_pi, 2).findViewHolderForAdapterPosition(0).itemView);
        PiEditFragment edit = shown(main, PiEditFragment.class);
        // the maker's debug permission: the cloud keeps what the owner switches on
        Switch debug = edit.getView().findViewById(R.id.s_toggle);
        debug.setChecked(true);
        // The selected state is waited on because setChecked changes the checked state at once.
        CloudHome.await(debug::isSelected);
        assertTrue(debug.isChecked());
        View custom = edit.getView().findViewById(R.id.custom);
        // Empty, a first part of 300 and a three-part address each get the same toast and leave
        // pi_ip_status at 0.
        for (String wrong : new String[]{"", "300.1.1.1", "10.0.1"}) {
            click(custom);
            input(wrong);
            assertEquals(main.getString(R.string.local_login_ip_address_error), ShadowToast.getTextOfLatestToast());
            assertEquals(0, ESPUtils.getInt(home.app, "pi_ip_status", 0));
        }
        click(custom);
        input("127.0.0.1");
        // A valid address sets the status to 1, stores the IP and shows it on the page.
        assertEquals(1, ESPUtils.getInt(home.app, "pi_ip_status", 0));
        assertEquals("127.0.0.1", ESPUtils.getString(home.app, "pi_ip", ""));
        assertEquals("127.0.0.1", ((TextView) edit.getView().findViewById(R.id.tv_ip)).getText().toString());
        click(edit.getView().findViewById(R.id.btn_auto_ip));
        // The default here is 1, so the assertion passes only if 0 is actually stored.
        assertEquals(0, ESPUtils.getInt(home.app, "pi_ip_status", 1));
        // back on auto the cloud link is open again and signed in (its own flag): the permission is switched off
        Field signedIn = UCloudWebSocket.class.getDeclaredField("isLogin");
        signedIn.setAccessible(true);
        CloudHome.await(() -> {
            try {
                return signedIn.getBoolean(UControl.with().cloud());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Turned off only once signed in again; the selected state clearing shows the change was
        // applied.
        debug.setChecked(false);
        CloudHome.await(() -> !debug.isSelected());
    }
}
