package com.renvatro.ucontrol.fragment.push;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.ws.UControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.gateway.WsServer;


/** A message the gateway pushes: stored, notified and counted on the badge; listed, opened and read; a schedule's, with its time. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Waits for a detail page showing this body. */
    private static void detail(MainActivity main, String body) {
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PushDetailFragment && f.getView() != null
                        && body.equals(((TextView) f.getView().findViewById(R.id.tv_body)).getText().toString())) return true;
            }
            return false;
        });
    }

    /**
     * Pushes from the cloud are taken once the status shows the gateway linked through it. The
     * answer to the query at start may come while the app still counts as in the background, so
     * the query is made again as each start of the main screen makes it.
     */
    private static void cloudLinked(MainActivity main) {
        UControl.with().onStart();
        await(() -> ESPUtils.getInt(main, "ConnectionStatus") == 3);
    }

    @Test
    public void pushedMessageIsNotifiedCountedListedAndReadInItsDetail() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        cloudLinked(main);
        home.gateway.pushMessage(0, "Door", "Front door open");
        await(() -> "1".equals(text(main, R.id.tv_unread)));

        // the notification opens the message
        Notification note = null;
        for (Notification n : shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("Door".equals(n.extras.getString(Notification.EXTRA_TITLE))) note = n;
        }
        assertEquals("Front door open", note.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        home.shell.newIntent(tap);
        detail(main, "Front door open");
        await(() -> "0".equals(text(main, R.id.tv_unread)));
        assertEquals(1, LitePal.where("status=1").find(PushBean.class).size());

        // the badge opens the list
        home.gateway.pushMessage(0, "Window", "Kitchen window open");
        await(() -> "1".equals(text(main, R.id.tv_unread)));
        click(main.findViewById(R.id.rv_unread));
        PushFragment list = shown(main, PushFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2", ((TextView) list.getView().findViewById(R.id.tv_zongshu)).getText().toString());
        assertEquals("1", ((TextView) list.getView().findViewById(R.id.tv_weidu)).getText().toString());
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_body);
        assertEquals("Kitchen window open", first.getText().toString());
        // select all and read: the list's unread count follows; then out of edit mode
        click(list.getView().findViewById(R.id.tv_select_all));
        click(list.getView().findViewById(R.id.btn_read));
        assertEquals("0", ((TextView) list.getView().findViewById(R.id.tv_weidu)).getText().toString());
        click(list.getView().findViewById(R.id.tv_edit));
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        detail(main, "Kitchen window open");
        await(() -> "0".equals(text(main, R.id.tv_unread)));

        // a schedule entry fires: its row shows the entry's time
        main.onBackPressed();
        byte[] xml = ("<Scheduler name=\"Home\"><Entry name=\"Morning\" timebase=\"0\" time_offset=\"420\"/>"
                + "<Entry name=\"Evening\" timebase=\"0\" time_offset=\"1110\"/></Scheduler>").getBytes(StandardCharsets.UTF_8);
        home.gateway.upload("schedule.xml", xml.length, WsServer.md5(xml), xml);
        home.gateway.pushMessage(1, "Schedule", "Evening");
        await(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        assertEquals("Evening(18:30)", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_body)).getText().toString());
        // the main screen closes with the list open
        home.shell.pause().stop().destroy();
    }
}
