/*
 * Seeds the gateway with a schedule file and a coordinate file named after its uid, logs in, and
 * reaches the backup page through the gateway list and the edit page. Backup is refused for an
 * empty and for a wrong master password, and succeeds with the right one, after which the list
 * holds three files. The schedule on the gateway is then overwritten and its backup row ticked.
 * Recovery must put the original text back, which is read from the gateway directly.
 */
package com.renvatro.ucontrol.fragment.pi;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.drawer;
import static com.renvatro.ucontrol.CloudHome.input;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.gateway.WsServer;

/** The gateway's files are backed up to the phone and a chosen one is put back. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * The backed-up schedule text, compared with the gateway's file after the restore.
     */
    private static final String SCHEDULE = "<schedule><entry id=\"1\"/></schedule>";
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    /**
     * Uploads the text to the gateway as UTF-8 bytes together with its length and MD5. The test
     * fails unless upload returns 0.
     */
    private void give(String name, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(0, home.gateway.upload(name, data.length, WsServer.md5(data), data));
    }

    /**
     * Reads a gateway file back as UTF-8 text, or gives null when file returns null.
     */
    private String file(String name) {
        byte[] data = home.gateway.file(name);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void filesAreBackedUpThenAChosenOneIsRestored() throws Exception {
        home = new CloudHome();
        give("schedule.xml", SCHEDULE);
        give(home.gateway.uid() + "_coordinate.json", "{\"x\":1}");
        MainActivity main = home.login();
        drawer(main, R.drawable.ic_pi);
        PiFragment pis = shown(main, PiFragment.class);
        RecyclerView rows = pis.getView().findViewById(R.id.rv_pi);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        click(shown(main, PiEditFragment.class).getView().findViewById(R.id.btn_backup));
        BackupFragment backup = shown(main, BackupFragment.class);

        click(backup.getView().findViewById(R.id.btn_backup));
        // input answers the password prompt that the tap opened. An empty entry is refused with
        // toast_master_password.
        input("");
        assertEquals(main.getString(R.string.toast_master_password), ShadowToast.getTextOfLatestToast());
        click(backup.getView().findViewById(R.id.btn_backup));
        input("wrong");
        assertEquals(main.getString(R.string.mian_account_password_invalid), ShadowToast.getTextOfLatestToast());
        click(backup.getView().findViewById(R.id.btn_backup));
        input(CloudHome.PASSWORD);
        // Backup finishes asynchronously, so the success toast and the three rows are both polled
        // for.
        await(() -> main.getString(R.string.pi_backup_success).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView files = backup.getView().findViewById(R.id.rv_backup);
        await(() -> files.getAdapter().getItemCount() == 3);

        // the schedule changes on the gateway; the backed-up one is put back
        give("schedule.xml", "<schedule/>");
        // layout gives every row a view holder before the rows are looked up by position.
        layout(files);
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = files.findViewHolderForAdapterPosition(i);
            // Rows are matched by their shown name, the menu_schedule string, and only that row's
            // v_backup is ticked.
            if (((android.widget.TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString().equals(main.getString(R.string.menu_schedule))) {
                click(row.itemView.findViewById(R.id.v_backup));
            }
        }
        click(backup.getView().findViewById(R.id.btn_recovery));
        input(CloudHome.PASSWORD);
        await(() -> main.getString(R.string.schedule_upload_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The restored file must equal SCHEDULE and not the <schedule/> written after the backup.
        assertEquals(SCHEDULE, file("schedule.xml"));
    }
}
