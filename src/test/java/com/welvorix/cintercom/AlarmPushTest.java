/*
 * Feeds push messages straight into JPushReceiver and checks where each goes. A message with a cmd
 * field starts CoreService. An alert message starts AlarmDialog, which shows the alarm and saves
 * it so DBEdit can find it by the alert's body value. Robolectric records started services and
 * activities instead of running them, so the tests read them back from the application shadow.
 */
package com.welvorix.cintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welvorix.cintercom.activity.AlarmDialog;
import com.welvorix.dpsiplib.CoreService;
import com.welvorix.push.jpush.broadcast.JPushReceiver;
import com.welvorix.utils.DBEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * JPush messages: commands go to CoreService, alarms open the alarm screen, which records them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the custom-message broadcast with the message text and an empty extra, then hands it
     * directly to the receiver's onReceive without sending it. The tests ignore the returned
     * intent.
     */
    private Intent jpush(String message) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", "");
        new JPushReceiver().onReceive(app, intent);
        return intent;
    }

    @Test
    public void commandMessageGoesToTheSipCore() {
        jpush("{\"cmd\":\"callin\"}");
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent names CoreService and carries the receiver's class name under "from".
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        assertEquals(JPushReceiver.class.getName(), started.getStringExtra("from"));
    }

    @Test
    public void alarmMessageOpensTheAlarmScreenWhichRecordsIt() {
        String alarm = "{\"alert\":{\"body\":\"0405\",\"place\":{\"area\":\"2\",\"type\":\"1\",\"time\":\"08:00\"}}}";
        jpush(alarm);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmDialog.class.getName(), screen.getComponent().getClassName());
        // The screen is built from the captured intent so it reads the same extras the receiver
        // put in.
        AlarmDialog dialog = Robolectric.buildActivity(AlarmDialog.class, screen).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.tv_alarm_content)).getText().toString();
        // The screen text is passed as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(text, text.contains("Bedroom") && text.contains("Fire"));
        // The saved alarm is looked up by the body value of the alert.
        assertEquals(1, DBEdit.getAlarmInfo(app, "0405").size());
    }
}
