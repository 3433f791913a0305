/*
 * Checks ESPUtils defaults for unset keys and round trips for each type, including removal with a
 * null string. It also checks that clearing ESPDevicesCustomizedStatusUtils removes its own values
 * but keeps ESPUtils values. The first test relies on each Robolectric test starting with empty
 * preferences.
 */
package com.e.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ESPUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetKeysGiveDefaults() {
        // Unset keys give null for strings, 0 for int and long, and false for boolean, unless a
        // default is passed.
        assertNull(ESPUtils.getString(context, "main_account"));
        assertEquals("", ESPUtils.getString(context, "main_account", ""));
        assertEquals(0, ESPUtils.getInt(context, "pi_ip_status"));
        assertEquals(255, ESPUtils.getInt(context, "R", 255));
        assertEquals(0L, ESPUtils.getLong(context, "expire"));
        assertFalse(ESPUtils.getBoolean(context, "agree"));
        assertTrue(ESPUtils.getBoolean(context, "is_first_install", true));
    }

    @Test
    public void valuesRoundTripAndNullStringRemovesIt() {
        ESPUtils.setString(context, "main_account", "alice");
        ESPUtils.setInt(context, "ucontrol_theme", 2);
        ESPUtils.setLong(context, "lastValidateTime", 1234567890123L);
        // The boolean setter is spelled setboolean.
        ESPUtils.setboolean(context, "is_first_install", false);

        assertEquals("alice", ESPUtils.getString(context, "main_account"));
        assertEquals(2, ESPUtils.getInt(context, "ucontrol_theme", 0));
        assertEquals(1234567890123L, ESPUtils.getLong(context, "lastValidateTime", 0));
        assertFalse(ESPUtils.getBoolean(context, "is_first_install", true));

        // UConfig.clearMd5 stores null to drop a cached hash
        ESPUtils.setString(context, "main_account", null);
        assertNull(ESPUtils.getString(context, "main_account"));
    }

    @Test
    public void customizedStatusClearCacheDropsOnlyItsOwnValues() {
        // One value is written to each store, so that the clear can be seen to touch only one of
        // them.
        ESPUtils.setString(context, "password", "secret");
        ESPDevicesCustomizedStatusUtils.setString(context, "Door", "7-ic-Door-Hall-1");
        assertEquals("7-ic-Door-Hall-1", ESPDevicesCustomizedStatusUtils.getString(context, "Door"));

        ESPDevicesCustomizedStatusUtils.clearCache(context);

        // The customized-status value is gone after clearCache, while the ESPUtils password is
        // still there.
        assertNull(ESPDevicesCustomizedStatusUtils.getString(context, "Door"));
        assertEquals("secret", ESPUtils.getString(context, "password"));
    }
}
