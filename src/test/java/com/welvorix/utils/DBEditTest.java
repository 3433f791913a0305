/*
 * Checks DBEdit's per-room door records, its list of unbound door accounts and its alarm history,
 * plus QRCodeData.resolveQRCode on plain, encoded and foreign codes. Every call goes through the
 * Robolectric application context, and each test adds its own records before reading them back.
 */
package com.welvorix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvorix.dpsiplib.utils.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The door-station store and the door QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBEditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static DeviceInfoMod device(String devacc, String room) {
        return new DeviceInfoMod(devacc, "Gate", room, "1", "Garden", "10.0.0.9");
    }

    @Test
    public void devicesAreKeptPerRoomWithTheFirstAsPrimary() {
        // D1 goes into two rooms; the first door added to 0405 should stay primary, both doors
        // should be listed there, and each room should be listed once, in order.
        DBEdit.AddDevice(app, device("D1", "0405"));
        DBEdit.AddDevice(app, device("D2", "0405"));
        DBEdit.AddDevice(app, device("D1", "0501"));
        assertEquals("D1", DBEdit.getPrimaryDevcie(app, "0405").getDevacc());
        assertEquals(2, DBEdit.getDeviceListByRoomNumber(app, "0405").size());
        assertEquals(Arrays.asList("0405", "0501"), DBEdit.getRoomNumberList(app));
        // Found by project, ip and room, the 0501 record takes account D9 in place of D1.
        DBEdit.updateDeviceInfo(app, "D9", "Garden", "10.0.0.9", "0501");
        assertEquals("D9", DBEdit.getDeviceInfo(app, "Garden", "10.0.0.9", "0501").getDevacc());
    }

    @Test
    public void aRemovedDoorIsBlockedUntilBoundAgain() {
        DBEdit.AddDevice(app, device("D1", "0405"));
        // Removing a room's doors leaves no primary and puts D1 on the unbound list until
        // AddDevice binds it again, which empties that list.
        DBEdit.removeDeviceByRoomNumber(app, "0405");
        assertNull(DBEdit.getPrimaryDevcie(app, "0405"));
        assertNotNull(DBEdit.getUnbindDeviceList(app, "D1"));
        DBEdit.AddDevice(app, device("D1", "0405"));
        assertNull(DBEdit.getUnbindDeviceList(app, "D1"));
        assertTrue(DBEdit.getUnbindDeviceList(app).isEmpty());
    }

    @Test
    public void alarmHistoryIsPerRoomNewestFirst() {
        // Two alarms for 0405 and one for 0501: reading 0405 gives two entries, the later one,
        // 09:00, first.
        DBEdit.addAlarmInfo(app, "0405", 1, 2, "08:00");
        DBEdit.addAlarmInfo(app, "0405", 3, 4, "09:00");
        DBEdit.addAlarmInfo(app, "0501", 5, 6, "10:00");
        assertEquals("09:00", DBEdit.getAlarmInfo(app, "0405").get(0).getTime());
        assertEquals(2, DBEdit.getAlarmInfo(app, "0405").size());
    }

    @Test
    public void qrCodeGivesItsDoorsPlainOrEncodedAndNothingForOtherCodes() throws Exception {
        // An array entry without devacc is skipped, one encoded object gives one door, and a plain
        // link gives an empty list rather than an error.
        String json = "[{\"devacc\":\"D1\",\"roomNumber\":\"0405\"},{\"devnote\":\"no account\"}]";
        List<DeviceInfoMod> doors = QRCodeData.resolveQRCode(app, json);
        assertEquals(1, doors.size());
        assertEquals("0405", doors.get(0).getRoomNumber());
        assertEquals("D1", QRCodeData.resolveQRCode(app, MyUtil.getEncodeString("{\"devacc\":\"D1\"}")).get(0).getDevacc());
        assertTrue(QRCodeData.resolveQRCode(app, "http://example.org").isEmpty());
    }
}
