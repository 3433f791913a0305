/*
 * Opens GowildActivity through the "sv_gowild" settings entry before each test, with the "agree"
 * preference set and the app initialised first. The QR test reads the generated image back through
 * ZXing and checks the JSON it holds. The diagnosis test starts a VoiceRobot on loopback and gives
 * its UDP port to the screen through the "gowild.scan.*" system properties. await polls until its
 * condition holds, because results arrive after the click returns.
 */
package com.renvatro.ucontrol.activities.gowild;

import static com.obderix.sdk.StandIn.await;
import static com.obderix.sdk.StandIn.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.SettingActivity;
import com.renvatro.ucontrol.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.robot.VoiceRobot;

/** Settings "sv_gowild": pairing QR, Back, and the diagnosis against the stand-in voice robot. */
@RunWith(RobolectricTestRunner.class)
public class GowildActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private VoiceRobot robot;
    private GowildActivity gowild;

    @Before
    public void openFromSettings() {
        // Stored before appInit and before the settings screen is built, so both see the agreement
        // already given.
        ESPUtils.setboolean(app, "agree", true);
        UApp.with().appInit();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.sv_gowild));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GowildActivity.class.getName(), next.getComponent().getClassName());
        gowild = Robolectric.buildActivity(GowildActivity.class, next).setup().get();
    }

    @After
    public void stop() {
        // Only the diagnosis test creates a robot, so this is null after the other tests.
        if (robot != null) robot.stop();
    }

    /**
     * Idles after the click so that work posted by the click handler has run before any assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pairingQrCarriesTheWifiAndTheAccount() throws Exception {
        // The account and password are read from preferences when the QR is generated, so they
        // must be stored before the click.
        ESPUtils.setString(app, "main_account", "owner@example.com");
        ESPUtils.setString(app, "password", "home1234");
        ((EditText) gowild.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) gowild.findViewById(R.id.et_password)).setText("wifi-secret");
        click(gowild.findViewById(R.id.btn_generate));
        ImageView qr = gowild.findViewById(R.id.iv_qr_code);
        await(() -> qr.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills the ARGB ints row by row. RGBLuminanceSource turns them into luminance,
        // HybridBinarizer turns that into black and white, and QRCodeReader reads the text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        assertEquals("HomeNet", json.get("ssid").getAsString());
        assertEquals("wifi-secret", json.get("psw").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        assertEquals("owner@example.com", data.get("username").getAsString());
        // The account password is not sent as stored: it goes as a fixed prefix joined to
        // Utils.MD5 of the stored value.
        assertEquals("acmehome:" + Utils.MD5("home1234"), data.get("password").getAsString());
    }

    @Test
    public void backLeavesTheScreen() {
        gowild.onBackPressed();
        assertTrue(gowild.isFinishing());
    }

    @Test
    public void diagnosisListsTheRobotsControllersAndSwitchesThem() throws Exception {
        // The robot reports itself online with pi1 as its current controller, and lists pi1 "Hall"
        // and pi2 "Loft". Passing port 0 lets the system pick free ports, and udpPort() returns
        // the one actually bound.
        robot = new VoiceRobot(JsonParser.parseString("{\"online\":true,\"current\":\"pi1\",\"controllers\":["
                + "{\"uid\":\"pi1\",\"name\":\"Hall\"},{\"uid\":\"pi2\",\"name\":\"Loft\"}]}").getAsJsonObject())
                .start("127.0.0.1", 0, 0);
        // Set before the diagnosis screen is opened, so its scan is aimed at this robot.
        System.setProperty("gowild.scan.address", "127.0.0.1");
        System.setProperty("gowild.scan.port", String.valueOf(robot.udpPort()));
        click(gowild.findViewById(R.id.tv_diagnosis));
        Intent next = shadowOf(app).getNextStartedActivity();
        GowildDiagnosisActivity diagnosis = Robolectric.buildActivity(GowildDiagnosisActivity.class, next).setup().get();

        RecyclerView pis = diagnosis.findViewById(R.id.rv_pis);
        TextView log = diagnosis.findViewById(R.id.tv_msg);
        // Waits for both controllers in the list and for "Hall" in the message log.
        await(() -> pis.getAdapter().getItemCount() == 2 && log.getText().toString().contains("Hall"));
        // The online flag shows as the selected state of iv_online, and the hook marks pi1, the
        // current controller.
        assertTrue(diagnosis.findViewById(R.id.iv_online).isSelected());
        assertEquals(View.VISIBLE, item(pis, 0).findViewById(R.id.hv_hook).getVisibility());

        View loft = item(pis, 1);
        assertEquals("Loft", ((TextView) loft.findViewById(R.id.tv_name)).getText().toString());
        click(loft.findViewById(R.id.tv_name));
        // Rows are fetched again on every poll because a rebind may give the same position a
        // different view. After the switch, the hook moves from row 0 to row 1.
        await(() -> item(pis, 1).findViewById(R.id.hv_hook).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(pis, 0).findViewById(R.id.hv_hook).getVisibility());
    }
}
