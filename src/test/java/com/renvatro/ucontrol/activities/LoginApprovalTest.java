package com.renvatro.ucontrol.activities;

import static com.renvatro.ucontrol.CloudHome.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A third-party login request arrives as a push notification; opening it leads to the approval screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginApprovalTest {
    private static final String REQUEST = "{\"thirdPartyAccount\":\"tv-box\",\"masterAccountName\":\"demo@example.com\"}";
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    @Test
    public void theOpenedNotificationLeadsToTheApprovalScreen() throws Exception {
        home = new CloudHome();
        home.login();
        home.app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(home.app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", REQUEST));
        Intent opened = home.started(MainActivity.class);
        // the main screen is running: the intent reaches it as a new one
        home.shell.newIntent(opened);
        Intent approval = home.started(AuthActivity.class);
        assertEquals(REQUEST, approval.getStringExtra("cn.jpush.android.EXTRA"));

        AuthActivity reject = Robolectric.buildActivity(AuthActivity.class, approval).setup().get();
        click(reject.findViewById(R.id.tv_backward));
        assertTrue(reject.isFinishing());

        AuthActivity approve = Robolectric.buildActivity(AuthActivity.class, approval).setup().get();
        click(approve.findViewById(R.id.btn_login));
        // the cloud acknowledges the answer: the loading dialog goes and the screen closes
        CloudHome.await(approve::isFinishing);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
