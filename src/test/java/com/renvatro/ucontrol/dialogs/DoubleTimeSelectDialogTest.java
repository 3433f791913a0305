/*
 * Drives the two-date dialog inside a Robolectric activity. Each test builds it with an earliest
 * date of 2017-01-01 and a begin/end pair, presses confirm, and checks three things: what reached
 * the selection callback, whether the dialog stayed open, and the message it shows.
 */
package com.renvatro.ucontrol.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvatro.ucontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push history range: a start after the end is refused, dates stay between the earliest date
 * and today.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleTimeSelectDialogTest {

    private Activity activity;
    /**
     * Stays null until the finish callback runs and then holds {start, end}, so a null after
     * confirm means the dialog refused the range.
     */
    private String[] picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Clears picked and registers the callback before show(), so every value a test reads comes
     * from this dialog's own confirm.
     */
    private DoubleTimeSelectDialog dialog(String begin, String end) {
        picked = null;
        DoubleTimeSelectDialog dialog = new DoubleTimeSelectDialog(activity, "2017-01-01", begin, end);
        dialog.setOnDateSelectFinished((startTime, endTime) -> picked = new String[]{startTime, endTime});
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmHandsOnTheRange() {
        DoubleTimeSelectDialog dialog = dialog("2018-03-05", "2019-11-30");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2018-03-05", picked[0]);
        assertEquals("2019-11-30", picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startAfterEndIsRefused() {
        // The begin date is one day after the end date, which the dialog must refuse.
        DoubleTimeSelectDialog dialog = dialog("2019-06-02", "2019-06-01");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertNull(picked);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.double_time_error),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void datesAreKeptBetweenTheEarliestDayAndToday() {
        // Formatted with the same yyyy-MM-dd pattern and Locale.US as the dialog's strings, so a
        // plain string comparison works.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // 2010-01-01 lies before the earliest date and 2999-01-01 after today, so confirm must
        // hand back 2017-01-01 and today's date.
        DoubleTimeSelectDialog dialog = dialog("2010-01-01", "2999-01-01");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2017-01-01", picked[0]);
        assertEquals(today, picked[1]);
    }
}
