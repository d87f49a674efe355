package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.ui.UIHelper;

/**
 * Catches any exceptions that the subclass throws,
 * and, on completion, shows a general error toast
 * if there was such an exception
 */
public abstract class ErrorCatchingAsyncTask<Result> extends BaseAsyncTask<Void, Void, Result> {

    private boolean hasError = false;

    /**
     * Implements the doInBackground method to catch a thrown exception.
     * Instead of referring to doInBackground(), subclasses should refer to doTask().
     */
    @Override
    protected Result doInBackground(Void... params) {

        // Only Exception is caught, so Errors still propagate. A failure returns null, so callers
        // can tell it apart from a null result only through hasError.
        try {
            return doTask(params);
        }
        catch(Exception e) {
            hasError = true;    // Show an error message OnPostExecute
        }

        return null;
    }

    /**
     * If there was an exception thrown that was caught by doInBackground,
     * hasError will be true and we will show a general error toast here.
     */
    @Override
    protected void onPostExecute(Result result) {

        // Subclasses that override onPostExecute must call super to keep this toast.
        if(hasError) {
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
        }
    }

    /**
     * Implement this, instead of doInBackground(), in your ErrorCatchingAsyncTasks
     * @param params The exact same parameters as doInBackground() gets
     */
    protected abstract Result doTask(Void... params);
}
