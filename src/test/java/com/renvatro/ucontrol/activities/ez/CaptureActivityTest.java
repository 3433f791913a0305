/*
 * Tests the QR rules of the add-camera scanner by passing text straight to handleResult and
 * reading the next started activity. An accepted code must open SeriesNumSearchActivity with type
 * 1 and the serial, verify code and device type extras. A refused code starts nothing and leaves a
 * toast.
 */
package com.renvatro.ucontrol.activities.ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renvatro.ucontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR rules of the add-camera scanner: which serial, verify code and type reach the search,
 * and which codes are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private CaptureActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CaptureActivity.class).create().get();
    }

    /**
     * The Result has no raw bytes or result points, only text and QR_CODE format. Returns null
     * when the scan started no activity.
     */
    private Intent scan(String text) {
        activity.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The extra keys, spelling included, have to match what SeriesNumSearchActivity reads.
     */
    private static void assertSearch(Intent next, String serial, String code, String type) {
        assertEquals(SeriesNumSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(serial, next.getStringExtra("SerialNo"));
        assertEquals(code, next.getStringExtra("very_code"));
        assertEquals(type, next.getStringExtra("device_type"));
    }

    @Test
    public void cameraCodeLinesGiveSerialCodeAndType() {
        // Four CRLF-separated lines: the first is not checked, and the next three become serial,
        // code and type.
        assertSearch(scan("x\r\nC00000001\r\nABCDEF\r\nCS-C1"), "C00000001", "ABCDEF", "CS-C1");
    }

    @Test
    public void jdUrlCarriesTheLinesInBase64() {
        // Base64 of "JD$$$x\r\nC00000002\r\nCODE22\r\nTYPE2"
        assertSearch(scan("http://smart.jd.com/q?f=SkQkJCR4DQpDMDAwMDAwMDINCkNPREUyMg0KVFlQRTI="),
                "C00000002", "CODE22", "TYPE2");
    }

    @Test
    public void refusedCodesToastAndKeepScanning() {
        // Each refusal is checked right after its own scan, because ShadowToast reports only the
        // latest toast. LF-only lines with an empty second line give the empty-serial message.
        assertNull(scan("x\n\nCODE\nT"));
        assertEquals(activity.getString(R.string.serial_number_is_null), ShadowToast.getTextOfLatestToast());
        // Text that fits neither format gets the unrecognised-code message.
        assertNull(scan("hello world!"));
        assertEquals(activity.getString(R.string.unable_identify_two_dimensional_code_tip), ShadowToast.getTextOfLatestToast());
        // A five-character serial is rejected as a wrong serial.
        assertNull(scan("x\r\nC0001\r\nAB\r\nT"));
        assertEquals(activity.getString(R.string.serial_number_error), ShadowToast.getTextOfLatestToast());
    }
}
