/*
 * Base task that runs doBackgroundTask in the background and logs any RuntimeException under the
 * tag BackgroundTask before rethrowing it, so the failure still propagates. doInBackground is
 * final, so subclasses supply their work only through doBackgroundTask.
 */
package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;

public abstract class KoboAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    protected Object taskContext;

    public KoboAsyncTask(Object context) {
        taskContext = context;
    }

    @Override
    protected final Result doInBackground(Params... objects) {
        try {
            return doBackgroundTask(objects);
        } catch (RuntimeException re) {
            Log.e("BackgroundTask", "exception in doInBackground", re);
            throw re;
        }
    }

    protected abstract Result doBackgroundTask(Params... objects);
}
