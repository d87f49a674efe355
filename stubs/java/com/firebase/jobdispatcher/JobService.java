// Stand-in for Firebase JobDispatcher (not served): only the members this app calls.
// A started service: each start command becomes a job whose extras are the intent's extras; the service
// stops itself once no job is left running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {
    private int runningJobs;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Bundle extras = intent != null ? intent.getExtras() : null;
        synchronized (this) {
            runningJobs++;
        }
        if (!onStartJob(() -> extras)) {
            jobFinished(null, false);
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        synchronized (this) {
            if (--runningJobs <= 0) {
                runningJobs = 0;
                stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
