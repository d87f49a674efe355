package com.garridex.readerlibrary.tasks;

import com.garridex.readerlibrary.util.Log;

/**
 * Task that creates a result on a background thread.
 */
public abstract class AsyncResultTask<Result> extends BaseAsyncTask<Void, Void, Result> {
  @Override
  protected final Result doInBackground(Void... dummy) {
    try {
      return createResult();
    } catch (RuntimeException e) {
      // Logged under the concrete subclass name, then rethrown so the failure still surfaces
      // instead of being hidden behind a null result.
      Log.e(getClass().getName(), "exception in doInBackground", e);
      throw e;
    }
  }

  /**
   * This method is called in a non-UI thread, so implement accordingly.
   */
  protected abstract Result createResult();

}
