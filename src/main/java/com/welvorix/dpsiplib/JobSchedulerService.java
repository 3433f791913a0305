/*
 * Restarts CoreService when its static instance is null, and otherwise does nothing.
 */
package com.welvorix.dpsiplib;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

/**
 * Periodic job scheduled by CoreService: starts CoreService again if the system has stopped it.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (CoreService.getInstance() == null) {
            Intent service = new Intent(this, CoreService.class);
            // From Android O on, a service started from the background must be a foreground
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        }
        // False tells the scheduler the work is already done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks for no retry of a stopped job.
        return false;
    }
}
