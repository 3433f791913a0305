// The start (a launcher, not a test): starts the stand-in home gateway and cloud on this machine, lets Robolectric
// build UApp from the manifest and launch SplashActivity, prints the first screen's visible texts and saves a PNG of
// it. Run: mvn -B -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false test
// Settings: -Dstart.home=<home.json> -Dstart.accounts=<accounts.json> (default: the examples beside this file),
// -Dstart.png=<file> (default: ucontrol-start.png in java.io.tmpdir). The cloud host names reach the stand-ins through
// the hosts file the surefire argLine gives the JVM (stubs/hosts/hosts) and the app's own isTest/serverAddress prefs.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;
import standin.gateway.Gateway;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String DIR = "stubs/hosts/standin/";

    @Test
    public void start() throws Exception {
        Gateway gateway = new Gateway(json(System.getProperty("start.home", DIR + "home.json"))).start("127.0.0.1", 3001, 33333);
        Cloud cloud = new Cloud(json(System.getProperty("start.accounts", DIR + "accounts.json")));
        cloud.link(gateway);
        cloud.start("127.0.0.1", 5001, 8999);
        System.out.println("gateway " + gateway.uid() + " on ws://127.0.0.1:3001, discovery udp 127.0.0.1:33333");
        System.out.println("cloud on ws://sandbox.server.example:5001 and http://cloud.vendor.example:8999 (127.0.0.1)");
        try {
            // The app's own test-server setting (LoginActivity's server switch) points its cloud socket at the stand-in.
            RuntimeEnvironment.getApplication().getSharedPreferences("e_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("isTest", true).putString("serverAddress", "ws://sandbox.server.example:5001").commit();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> splash = (Class<? extends Activity>) Class.forName("com.renvatro.ucontrol.activities.SplashActivity");
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            List<String> texts = new ArrayList<>();
            texts(screen, texts);
            if (top != null) texts(top, texts);
            System.out.println("---- first screen: " + activity.getClass().getSimpleName() + (top != null ? " with a dialog" : ""));
            for (String t : texts) System.out.println(t);
            System.out.println("----");

            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            if (top != null) {
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File png = new File(System.getProperty("start.png", new File(System.getProperty("java.io.tmpdir"), "ucontrol-start.png").getPath()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            cloud.stop();
            gateway.stop();
        }
    }

    private static JsonObject json(String path) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
