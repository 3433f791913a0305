// Stand-in for the JPush SDK (its Android client is not served): the service an app declares for the SDK's link.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps no link (no push server is reached here): binds to nothing and stops when asked. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
