package com.renvatro.ucontrol.push.tpns;

import android.app.Activity;

import com.tencent.android.tpush.XGPushManager;

/**
 * Starts the Tencent push link once the main screen is up (UApp turns TPNS auto-start off, and
 * Splash turns it on only after consent). Messages arrive in TPNSMessageReceiver.
 */
public class TpnsServer {

    private static TpnsServer instance;

    public static TpnsServer with() {
        if (instance == null) {
            instance = new TpnsServer();
        }
        return instance;
    }

    public void initTpnsData(Activity activity) {
        XGPushManager.registerPush(activity.getApplicationContext());
    }
}
