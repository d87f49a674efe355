package com.garridex.readerlibrary.tasks;

import com.garridex.readerlibrary.util.Log;

/**
 * Special asynchronous task that has no return value within performing
 * in the background and no return value for after execution.
 */
public abstract class StatelessAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Object, Void, Void> {
  @Override
  protected final Void doInBackground(Object... dummy) {
    try {
      doTask();
    } catch (RuntimeException e) {
      // If an override of onError returns normally, the task completes with null and the
      // no-argument onPostExecute still runs.
      onError(e);
    }
    return null;
  }

  /**
   * This method is called in a non-UI thread, so implement accordingly.
   */
  protected abstract void doTask();

  protected void onError(RuntimeException e) {
    Log.e(getClass().getName(), "exception in background task", e);
    // Rethrown by default, so an unhandled failure is not swallowed.
    throw e;
  }

  @Override
  protected final void onPostExecute(Void dummy) {
    onPostExecute();
  }

  /**
   * This method is called in the UI thread, so don't perform long blocking operations here.
   */
  protected void onPostExecute() {
    //Do nothing by default
  }
}
