/*
 * Tests the hand-written DAOs against a fresh in-memory UDatabase that is built before each test
 * and closed after it. Helpers build Pi and Menu rows. count() and first() read a Cursor and close
 * it, and Rx results are read with blockingGet. Most queries are keyed by an account and
 * childAccount pair plus a controller uid, and the menu test shows that swapping the pair finds
 * nothing.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.Account;
import com.renvatro.ucontrol.models.DeviceJson;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.Module;
import com.renvatro.ucontrol.models.Push;
import com.renvatro.ucontrol.models.VersionControl;
import com.renvatro.ucontrol.models.db.Activation;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hand-written DAOs on a real Room database. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private UDatabase db;

    @Before
    public void open() {
        // In memory, so no rows carry over between tests. allowMainThreadQueries is needed because
        // the DAOs are called on the test thread, which Room would otherwise reject with an
        // IllegalStateException.
        db = androidx.room.Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * The name is derived as "name-" + uid, so a rename can be seen against it.
     */
    private static Pi pi(String uid, String account, String child) {
        Pi pi = new Pi();
        pi.uid = uid;
        pi.name = "name-" + uid;
        pi.account = account;
        pi.childAccount = child;
        return pi;
    }

    /**
     * Every menu row shares uid "pi1", account "acc", childAccount "kid" and permission 1. Only
     * alias, room and the two flags vary.
     */
    private static Menu menu(String alias, int room, int publish, int show) {
        Menu menu = new Menu();
        menu.alias = alias;
        menu.uid = "pi1";
        menu.room_id = room;
        menu.publish_menu = publish;
        menu.is_show = show;
        menu.permission = 1;
        menu.account = "acc";
        menu.childAccount = "kid";
        return menu;
    }

    /**
     * Returns the row count and closes the cursor, so it suits cursors that are not read any
     * further.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void piRowsAreKeptPerAccountPair() {
        PiDao dao = db.piDao();
        // Two rows for the pair acc/acc and one for other/other.
        dao.insert(Arrays.asList(pi("a", "acc", "acc"), pi("b", "acc", "acc"), pi("c", "other", "other")));

        assertEquals(2, dao.pis("acc", "acc").blockingGet().size());
        dao.update("a", "hall");
        List<Pi> a = dao.pi("a", "acc", "acc").blockingGet();
        assertEquals("hall", a.get(0).name);

        // Argument order is account, childAccount, uid. The size cursor holds the remaining count
        // in column 0.
        dao.delete("acc", "acc", "b");
        Cursor size = dao.size("acc", "acc");
        size.moveToFirst();
        assertEquals(1, size.getInt(0));
        size.close();
        assertEquals(1, dao.pis("other", "other").blockingGet().size());
    }

    @Test
    public void menuQueriesTakeAccountPairFirstAndSplitRoomAndTopLevel() {
        MenuDao dao = db.menuDao();
        dao.insert(Arrays.asList(menu("lighting", 1, 0, 0), menu("curtain", 2, 0, 0),
                menu("security", 0, 1, 1), menu("schedule", 0, 1, 0)));

        // With the arguments 1 and 0, only the lighting row in room 1 comes back.
        Cursor room = dao.query("acc", "kid", "pi1", 1, 0);
        assertTrue(room.moveToFirst());
        assertEquals("lighting", room.getString(room.getColumnIndex("alias")));
        assertEquals(1, room.getCount());
        room.close();

        // publicMeun returns only rows with publish_menu 1 and is_show 1, which is just
        // "security". publicAllMeun returns both publish_menu 1 rows.
        Cursor shown = dao.publicMeun("acc", "kid", "pi1");
        assertTrue(shown.moveToFirst());
        assertEquals("security", shown.getString(shown.getColumnIndex("alias")));
        assertEquals(1, shown.getInt(shown.getColumnIndex("is_show")));
        assertEquals(1, shown.getCount());
        shown.close();
        assertEquals(2, count(dao.publicAllMeun("acc", "kid", "pi1")));
        // The same call with account and childAccount swapped finds no rows.
        assertEquals(0, count(dao.publicAllMeun("kid", "acc", "pi1")));

        // Deleting by pair and uid removes all four rows for pi1.
        dao.delete("acc", "kid", "pi1");
        assertEquals(0, dao.query("pi1").blockingGet().size());
    }

    @Test
    public void moduleColumnsAndUpdates() {
        ModuleDao dao = db.moduleDao();
        Module module = new Module();
        module.uid = "pi1";
        module.name = "hall";
        module.isLove = 1;
        module.imgpath = "/img/hall.png";
        dao.insert(module);

        // Module rows are addressed by name and uid plus a trailing int. The list query is then
        // read by position: column 2 is imgpath and column 3 is isLove, so changing the DAO's
        // column order breaks these reads.
        dao.updateData("hall", "pi1", "{\"a\":1}", 0);
        dao.updateIslove("hall", "pi1", 0, 0);
        Cursor list = dao.query("pi1", 0);
        assertTrue(list.moveToFirst());
        assertEquals("hall", list.getString(list.getColumnIndex("name")));
        assertEquals("/img/hall.png", list.getString(2));
        assertEquals(0, list.getInt(3));
        list.close();

        // After the rename, the single-row query returns data in column 0 and imgpath in column 1,
        // and the old name matches nothing.
        dao.updateName("hall", "pi1", "kitchen", 0);
        Cursor one = dao.query("kitchen", "pi1", 0);
        assertTrue(one.moveToFirst());
        assertEquals("{\"a\":1}", one.getString(0));
        assertEquals("/img/hall.png", one.getString(1));
        one.close();
        assertEquals(0, count(dao.query("hall", "pi1", 0)));

        // A delete with trailing 1 leaves the row in place; only one with 0 removes it.
        dao.delete("kitchen", "pi1", 1);
        assertEquals(1, count(dao.query("pi1")));
        dao.delete("kitchen", "pi1", 0);
        assertEquals(0, count(dao.query("pi1")));
    }

    @Test
    public void pushListIsInsertedAndUnreadCounted() {
        // The first push keeps its default status and the second has status 1. unread(0) counts
        // exactly one of the two.
        Push first = new Push();
        first.msgSeq = "s1";
        Push second = new Push();
        second.msgSeq = "s2";
        second.status = 1;
        db.pushDao().insert(Arrays.asList(first, second));

        assertEquals(1, count(db.pushDao().query("s2")));
        assertEquals(Integer.valueOf(1), db.pushDao().unread(0).blockingGet());
        assertFalse(db.pushDao().getAll(0).blockingGet().isEmpty());
    }

    /**
     * Column 0 of the first row, or null when the cursor is empty. The cursor is closed either
     * way.
     */
    private static String first(Cursor cursor) {
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    @Test
    public void roomsWithPermittedDevicesAndTheirJson() {
        Room room = new Room();
        room.room_id = 1;
        room.room_name = "Hall";
        room.uid = "pi1";
        room.account = "acc";
        room.childAccount = "acc";
        db.roomDao().insert(Arrays.asList(room));
        DeviceJson lights = new DeviceJson();
        lights.uid = "pi1";
        lights.room_id = 1;
        lights.alias = "lighting";
        lights.device = "[{\"device_id\":3}]";
        lights.account = "acc";
        lights.childAccount = "acc";
        lights.permission = 1;
        db.deviceDao().insert(lights);

        // The room is returned for an alias that has permitted device JSON there, and not for
        // "curtain", which has none.
        assertEquals(1, count(db.roomDao().rooms_alias("pi1", "acc", "acc", "lighting")));
        assertEquals(0, count(db.roomDao().rooms_alias("pi1", "acc", "acc", "curtain")));
        assertEquals("[{\"device_id\":3}]", first(db.deviceDao().device("pi1", 1, "lighting", "acc", "acc")));
    }

    @Test
    public void configAccountActivationAndVersionRows() {
        Config config = new Config();
        config.uid = "pi1";
        config.account = "acc";
        config.childAccount = "acc";
        config.alias = "menuIndex";
        config.arg1 = 2;
        config.ext = "{}";
        db.configDao().insert(config);
        // The update is matched on uid, arg1 and the account pair, and replaces the ext JSON that
        // menu() then reads.
        db.configDao().updateMenu("pi1", 2, "acc", "acc", "{\"lighting\":0}");
        assertEquals("{\"lighting\":0}", first(db.configDao().menu("pi1", 2, "acc", "acc")));

        Account account = new Account();
        account.account = "acc";
        account.childAccount = "acc";
        account.password = "pw";
        db.accountDao().insert(account);
        db.accountDao().update("{\"pi_uid\":\"pi1\"}", "acc", "acc");
        assertEquals("{\"pi_uid\":\"pi1\"}", first(db.accountDao().ext("acc", "acc")));

        Activation activation = new Activation();
        activation.uid = "pi1";
        activation.account = "acc";
        activation.childAccount = "acc";
        activation.key = "k";
        activation.pwd = "p";
        activation.auth_code = "c";
        activation.days = 30;
        db.activationDao().insert(activation);
        // This query returns the single Activation row, so its days can be read straight from
        // blockingGet.
        assertEquals(30, db.activationDao().query("acc", "acc", "pi1").blockingGet().days);

        VersionControl vc = new VersionControl();
        vc.id = "v1";
        vc.version = 3;
        db.versionControlDao().insert(vc);
        assertEquals(1, count(db.versionControlDao().vc("v1")));
        // After delete by id, vc finds no rows for "v1".
        db.versionControlDao().delete("v1");
        assertEquals(0, count(db.versionControlDao().vc("v1")));
    }
}
