/*
 * Runs a FailSafeRunable on an Activity's UI thread and routes every failure to its
 * handleException. runOnUI returns false only for a null runnable; a null activity or an exception
 * while posting goes to handleException at once. On the UI thread, UIThreadTask runs the task only
 * if Application reports the UI thread still active. On failure or an inactive thread, it records
 * the exception and runs itself again on a new background thread, where the second run only
 * reports it.
 */
package com.mirivio.android.ui;

import android.app.Activity;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

public abstract class UITaskHelper {
    /**
     * A task that can fail during creation, execution or as a result of the activity being destroyed.
     * The handleException() will be called in all of these cases. The run() method may be orphaned.
     *
     */
    public static interface FailSafeRunable extends Runnable {
        public void handleException(Exception e);
    }


    public static boolean runOnUI(Activity activity, FailSafeRunable runnable) {
        if (runnable == null) {
            return false;
        }
        if (activity == null) {
            // A null activity is reported as a NullPointerException, and the call still returns
            // true.
            runnable.handleException(new NullPointerException());
            return true;
        }
        try {
            activity.runOnUiThread(new UIThreadTask(runnable));
        } catch (Exception e) {
            runnable.handleException(e);
        }
        return true;
    }

    protected static class UIThreadTask implements Runnable {

        protected final FailSafeRunable uiRunable;
        protected Exception lastException;
        protected boolean uiTaskExecuted;

        protected UIThreadTask(FailSafeRunable uiRunable) {
            this.uiRunable = uiRunable;
        }

        @Override
        public void run() {
            // Only the second run, started from the background thread, reaches this branch, so
            // handleException runs off the UI thread.
            if (uiTaskExecuted) {
                uiRunable.handleException(lastException);
            } else {
                try {
                    if (Application.UIThreadStillActive()) {
                        uiRunable.run();
                    } else {
                        // An inactive UI thread is reported as an IllegalStateException, and the
                        // task's run() is skipped.
                        lastException = new IllegalStateException();
                    }
                } catch (Exception e) {
                    lastException = e;
                } finally {
                    // Marking the task as executed even on failure makes the re-run report the
                    // error instead of retrying the task.
                    uiTaskExecuted = true;
                }
                if (lastException != null) {
                    // No thread is started on success, so handleException is never called then.
                    new Thread(this).start();
                }
            }
        }
    }

    public static abstract class FailSafeAdapter implements FailSafeRunable {

        @Override
        public void handleException(Exception e) {
            // The default handler logs under the concrete subclass's name; subclasses only need to
            // supply run().
            Log.e(this.getClass().getName(), "UI Task Failed", e);
        }
    }
}
