package com.mirivio.android.tasks;

/**
 * Use this interface when you need to pass the progress of a
 * running task to another class (for example to a view's drawing method).
 */
public interface IProgressReporter<Progress> {
    /**
     * Reports the changes of the progress of the task
     * @param values the extra info related to the progress status of the task
     */
    public void reportProgress(Progress... values);

    /**
     * Checks whether the task was canceled
     */
    public boolean isCancelled();

}
