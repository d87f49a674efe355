/*
 * Runs a subclass's background computation on an ExecutorService and delivers the lifecycle
 * callbacks onPreExecute, onProgressUpdate, and then onPostExecute or onCancelled on the Android
 * main thread through one shared Handler. executeOnExecutor moves the task from PENDING to RUNNING
 * and runs onPreExecute on the main thread, blocking the caller until it has run if the caller is
 * elsewhere. It then hands doInBackground to the executor. When the background work ends, a latch
 * releases threads blocked in get() and a final callback is posted; status becomes FINISHED only
 * after that callback has run on the main thread. The cancelled flag is shared by cancel(),
 * publishProgress and the worker, and each instance can be executed only once.
 */
package com.garridex.readerlibrary.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Replacement for {@link android.os.AsyncTask AsyncTask} using {@link java.util.concurrent ExecutorService} and
 * {@link java.util.concurrent.CountDownLatch CountDownLatch}.
 *
 * @param <Params> The type of the parameters sent to the task upon execution.
 * @param <Progress> The type of the progress units published during the background computation.
 * @param <Result> The type of the result of the background computation.
 *
 * @see android.os.AsyncTask
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Thread pool executor that can be passed to {@link #executeOnExecutor(ExecutorService, Object[])}.
     * <br/>
     * Use {@link #shutdown()} to shut it down.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Serial executor used by {@link #execute(Object[])} method.
     * <br/>
     * Use {@link #shutdown()} to shut it down.
     */
    public static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    // Handler used to run the onPreExecute, onProgressUpdate, onPostExecute and onCancelled methods on the main thread.
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Moves from PENDING to RUNNING in executeOnExecutor, and to FINISHED only once the posted
     * onPostExecute or onCancelled has returned on the main thread.
     */
    private final AtomicReference<Status> status = new AtomicReference<>(Status.PENDING);
    /**
     * Set by cancel() or by the worker when doInBackground throws, and never cleared; it decides
     * whether onCancelled or onPostExecute runs at the end.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Counted down exactly once, in the worker's finally block, and waited on by both get()
     * overloads; it opens before the main-thread result callback has run.
     */
    private final CountDownLatch finished = new CountDownLatch(1);

    /**
     * Written by the worker thread and read by get() callers and the main thread, hence volatile;
     * it stays null if doInBackground was skipped or threw.
     */
    private volatile Result result;
    private volatile Exception exception;
    /**
     * Holds the worker thread only while the background runnable runs, so cancel(true) can
     * interrupt it; it is reset in finally so a later cancel cannot interrupt a pooled thread that
     * has moved on to other work.
     */
    private volatile Thread executingThread;

    /**
     * Executes the task with the specified parameters on the serial executor.
     *
     * @param params The parameters of the task.
     * @return The task instance, for chaining calls.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // SERIAL_EXECUTOR has a single thread, so all tasks started through execute() run one
        // after another in submission order, across every instance.
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    /**
     * Executes the task with the specified parameters on the given executor.
     *
     * @param exec The executor service to use for executing the task.
     * @param params The parameters of the task.
     * @return The task instance, for chaining calls.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(ExecutorService exec, Params... params) {
        // A second call while the background work or its final callback is pending gets the
        // "already running" message, and after the final callback it gets the "already executed"
        // one.
        if (status.get() != Status.PENDING) {
            switch (status.get()) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed " +
                            "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so publishProgress already accepts updates while onPreExecute
        // is running.
        status.set(Status.RUNNING);

        // Execute onPreExecute() on the main thread if not cancelled.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A task cancelled while still PENDING skips onPreExecute here and doInBackground
            // later, and ends in onCancelled(null).
            if (!isCancelled()) {
                onPreExecute();
            }
        } else {
            // If not on the main thread, wait for onPreExecute() to complete on the main thread.
            CountDownLatch preExecuteLatch = new CountDownLatch(1);
            // Off the main thread, the callback is posted and this thread waits for it, so
            // onPreExecute has always completed before doInBackground can start.
            MAIN_HANDLER.post(() -> {
                try {
                    if (!isCancelled()) {
                        onPreExecute();
                    }
                } finally {
                    // Counted down in finally so the waiting thread is released even when
                    // onPreExecute throws on the main thread.
                    preExecuteLatch.countDown();
                }
            });
            try {
                preExecuteLatch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await() cleared before throwing; the background
                // work is then never submitted.
                Thread.currentThread().interrupt();
                throw new RuntimeException("Interrupted while waiting for onPreExecute", e);
            }
        }

        // Submit the background task to the given executor.
        exec.submit(() -> {
            executingThread = Thread.currentThread();
            try {
                // Cancellation is only checked here: a cancel arriving while doInBackground runs
                // does not stop it unless the subclass reacts to interruption or checks
                // isCancelled().
                if (!isCancelled()) {
                    result = doInBackground(params);
                }
            } catch (Throwable e) {
                cancelled.set(true);
                // Wraps Errors and other non-Exception throwables so get() can report every
                // failure as an ExecutionException; for example, an OutOfMemoryError surfaces as
                // an ExecutionException whose cause is a RuntimeException wrapping it.
                exception = (e instanceof Exception) ? (Exception) e : new RuntimeException(e);
                // The finally block below still runs before this leaves the runnable, so waiters
                // are released and onCancelled is posted; the exception then ends up in the
                // Future returned by submit, not on the executor's worker thread.
                throw new RuntimeException("An error occurred while executing doInBackground()", e);
            } finally {
                synchronized (this) {
                    executingThread = null;
                }
                // Always count down and post the result callback, even if an exception occurred.
                finished.countDown();
                // The posted callback reads the cancelled flag and result when it runs on the main
                // thread, so a cancel() that lands after doInBackground returned but before this
                // runs still routes the computed result to onCancelled.
                MAIN_HANDLER.post(() -> {
                    if (isCancelled()) {
                        onCancelled(result);
                    } else {
                        onPostExecute(result);
                    }
                    // Set only after the callback returns, so getStatus() still reports RUNNING
                    // inside onPostExecute and onCancelled.
                    status.set(Status.FINISHED);
                });
            }
        });

        // Returns as soon as the runnable is handed to the executor; the outcome arrives later
        // through onPostExecute, onCancelled or get().
        return this;
    }

    /**
     * Runs on the main thread after the background work has ended, instead of {@link #onPostExecute(Object)},
     * when the task was cancelled or {@link #doInBackground(Object[])} threw an exception.
     */
    protected void onCancelled() {}

    /**
     * Runs on the main thread after the background work has ended, instead of {@link #onPostExecute(Object)},
     * when the task was cancelled or {@link #doInBackground(Object[])} threw an exception.
     * <br/>
     * In this implementation, the method calls {@link #onCancelled()}. Override the method to customize the behaviour.
     *
     * @param result The result of the task.
     */
    protected void onCancelled(Result result) {
        // The default ignores the result and forwards to the no-argument hook, so a subclass can
        // override either overload.
        onCancelled();
    }

    /**
     * The background computation method to be implemented by subclasses.
     * <br/>
     * Throwing an exception marks the task as cancelled; the exception is wrapped and rethrown.
     * <br/>
     * Might call {@link #publishProgress(Object...)}
     * <br/>
     * <strong>BEWARE!</strong> Never update the User Interface here, use {@link #onProgressUpdate(Object[])} instead.
     * User Interface calls must be run on the main thread! If not, it might cause bugs or crashes!
     *
     * @param params The parameters of the task.
     * @return The result of the background computation.
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Runs on the main thread before the task is executed.
     */
    protected void onPreExecute() {}

    /**
     * Runs on the main thread after {@link #doInBackground(Object[])} has finished.
     *
     * @param result The result of the task.
     */
    protected void onPostExecute(Result result) {}

    /**
     * Runs on the main thread after {@link #publishProgress(Object...)} was called.
     *
     * @param values The values to publish to the UI thread.
     */
    protected void onProgressUpdate(Progress... values) {}

    /**
     * Publishes the specified {@link #onProgressUpdate(Object[])} values to the UI thread.
     * <br/>
     * Might get ignored if task was cancelled or finished.
     *
     * @param values The values to publish to the UI thread.
     */
    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        // Checked on the calling thread to avoid posting after cancellation or the end of the
        // task, and again on the main thread because cancel() or the final status change can
        // happen before delivery; updates posted before the worker finished are queued ahead of
        // the final callback.
        if (!isCancelled() && getStatus() == Status.RUNNING) {
            MAIN_HANDLER.post(() -> {
                if (!isCancelled() && getStatus() == Status.RUNNING) {
                    // The same array instance the caller passed reaches onProgressUpdate, so
                    // changes made to it after publishing are visible there.
                    onProgressUpdate(values);
                }
            });
        }
    }

    /**
     * Attempts to cancel execution of this task.
     * <br/>
     * Task can only be cancelled before completion.
     *
     * @param mayInterruptIfRunning <tt>true</tt> if the thread executing this task should be interrupted;
     *                              otherwise, in-progress tasks are allowed to complete.
     * @return <tt>false</tt> if the task could not be cancelled, typically because it has already completed
     * normally; <tt>true</tt> otherwise
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Fails fast when the task is already cancelled or FINISHED; a PENDING task can still be
        // cancelled, which makes a later execute skip both onPreExecute and doInBackground.
        if (cancelled.get() || status.get() == Status.FINISHED) {
            return false;
        }

        // compareAndSet lets exactly one of several concurrent callers win and return true.
        boolean wasCancelled = cancelled.compareAndSet(false, true);
        if (wasCancelled && mayInterruptIfRunning) {
            synchronized (this) {
                Thread thread = executingThread;
                if (thread != null) {
                    // The interrupt only affects doInBackground if it blocks interruptibly or checks
                    // the interrupt flag; either way the task ends in onCancelled.
                    thread.interrupt();
                }
            }
        }
        return wasCancelled;
    }

    /**
     * Checks if the task was cancelled.
     *
     * @return <tt>true</tt> if the task was cancelled before it completed.
     */
    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Returns the status of the task.
     *
     * @return The current status of the task.
     * @see Status
     */
    public final Status getStatus() {
        return status.get();
    }

    /**
     * Waits if necessary for the computation to complete, and then retrieves its result.
     *
     * @return The computed result.
     * @throws ExecutionException If the computation threw an exception.
     * @throws InterruptedException If the current thread was interrupted while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        // Waits for the worker's finally block, not for onPostExecute; if the task is never
        // executed, this wait does not end.
        finished.await();
        // exception is set only when doInBackground threw; a plain cancellation returns result
        // instead, which is null if doInBackground never started.
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    /**
     * Waits if necessary for at most the given time for the computation to complete, and then retrieves its result,
     * if available.
     *
     * @param timeout The maximum time to wait.
     * @param unit The time unit of the timeout argument.
     * @return The computed result.
     * @throws ExecutionException If the computation threw an exception.
     * @throws InterruptedException If the current thread was interrupted while waiting.
     * @throws TimeoutException If the wait timed out.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException, ExecutionException {
        // For example, get(2, SECONDS) throws TimeoutException if the worker has not reached its
        // finally block within two seconds, and the task keeps running.
        if (!finished.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    /**
     * Used to shutdown the tasks {@link java.util.concurrent.ExecutorService executors}
     * and free their resources.
     * <br/>
     * Use only when the executors are no longer needed.
     */
    public static void shutdown() {
        // shutdown() lets already submitted work finish but rejects new work; since these
        // executors are static final they cannot be replaced, so afterwards only executeOnExecutor
        // with another executor can start tasks.
        if (THREAD_POOL_EXECUTOR != null && !THREAD_POOL_EXECUTOR.isShutdown()) {
            THREAD_POOL_EXECUTOR.shutdown();
        }
        if (SERIAL_EXECUTOR != null && !SERIAL_EXECUTOR.isShutdown()) {
            SERIAL_EXECUTOR.shutdown();
        }
    }

    /**
     * Represents the status of the task.
     *
     * @see AsyncTask#getStatus()
     */
    public enum Status {

        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,

        /**
         * Indicates that the task is running.
         */
        RUNNING,

        /**
         * Indicates that the task has finished.
         */
        FINISHED
    }
}
