/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped. init must be called with the Application before get(), which otherwise
 * throws. isForeground reads the count. The other lifecycle callbacks are empty.
 */
package com.renvatro.ucontrol.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is started, by counting start and stop callbacks.
 */
public class ForegroundCheck implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCheck instance;

    private int started;

    /**
     * Registers once; later calls return the same instance and ignore the Application passed.
     */
    public static ForegroundCheck init(Application application) {
        if (instance == null) {
            instance = new ForegroundCheck();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCheck get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCheck.init(Application) was not called");
        }
        return instance;
    }

    public boolean isForeground() {
        // Activity A starts (1), activity B starts (2), A stops (1): the app is still in the
        // foreground.
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero when a stop arrives for an activity whose start
        // came before init.
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
