/*
 * Runs the designer-page fetch from end to end. A CloudHome in UI style 2 logs in and shows
 * ComponentsFragment. A WsServer on 9906 sends an encrypted zip of one page as soon as the app
 * connects. A loopback UDP socket sends message types 1, 3 and 4 to port 65432. The test waits
 * until the received zip has the full length, then until the title shows the page name and the
 * unpacked ui.mui equals the source.
 */
package com.renvatro.ucontrol.fragment;

import static com.renvatro.ucontrol.CloudHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.gateway.WsServer;

/**
 * The designer pages (UI style 2, pages from MarsWindow): the PC tool finds the phone over UDP
 * 65432, the phone fetches the pages from the tool's WebSocket on 9906 and unpacks them.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerLinkTest {
    /** One empty page, the main one. */
    private static final String MUI = "{\"GraphicsItemInfo\":{\"cousomPageInfo\":[{\"pageUuid\":\"p1\",\"pageName\":\"Designer home\"}],"
            + "\"backgroundInfo\":{\"p1\":\"\"},\"data\":[],\"connectInfo\":[],\"graphicsWidth\":1080,\"graphicsHeight\":1920,\"mainPageUuid\":\"p1\"}}";
    /**
     * Stopped in tearDown, so a failed run does not leave the home running.
     */
    private CloudHome home;
    /**
     * Stopped in tearDown, so a failed run does not keep port 9906 bound for the next test.
     */
    private WsServer tool;

    @After
    public void tearDown() {
        if (tool != null) tool.stop();
        if (home != null) home.stop();
    }

    /**
     * Resends up to 50 times because the app may not be listening yet; with the 200 ms timeout
     * that allows about ten seconds. Without a reply it sends once and returns null.
     */
    private static String ask(DatagramSocket udp, String message, boolean reply) throws Exception {
        byte[] out = message.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 50; i++) {
            udp.send(new DatagramPacket(out, out.length, InetAddress.getLoopbackAddress(), 65432));
            if (!reply) return null;
            DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
            try {
                udp.receive(in);
                return new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
            } catch (SocketTimeoutException e) {
                // Runs the app's pending main-looper work between tries, so its listener can start
                // and answer.
                CloudHome.idle();
            }
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void theDesignerToolSendsItsPagesToThePhone() throws Exception {
        // UI style 2 with its pages from the designer tool
        ESPUtils.setInt(org.robolectric.RuntimeEnvironment.getApplication(), "ucontrol_mui", 1);
        home = new CloudHome(2);
        MainActivity main = home.login();
        // no pages from an earlier run
        File old = new File(FileUtils.append(UConfig.with().uid() + "_renvatro_mui"), "ui.mui");
        // Deleting the old file means only this run's fetch can make it reappear.
        old.delete();
        CloudHome.shown(main, ComponentsFragment.class);
        // the page starts listening a moment after it opens
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // the tool's pages: a zip locked with the app's key
        File src = new File(home.app.getCacheDir(), "ui.mui");
        Files.write(src.toPath(), MUI.getBytes(StandardCharsets.UTF_8));
        File zip = new File(home.app.getCacheDir(), "pages.zip");
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // ZIP_STANDARD encryption with the MD5 string of the shown text as the password.
        new ZipFile(zip, Utils.MD5("www.vendor.example").toCharArray()).addFile(src, p);
        byte[] pages = Files.readAllBytes(zip.toPath());
        tool = new WsServer("127.0.0.1", 9906, new WsServer.Handler() {
            // The whole zip goes out as one binary message the moment the app connects.
            public void onOpen(WsServer.Conn conn) { conn.send(pages); }
            public void onText(WsServer.Conn conn, String text) { }
            public void onBinary(WsServer.Conn conn, byte[] data) { }
            public void onClose(WsServer.Conn conn) { }
        });

        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            udp.setSoTimeout(200);
            // Type 1 is the discovery request; the reply must be type 2, and its pix_size must
            // contain '*'.
            JsonObject found = JsonParser.parseString(ask(udp, "{\"UControl_MarsWindow_MsgType\":1}", true)).getAsJsonObject();
            assertEquals(2, found.get("UControl_MarsWindow_MsgType").getAsInt());
            assertTrue(found.getAsJsonObject("UControl_MarsWindow_Info").get("pix_size").getAsString().contains("*"));

            File received = new File(FileUtils.append("renvatro_mui.zip"));
            // Type 3 makes the app connect to the tool; no UDP answer is awaited.
            ask(udp, "{\"UControl_MarsWindow_MsgType\":3}", false);
            // The file may be seen while it is still being written, so the wait ends only when its
            // length equals the zip that was sent.
            await(() -> received.length() == pages.length);
            // Type 4 is sent only once the zip is complete.
            ask(udp, "{\"UControl_MarsWindow_MsgType\":4}", false);
        }
        File unpacked = new File(FileUtils.append(UConfig.with().uid() + "_renvatro_mui"), "ui.mui");
        // the page is drawn from it
        await(() -> "Designer home".equals(main.tv_title.getText().toString()));
        await(unpacked::exists);
        // Byte-for-byte equality with MUI shows the zip was decrypted and unpacked intact.
        assertEquals(MUI, new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }
}
