/*
 * Drives ObdeRixActivity under Robolectric against a TvBoxHost started by StandIn, from boxes.json
 * or from given JSON. Each test opens the activity, waits with StandIn.await until the box replies
 * show up in views, taps items and checks what the host recorded. The host records plays, started
 * apps and installs per box. Started activities are read through the Robolectric shadow.
 */
package com.obderix.sdk.activity;

import static com.obderix.sdk.StandIn.await;
import static com.obderix.sdk.StandIn.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obderix.sdk.ObdeRix;
import com.obderix.sdk.R;
import com.obderix.sdk.StandIn;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.fragment.ApkFragment;
import com.obderix.sdk.fragment.HDFragment;
import com.obderix.sdk.fragment.HotFragment;
import com.obderix.sdk.fragment.RecordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import standin.tvbox.TvBoxHost;

/** The media centre against the stand-in boxes: box list and pick, and each tab's list and tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObdeRixActivityTest {

    /**
     * Started by open() and stopped after each test; a test that restarts it must store the new
     * host here so that stop() closes it.
     */
    private TvBoxHost host;
    private ObdeRixActivity activity;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * A null argument uses the default boxes file. The controller class is set before the activity
     * is built, so that taps start TestControllerActivity.
     */
    private void open(String boxes) throws IOException {
        host = StandIn.boxes(boxes);
        ObdeRix.setControllerActivity(TestControllerActivity.class);
        activity = Robolectric.buildActivity(ObdeRixActivity.class).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Fragments attach asynchronously, so this waits until one of the tab's class has a view; the
     * one-element array lets the lambda hand the fragment out.
     */
    private RecyclerView list(Class<? extends Fragment> tab) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.rv_list);
    }

    /** Waits for the list's first item, with its picture fetched from the box, and taps it. */
    private void tapFirst(RecyclerView list, String name) {
        // The item is ready only once its icon drawable has been loaded from the box, not just
        // when the list has an item.
        await(() -> list.getAdapter().getItemCount() > 0
                && ((ImageView) item(list, 0).findViewById(R.id.iv_icon)).getDrawable() != null);
        View first = item(list, 0);
        assertEquals(name, name(first));
        click(first);
    }

    @Test
    public void listsBoxesAndPicksOne() throws IOException {
        open(null);
        // The first box's name becomes the title, and the header shows four tabs.
        await(() -> title().equals("Living room"));
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tl_header)).getTabCount());

        // Tapping the title opens a popup with the box list; the second item is picked.
        click(activity.findViewById(R.id.tv_title));
        RecyclerView boxes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_device);
        View bedroom = item(boxes, 1);
        assertEquals("Bedroom", name(bedroom));
        click(bedroom);
        assertEquals("Bedroom", title());
        RecyclerView history = list(RecordFragment.class);
        // After the pick, the history tab reloads from the bedroom box, whose first record is
        // Cartoon.
        await(() -> history.getAdapter().getItemCount() > 0 && name(item(history, 0)).equals("Cartoon"));

        click(activity.findViewById(R.id.iv_controller));
        Intent remote = shadowOf(activity).getNextStartedActivity();
        // The remote screen receives the chosen box; the test expects its MAC.
        assertEquals("02:00:00:00:00:02", HiDevice.get(remote.getExtras()).mac);
    }

    @Test
    public void noBoxShowsTipThatRetries() throws IOException {
        // An empty box list shows the empty-list tip. The host is then restarted with the default
        // boxes, and tapping the tip retries the search.
        open("[]");
        TextView tip = activity.findViewById(R.id.tv_tip);
        await(() -> tip.getText().toString().equals(activity.getString(R.string.hi_error_empty)));
        host.stop();
        host = StandIn.boxes(null);
        click(tip);
        await(() -> title().equals("Living room"));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void historyTabPlaysOnTheBoxAndOpensTheRemote() throws IOException {
        open(null);
        tapFirst(list(RecordFragment.class), "Evening news");
        // A tapped record is played on the first box as r1 and also opens the remote activity with
        // the box attached.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(host.boxes.get(0).plays.contains("playRecord:r1"));
        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestControllerActivity.class.getName(), remote.getComponent().getClassName());
        assertNotNull(HiDevice.get(remote.getExtras()));
    }

    @Test
    public void hotTabStartsTheLauncherAndPlays() throws IOException {
        open(null);
        RecyclerView hot = list(HotFragment.class);
        await(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals("Top show", name(item(hot, 0)));
        // The launcher app is started on the box before the hot list is shown; tapping an item
        // plays h1.
        assertTrue(host.boxes.get(0).started.contains("com.obderix.mg.launcher"));
        click(item(hot, 0));
        await(() -> host.boxes.get(0).plays.contains("playAINetPoster:h1"));
    }

    @Test
    public void posterTabInstallsThePosterAppAndPlays() throws IOException {
        open(null);
        tapFirst(list(HDFragment.class), "Holiday film");
        // The poster app is installed on the box before poster p1 is played.
        assertTrue(host.boxes.get(0).installs.contains("com.obderix.wallposter"));
        await(() -> host.boxes.get(0).plays.contains("playPoster:p1"));
    }

    @Test
    public void appsTabStartsAnApp() throws IOException {
        open(null);
        tapFirst(list(ApkFragment.class), "Video");
        // A tapped app entry is started on the box by its package name.
        await(() -> host.boxes.get(0).started.contains("com.example.video"));
    }
}
