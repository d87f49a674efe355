/*
 * Starts every task on AsyncTask's shared thread-pool executor, so tasks may run in parallel; a
 * rejected submission is logged and swallowed, and the task then never runs.
 */
package com.garridex.readerlibrary.tasks;

import android.os.AsyncTask;

import com.garridex.readerlibrary.util.Log;

import java.util.concurrent.RejectedExecutionException;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

  private static final String TAG = "BaseAsyncTask";

  @Deprecated
  public final void execute() {
    // Passes a null varargs array as the parameters.
    submit(null);
  }

  public final synchronized void submit(Params... params) {
    try {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    } catch (RejectedExecutionException e) {
      Log.e(TAG, "AsyncTask execution rejected", e);
    }
  }
}
